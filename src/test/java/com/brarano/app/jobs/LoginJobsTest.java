/*
 * Runs the sign-in paths against the test server: an ended session prompting a login dialog,
 * account and password sign-in with a right and a wrong password, a wrong mail code after
 * sign-out, and a phone sign-up through the country picker, a birthday check, the texted code and
 * the register form. A reset before each case clears singletons left over from the previous
 * application. startPage and accountLogin share the route from the splash screen to the account
 * login form.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.SessionCleaner;
import com.brarano.app.ui.CountryCodeActivity;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.LoginActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SignUpActivity;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.ui.dialog.LoginDialog;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.chatparty.io.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginJobsTest extends AppTestBase {

    @Before
    public void noScreensOfTheTestBefore() throws Exception {
        // Singletons outlive the application of the test before; drop what they hold of it.
        for (String name : new String[]{"activityTracker", "notifier"}) {
            // KeepAliveManager's activityTracker and notifier fields are set to null by
            // reflection. The names must match the class, or getDeclaredField throws
            // NoSuchFieldException.
            java.lang.reflect.Field f = com.brarano.app.ui.KeepAlive.KeepAliveManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(com.brarano.app.ui.KeepAlive.KeepAliveManager.getInstance(), null);
        }
        // LocalBroadcastManager keeps its process-wide instance in the static mInstance, so the
        // target is null. Clearing it makes the next getInstance build one for the new
        // application.
        java.lang.reflect.Field broadcasts = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Signed out on the login screen, a server jump opens the plain start page ("login"). */
    private static StartActivity startPage() {
        // Signed out, the splash screen leads to GoogleStartActivity; the page jump by id then
        // opens StartActivity, whose buttons lead to login and sign-up.
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(GoogleStartActivity.class);
        PageRouter.openPageById("login");
        return follow(StartActivity.class);
    }

    private static LoginActivity accountLogin(String name, String password) {
        startPage().findViewById(R.id.btnLogin).performClick();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // The login screen is returned right after the click, so callers can wait on what it
        // shows, as the wrong-password case does with its error text.
        login.findViewById(R.id.btn_continue).performClick();
        return login;
    }

    @Test
    public void endedSessionShowsTheLoginDialogThatLeadsToLogin() {
        MainTabActivity tabs = startSignedIn("ended@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        // The app keeps a token that the server no longer accepts after this; the pause and resume
        // below are what must bring up the LoginDialog.
        server.endSessions(uid);
        // The user leaves the app and comes back to the main tabs.
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(tabs);
        inst.callActivityOnResume(tabs);
        Dialog dialog = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof LoginDialog && d.isShowing() ? d : null;
        });
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(GoogleStartActivity.class);
        // A uid of "0" is what the app reports with no account signed in, as the other failed
        // sign-in cases also expect.
        assertEquals("0", MeowApp.getInstance().getUid());
    }

    @Test
    public void accountAndPasswordSignInFromTheStartPage() {
        String uid = signedIn("loginuser", "secret1");
        // The account is created and then signed out, so the uid compared after the form is this
        // same account signed in again through it.
        SessionCleaner.logout();
        accountLogin("loginuser", "secret1");
        follow(MainTabActivity.class);
        assertEquals(uid, MeowApp.getInstance().getUid());
        assertTrue(MeowApp.isLoggedIn());
    }

    @Test
    public void accountSignInWithAWrongPasswordSaysSo() {
        signedIn("wrongpass", "secret1");
        SessionCleaner.logout();
        LoginActivity login = accountLogin("wrongpass", "secret2");
        waitFor(() -> "Wrong account or password".equals(((TextView) login.findViewById(R.id.tv_error_info)).getText().toString()));
        assertEquals("0", MeowApp.getInstance().getUid());
    }

    @Test
    public void afterSignOutAWrongMailCodeDoesNotSignTheAccountInAgain() {
        MainTabActivity tabs = startSignedIn("out-mail@example.com", "secret1");
        tabs.findViewById(R.id.rb_me).performClick();
        waitFor(() -> tabs.<android.view.View>findViewById(R.id.rl_setting)).performClick();
        VideoOtherSettingActivity settings = follow(VideoOtherSettingActivity.class);
        settings.findViewById(R.id.tvQuit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog()).findViewById(R.id.buttonOK).performClick();
        GoogleStartActivity login = follow(GoogleStartActivity.class);

        // The app still holds the ended session's refresh token and sends it with the code.
        AccountJobsTest.click(login, R.id.btn_goto_login);
        AccountJobsTest.click(login, R.id.tvSigninEmail);
        clicksOn();
        ((EditText) login.findViewById(R.id.et_login_email)).setText("out-mail@example.com");
        // Requests a code for the address; the code is then read from the test server's record of
        // it.
        login.findViewById(R.id.tvLoginGc).performClick();
        clicksOn();
        // The code typed next always differs from the one sent: if the sent code is 000000 the
        // test types 111111, otherwise 000000.
        String code = waitFor(() -> server.codeFor("out-mail@example.com"));
        ((EditText) login.findViewById(R.id.et_login_password)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        settled();
        assertEquals("0", MeowApp.getInstance().getUid());
        assertFalse(MeowApp.isLoggedIn());
    }

    /** Drags a date wheel by whole rows: a positive count moves to later items. */
    private static void scrollWheel(com.brarano.app.ui.widget.wheelview.WheelView wheel, int rows) {
        // A row is taken as 36 dp converted by the display density; at density 1.5 a row is 54 px,
        // so 3 rows drag 162 px.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y 2000 and moves up by rows times the row height, with events 50
        // ms apart; a negative count moves it down by the same amount.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 2000, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 2000 - rows * row, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 2000 - rows * row, 0));
    }

    @Test
    public void phoneSignUpWithTheTextedCodeSignsTheNewAccountIn() throws java.io.IOException {
        startPage().findViewById(R.id.btnSignUp).performClick();
        SignUpActivity signUp = follow(SignUpActivity.class);
        assertEquals("United States +1", ((TextView) signUp.findViewById(R.id.cc_code)).getText().toString());

        // The country picker's choice shows in the field.
        signUp.findViewById(R.id.cc_code).performClick();
        // The picker's start intent is taken from the shadow so that the same intent can be passed
        // back with its result below.
        android.content.Intent open = waitFor(() -> org.robolectric.Shadows.shadowOf(signUp).getNextStartedActivity());
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView list = countries.findViewById(R.id.recyclerview);
        android.support.v7.widget.RecyclerView.ViewHolder albania = waitFor(() -> {
            // Measured and laid out by hand, because findViewHolderForAdapterPosition returns null
            // until the list has laid out its rows.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(1);
        });
        albania.itemView.performClick();
        org.robolectric.Shadows.shadowOf(signUp).receiveResult(open, org.robolectric.Shadows.shadowOf(countries).getResultCode(),
                org.robolectric.Shadows.shadowOf(countries).getResultIntent());
        assertEquals("Albania +355", ((TextView) signUp.findViewById(R.id.cc_code)).getText().toString());

        ((EditText) signUp.findViewById(R.id.et_phone_number)).setText("6912399");
        signUp.findViewById(R.id.btn_continue).performClick();
        // The code is looked up under the prefix and number together, the same form later checked
        // as the account's stored phone.
        String code = waitFor(() -> server.codeFor("+355 6912399"));
        com.brarano.app.ui.widget.wheelview.WheelView year = waitFor(() -> signUp.findViewById(R.id.year));

        // From the preset 1996 to a birthday 15 years ago: refused.
        int rows = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 15 - 1996;
        // rows counts the years from the preset 1996 up to fifteen years ago, one wheel row per
        // year; the form must refuse that birthday.
        scrollWheel(year, rows);
        signUp.findViewById(R.id.btn_continue).performClick();
        TextView error = signUp.findViewById(R.id.tv_errorInfo);
        assertEquals(signUp.getString(R.string.birthday_hint), error.getText().toString());
        assertEquals(android.view.View.VISIBLE, error.getVisibility());

        // Dragging back by the same count returns the wheel to 1996, which the form then accepts.
        scrollWheel(year, -rows);
        clicksOn();
        signUp.findViewById(R.id.btn_continue).performClick();

        // The texted code goes on to the register form, which signs the new account in.
        waitFor(() -> signUp.findViewById(R.id.etCode).isShown());
        ((EditText) signUp.findViewById(R.id.etCode)).setText(code);
        signUp.findViewById(R.id.btnCode).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        AccountJobsTest.pickAvatar(register);
        waitFor(() -> AccountJobsTest.text(register, R.id.tvUpLoadTip).equals(register.getString(R.string.upload_successed)));
        ((EditText) register.findViewById(R.id.etNickName)).setText("Phoner");
        ((EditText) register.findViewById(R.id.etAge)).setText("25");
        AccountJobsTest.click(register, R.id.checkBoxMan);
        AccountJobsTest.click(register, R.id.buttonOK);
        follow(MainTabActivity.class);
        // The uid is taken only when the server log has a type 1 sign-in line for the app's
        // current uid.
        String uid = waitFor(() -> server.getLog().contains("signed in " + MeowApp.getInstance().getUid() + " (type 1)")
                ? MeowApp.getInstance().getUid() : null);
        assertEquals("+355 6912399", server.me(uid, "phone"));
        // The stored phone and a live session for the app's access token show that the register
        // form signed in this new account.
        assertTrue(server.isSession(uid, MeowApp.getInstance().getAccessToken()));
    }
}
