/*
 * Drives the sign-in flows end to end against the test server: username sign-up and sign-in, a
 * rejected password, Google and Facebook sign-in with the account set through a system property, a
 * restart for an account without a birthday, and the agreement check. Tests start screens with
 * Robolectric, wait on conditions with waitFor, then check what MeowApp, AppSettings and
 * UserManager hold. Repeated sign-ins are proven by counting exact lines in the server log, where
 * the count rises by one with each sign-in of the same uid. The @After hook closes screens and
 * clears the social accounts between tests.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.util.AppSettings;
import com.chatparty.io.ui.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SignInJobsTest extends AppTestBase {

    /** Collects the sign-in manager's results as a screen would. */
    public static class Results {
        final List<AuthRequestManager.ResultEvent> events = new ArrayList<>();

        @Subscribe
        public void onResult(AuthRequestManager.ResultEvent e) {
            events.add(e);
        }

        /**
         * Returns the first collected event of the given type, or null while none has come in, so
         * the waitFor call that is handed results.of(3) gets null until that event is posted.
         */
        AuthRequestManager.ResultEvent of(int type) {
            for (AuthRequestManager.ResultEvent e : events) {
                if (e.getEventType() == type) return e;
            }
            return null;
        }
    }

    /**
     * Runs after every test: system properties are JVM-wide, so a Google or Facebook account set
     * by one test would otherwise still be seen by a later test's sign-in; open screens are
     * dropped first through AccountJobsTest.
     */
    @After
    public void noSocialAccount() throws ReflectiveOperationException {
        new AccountJobsTest().dropScreens();
        System.clearProperty("ssosdk.google.account");
        System.clearProperty("ssosdk.facebook.account");
    }

    /**
     * Counts log lines equal to "signed in <uid> (type <type>)" exactly, e.g. uid 17 with type 8
     * matches only "signed in 17 (type 8)", so sign-ins of other users or of another type never
     * add to the count.
     */
    static long signIns(String uid, int type) {
        return server.getLog().stream().filter(l -> l.equals("signed in " + uid + " (type " + type + ")")).count();
    }

    /** The login screen of a fresh install: no profile is held yet. */
    static GoogleStartActivity loginScreen() {
        // Clearing the profile before the splash screen starts makes it lead to
        // GoogleStartActivity, which follow then returns.
        VideoGameManager.getInstance().clearProfile();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(GoogleStartActivity.class);
    }

    @Test
    public void signUpThenSignInKeepsTheSession() {
        String uid = signedIn("session@example.com", "secret1");
        assertEquals(server.uidOf("session@example.com"), uid);
        MeowApp app = MeowApp.getInstance();
        // The access token held by MeowApp must be one the server issued for this uid, not just
        // any non-null value.
        assertTrue(server.isSession(uid, app.getAccessToken()));
        assertNotNull(app.getRefreshToken());
        assertEquals(7, AppSettings.getSignType());
        assertEquals("session@example.com", AppSettings.getAccountName());
        assertEquals("secret1", AppSettings.getPassword());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signedIn("wrongpw@example.com", "secret1");
        Results results = new Results();
        // Registering before the request means a result posted at once cannot be missed;
        // unregistering after waitFor keeps this collector from gathering events of later tests.
        EventBus.getDefault().register(results);
        AuthRequestManager.getInstance().requestSignInByUsername("wrongpw@example.com", "nope99", true, false);
        AuthRequestManager.ResultEvent e = waitFor(() -> results.of(3));
        EventBus.getDefault().unregister(results);
        assertEquals(1, e.getResult());
        assertEquals("Wrong account or password", e.getMessage());
    }

    @Test
    public void googleSignInRegistersANewUserThenSignsInTheKnownOne() {
        System.setProperty("ssosdk.google.account", "gina@gmail.com");
        GoogleStartActivity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.ck_agreement)).setChecked(true);
        AccountJobsTest.click(login, R.id.signInButton);
        follow(MainTabActivity.class);
        String uid = waitFor(() -> server.uidOf("gina@gmail.com"));
        // Both the uid held by MeowApp and exactly one logged type-8 sign-in must hold, so the
        // first pass registered the account and signed it in once.
        waitFor(() -> uid.equals(MeowApp.getInstance().getUid()) && signIns(uid, 8) == 1);

        GoogleStartActivity again = Robolectric.buildActivity(GoogleStartActivity.class).setup().get();
        ((CheckBox) again.findViewById(R.id.ck_agreement)).setChecked(true);
        AccountJobsTest.click(again, R.id.signInButton);
        follow(MainTabActivity.class);
        // A second type-8 sign-in for the same uid, with the uid unchanged below, shows the known
        // account was signed in and not registered again.
        waitFor(() -> signIns(uid, 8) == 2);
        assertEquals(uid, MeowApp.getInstance().getUid());
    }

    @Test
    public void facebookSignInRegistersANewUserThenSignsInTheKnownOne() {
        System.setProperty("ssosdk.facebook.account", "10001234");
        GoogleStartActivity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.ck_agreement)).setChecked(true);
        AccountJobsTest.click(login, R.id.signInFacebook);
        follow(MainTabActivity.class);
        String uid = waitFor(() -> server.uidOf("10001234"));
        waitFor(() -> uid.equals(MeowApp.getInstance().getUid()) && signIns(uid, 3) == 1);

        // The stored Facebook session signs in again at the next start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MainTabActivity.class);
        // No button is pressed here, so the second type-3 sign-in can only come from the splash
        // start.
        waitFor(() -> signIns(uid, 3) == 2);

        // A new sign-in brings a new Facebook token for the same id.
        GoogleStartActivity again = Robolectric.buildActivity(GoogleStartActivity.class).setup().get();
        ((CheckBox) again.findViewById(R.id.ck_agreement)).setChecked(true);
        AccountJobsTest.click(again, R.id.signInFacebook);
        follow(MainTabActivity.class);
        // The third count with the same uid shows the fresh sign-in found the existing account.
        waitFor(() -> signIns(uid, 3) == 3);
        assertEquals(uid, MeowApp.getInstance().getUid());
    }

    @Test
    public void anAccountWithoutABirthdayStartsAndTakesItsProfile() {
        // Signed up elsewhere without a birthday: the stand-in's replies carry birthday "".
        String uid = server.signUp("nobirthday@example.com", "secret1", "Nobirthday");
        // A sign-in straight through AuthRequestManager with no screen; it is the first type-7
        // sign-in, and the splash start below must make the second.
        AuthRequestManager.getInstance().requestSignInByUsername("nobirthday@example.com", "secret1", true, false);
        waitFor(() -> uid.equals(MeowApp.getInstance().getUid()) && AppSettings.getSignType() == 7);
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MainTabActivity.class);
        // Waits for both the second logged sign-in and a current user with this uid, so the
        // profile is in place before it is read.
        waitFor(() -> signIns(uid, 7) == 2 && UserManager.getInstance().getCurrentUser() != null
                && uid.equals(UserManager.getInstance().getCurrentUser().getUId()));
        settled();
        // The empty birthday from the reply is kept as "" in the active profile.
        assertEquals("", VideoGameManager.getInstance().getActiveProfile().getBirthday());
    }

    @Test
    public void socialSignInWithoutTheAgreementTickedAsksForIt() {
        System.setProperty("ssosdk.google.account", "untick@gmail.com");
        GoogleStartActivity login = loginScreen();
        AccountJobsTest.click(login, R.id.signInButton);
        assertEquals(login.getString(R.string.tick_agreement), ShadowToast.getTextOfLatestToast());
        // No uid on the server shows the Google sign-in never reached it.
        assertNull(server.uidOf("untick@gmail.com"));
    }
}
