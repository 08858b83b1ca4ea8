/*
 * Drives the account flows through the app's own screens against the test server: email sign-up
 * with a code and a profile, sign-in by mail code with its countdown, password recovery by email
 * and by phone, and the terms link. loginScreen reaches the login screen the way the launcher
 * does. type, click and text act on views by resource id. signUpWithCode and pickAvatar chain
 * those steps for the sign-up tests. After each test, dropScreens unregisters leftover activities
 * from the EventBus, so a screen from one test cannot react to the next test's events.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.util.AppSettings;
import com.brarano.app.ui.CountryCodeActivity;
import com.brarano.app.ui.FindPasswordActivity;
import com.brarano.app.ui.FindPasswordByEmailActivity;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.chatparty.io.ui.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AccountJobsTest extends AppTestBase {

    /** Screens of an ended test stay subscribed to the app-wide EventBus and would act on this one's events. */
    @After
    public void dropScreens() throws ReflectiveOperationException {
        // EventBus keeps its subscribers in the private map typesBySubscriber, so reflection reads
        // that map to find every screen still registered.
        EventBus bus = EventBus.getDefault();
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The key set is copied first because unregister removes entries from that same map, and
        // removing while iterating the live set could throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) f.get(bus)).keySet())) {
            // Only activities are unregistered; subscribers of any other type stay registered.
            if (subscriber instanceof Activity) {
                bus.unregister(subscriber);
            }
        }
    }

    static GoogleStartActivity loginScreen() {
        // The splash is built and set up first, so the login screen is reached through the app's
        // real start rather than built directly.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(GoogleStartActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the main thread run what the tap posted. */
    static void click(Activity a, int id) {
        // performClick runs a view's listener even when the view is hidden. This assertion, which
        // names the view's resource entry on failure, makes a tap on a control the current mode
        // hides fail here instead of passing silently.
        assertTrue("shown: " + a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the caller sees its effects as
        // soon as click returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // The cast throws ClassCastException if the id does not belong to a TextView or one of its
        // subclasses.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for a sign-up code for this mail and enters it, as the mail would tell the user. */
    static void signUpWithCode(GoogleStartActivity login, String mail) {
        // The order matters: switch to sign-up mode, enter the mail, ask for a code (tvLogupGc),
        // read the code the server issued for that mail, then submit. The code goes into
        // et_repeat_password, the field this form uses for it.
        click(login, R.id.btn_goto_sign_up);
        type(login, R.id.et_email, mail);
        click(login, R.id.tvLogupGc);
        // The code is read from the server's record for this mail address, in place of the mail
        // the user would receive.
        String code = waitFor(() -> server.codeFor(mail));
        type(login, R.id.et_repeat_password, code);
        click(login, R.id.btn_sign_up);
    }

    /** Plays the picker and the crop screen: an image is chosen and cropped. */
    static void pickAvatar(RegisterActivity register) throws IOException {
        // The permissions are granted before the tap, so tapping the avatar opens the picker
        // directly instead of asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(register, R.id.ivUserHeader);
        ShadowActivity shadow = shadowOf(register);
        // The first activity started for a result is the photo picker. Its intent is kept so the
        // reply can be matched to that request.
        ShadowActivity.IntentForResult picker = waitFor(shadow::getNextStartedActivityForResult);
        File photo = File.createTempFile("photo", ".png");
        // The picker's reply lists one path under "SELECTED_PHOTOS": a freshly created temp file.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(java.util.Collections.singletonList(photo.getPath())));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = waitFor(shadow::getNextStartedActivityForResult);
        // The crop request names its output file in MediaStore.EXTRA_OUTPUT. Four bytes are
        // written there, so the cropped image the app then uploads exists and is not empty.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            os.write(new byte[]{1, 2, 3, 4});
        }
        // The crop reply returns the same output Uri, closing the two-step pick-then-crop
        // exchange.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }

    @Test
    public void emailSignUpWithCodeThenProfileReachesMainTabs() throws IOException {
        GoogleStartActivity login = loginScreen();
        signUpWithCode(login, "newbie@example.com");
        RegisterActivity register = follow(RegisterActivity.class);
        pickAvatar(register);
        // The test waits until the upload tip reads upload_successed before filling in the
        // profile, so the submit does not race the avatar upload.
        waitFor(() -> text(register, R.id.tvUpLoadTip).equals(register.getString(R.string.upload_successed)));
        type(register, R.id.etNickName, "Newbie");
        type(register, R.id.etAge, "25");
        click(register, R.id.checkBoxMan);
        click(register, R.id.buttonOK);
        follow(MainTabActivity.class);
        // The uid the server gave the new account must become the app's current uid, which shows
        // the sign-up ended signed in as that account.
        String uid = waitFor(() -> server.uidOf("newbie@example.com"));
        waitFor(() -> uid.equals(MeowApp.getInstance().getUid()));
    }

    @Test
    public void emailSignUpWithAWrongCodeShowsTheServersMessage() {
        GoogleStartActivity login = loginScreen();
        click(login, R.id.btn_goto_sign_up);
        type(login, R.id.et_email, "wrongcode@example.com");
        click(login, R.id.tvLogupGc);
        String code = waitFor(() -> server.codeFor("wrongcode@example.com"));
        // The test picks a code that cannot match: 111111 if the issued code is 000000, otherwise
        // 000000. For example, an issued 482913 is answered with 000000.
        type(login, R.id.et_repeat_password, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_sign_up);
        // The toast carries the server's error text. After it, no next screen may have been
        // started.
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextStarted());
    }

    @Test
    public void registerWithoutAnAvatarAsksForIt() {
        GoogleStartActivity login = loginScreen();
        signUpWithCode(login, "noface@example.com");
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.etNickName, "Noface");
        type(register, R.id.etAge, "25");
        click(register, R.id.checkBoxMan);
        click(register, R.id.buttonOK);
        // The toast is read right after the click with no waiting, so the missing avatar must be
        // caught by the work the click ran on the main thread.
        assertEquals(register.getString(R.string.input_your_head), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailSignInWithACodeAndItsCountdown() {
        // The account is created and signed in beforehand so that code sign-in finds it; the
        // returned uid is compared at the end.
        String uid = signedIn("mailer@example.com", "secret1");
        // With a session stored, the splash leads on to the main tabs (as in
        // ChatNotificationJobsTest), so the login screen is built directly.
        GoogleStartActivity login = Robolectric.buildActivity(GoogleStartActivity.class).setup().get();
        click(login, R.id.btn_goto_login);
        click(login, R.id.tvSigninEmail);
        type(login, R.id.et_login_email, "mailer@example.com");
        click(login, R.id.tvLoginGc);
        String code = waitFor(() -> server.codeFor("mailer@example.com"));
        // While the countdown runs, the code button is disabled and shows the seconds left,
        // starting at 60.
        assertFalse(login.findViewById(R.id.tvLoginGc).isEnabled());
        assertEquals("60", text(login, R.id.tvLoginGc));
        // Idling 61 seconds of main-looper time runs every pending countdown tick, one second past
        // the 60 shown, so the countdown has finished and the button is enabled again with its
        // get_code label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(login.findViewById(R.id.tvLoginGc).isEnabled());
        assertEquals(login.getString(R.string.get_code), text(login, R.id.tvLoginGc));

        // In email-code mode the code goes into the password field.
        type(login, R.id.et_login_password, code);
        click(login, R.id.btn_login);
        follow(MainTabActivity.class);
        assertEquals(uid, MeowApp.getInstance().getUid());
    }

    @Test
    public void forgotPasswordByEmailSetsANewOne() {
        signedIn("forgetful@example.com", "secret1");
        GoogleStartActivity login = Robolectric.buildActivity(GoogleStartActivity.class).setup().get();
        click(login, R.id.btn_goto_login);
        click(login, R.id.btn_forget_passwrod);
        FindPasswordByEmailActivity find = follow(FindPasswordByEmailActivity.class);
        type(find, R.id.etEmail, "forgetful@example.com");
        click(find, R.id.btnVerifyCode);
        String code = waitFor(() -> server.codeFor("forgetful@example.com"));
        type(find, R.id.etModifyMobileNumberVerifyCode, code);
        type(find, R.id.etNewPassword, "newpass1");
        type(find, R.id.etRepeatPassword, "newpass1");
        click(find, R.id.btnComfire);
        waitFor(find::isFinishing);
        // The test signs in by username with the new password; the sign-in succeeds only if the
        // server holds the changed password, and AppSettings then keeps it.
        AuthRequestManager.getInstance().requestSignInByUsername("forgetful@example.com", "newpass1", true, false);
        waitFor(() -> "newpass1".equals(AppSettings.getPassword()));
    }

    @Test
    public void forgotPasswordWithMismatchedPasswordsSaysSo() {
        GoogleStartActivity login = loginScreen();
        click(login, R.id.btn_goto_login);
        click(login, R.id.btn_forget_passwrod);
        FindPasswordByEmailActivity find = follow(FindPasswordByEmailActivity.class);
        type(find, R.id.etEmail, "someone@example.com");
        // No code is requested from the server. The mismatch must be refused before any request,
        // which is why the toast is checked straight after the click.
        type(find, R.id.etModifyMobileNumberVerifyCode, "123456");
        type(find, R.id.etNewPassword, "newpass1");
        type(find, R.id.etRepeatPassword, "newpass2");
        click(find, R.id.btnComfire);
        assertEquals(find.getString(R.string.passwords_do_mot_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        GoogleStartActivity login = loginScreen();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        android.text.Spanned text = (android.text.Spanned) agreement.getText();
        // Spans react only to touches passed through a movement method, so the first
        // ClickableSpan, the terms link, has its onClick called directly.
        android.text.style.ClickableSpan[] spans = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(agreement);
        WebActivity web = follow(WebActivity.class);
        assertEquals(com.brarano.app.common.ApiUrls.termsUrl, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void forgotPasswordByPhoneWithTheCountryListSetsANewOne() {
        // The phone account is registered through AuthRequestManager without any screen. The wait
        // below holds until the app's uid is no longer "0", meaning registration took effect.
        AuthRequestManager.getInstance().requestRegisterByPhone("355", "6912345", "Phoner", "oldpass1", "", "1", "1990-01-01");
        waitFor(() -> !"0".equals(MeowApp.getInstance().getUid()));
        GoogleStartActivity login = Robolectric.buildActivity(GoogleStartActivity.class).setup().get();
        click(login, R.id.btn_goto_login);
        click(login, R.id.btn_forget_passwrod);
        FindPasswordByEmailActivity byEmail = follow(FindPasswordByEmailActivity.class);
        // From email recovery, the test switches to recovery by phone.
        click(byEmail, R.id.btnPhoneFindPwd);
        FindPasswordActivity find = follow(FindPasswordActivity.class);

        click(find, R.id.tv_countryCode);
        // The country list's intent is taken from the recovery screen's shadow, and the list is
        // built with it so its result can be handed back by hand.
        Intent open = waitFor(() -> shadowOf(find).getNextStartedActivity());
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, open).setup().get();
        RecyclerView list = countries.findViewById(R.id.recyclerview);
        // The supplier is polled until a holder exists. Each pass idles the looper to deliver the
        // list data, then measures and lays out the list at 480 by 4000 pixels, so the row at
        // adapter position 1 gets bound; that row is the one whose pick yields +355.
        RecyclerView.ViewHolder albania = waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(1);
        });
        albania.itemView.performClick();
        // The country screen's result code and intent are delivered to the recovery screen as its
        // activity result, as the system would deliver them.
        shadowOf(find).receiveResult(open, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+355", text(find, R.id.tv_countryCode));

        type(find, R.id.et_modify_mobile_number, "6912345");
        click(find, R.id.btnVerifyCode);
        // The server keys phone codes as a plus sign, the country code, a space and the number,
        // here "+355 6912345".
        String code = waitFor(() -> server.codeFor("+355 6912345"));
        type(find, R.id.et_modify_mobile_number_verify_code, code);
        type(find, R.id.etNewPassword, "newpass1");
        type(find, R.id.etRepeatPassword, "newpass1");
        click(find, R.id.btnComfire);
        waitFor(find::isFinishing);

        // Sign-in uses the country code, the number and the new password. The check then needs
        // both the phone number and the new password saved in AppSettings.
        AuthRequestManager.getInstance().requestSignInByPassword("355", "6912345", "newpass1", true, false);
        waitFor(() -> "6912345".equals(AppSettings.getPhoneNumber()) && "newpass1".equals(AppSettings.getPassword()));
    }
}
