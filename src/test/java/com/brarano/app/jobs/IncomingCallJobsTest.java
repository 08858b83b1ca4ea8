/*
 * Places incoming calls through the test server and checks the call screen the app starts. Both
 * sign-in helpers wait two seconds before a call is placed. startedWithTheClockRunning goes
 * through the splash and main tabs instead of startSignedIn. callScreensStarted drains the
 * started-activity queue and counts call screens, so the two stacked-screen cases can assert that
 * exactly one call screen starts even with other screens open over the main tabs.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.hostJoinsRoom;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.LanguageActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.chatparty.io.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** Being called: the call comes in over the chat channel and opens the call screen. */
public class IncomingCallJobsTest extends CallTestBase {

    /** Signed in with the start-up call check done, so a call reaches the app only as it comes in. */
    private static String startedAs(String account, String password) {
        startSignedIn(account, password);
        grantCallPermissions();
        secondsPass(2);
        return MeowApp.getInstance().getUid();
    }

    /** Like startedAs, with the clock running as the main tabs open, as a case after the first one needs. */
    private static String startedWithTheClockRunning(String account, String password) {
        signedIn(account, password);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shown(MainTabActivity.class);
        grantCallPermissions();
        secondsPass(2);
        return MeowApp.getInstance().getUid();
    }

    /** The call screens the app starts as the call comes in and two more seconds pass. */
    private static int callScreensStarted() {
        // The count lives in a one-element array because the lambda below can only change state
        // through an effectively final reference.
        int[] started = {0};
        Callable<Boolean> count = () -> {
            // Each run drains every intent queued so far, so a call screen is counted once, by the
            // run that finds it.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && CallChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0]++;
                }
            }
            // The check turns true at the first call screen seen; later runs keep adding to the
            // same count.
            return started[0] > 0;
        };
        running(count);
        // After the first call screen shows, two more seconds pass and the queue is drained again.
        // A second call screen started late would raise the count to 2 and fail the assertion of
        // 1.
        secondsPass(2);
        waitFor(count);
        return started[0];
    }

    @Test
    public void incomingCallOpensTheCallScreenAndAcceptingJoinsTheRoom() {
        String caller = server.addUser("called-caller");
        String me = startedAs("called-host@example.com", "host-pw2");
        String gid = server.placeCall(caller, me);
        CallChatActivity call = shown(CallChatActivity.class);
        View called = call.findViewById(R.id.calledView);
        assertEquals(View.VISIBLE, called.getVisibility());

        called.findViewById(R.id.rl_accept).performClick();
        running(() -> "accepted".equals(server.callState(gid)));
        // hostJoinsRoom returns what the caller side sees in the room; the app's own entry, built
        // from its uid and the call id, must appear there.
        List<String> callerSees = hostJoinsRoom(caller, gid);
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        running(() -> callerSees.contains("meow-" + me + "-" + gid));
    }

    @Test
    public void incomingCallOverTwoScreensOpensOneCallScreen() {
        String caller = server.addUser("stacked-caller");
        String me = startedWithTheClockRunning("stacked-host@example.com", "host-pw3");
        PageRouter.openUserProfile(caller);
        shown(UserProfileActivity.class);

        server.placeCall(caller, me);
        assertEquals(1, callScreensStarted());
    }

    @Test
    public void incomingCallOverAScreenOffTheBusOpensOneCallScreen() {
        String caller = server.addUser("off-bus-caller");
        String me = startedWithTheClockRunning("off-bus-host@example.com", "host-pw4");
        PageRouter.openUserProfile(caller);
        shown(UserProfileActivity.class);
        PageRouter.openLanguage();
        shown(LanguageActivity.class);

        server.placeCall(caller, me);
        assertEquals(1, callScreensStarted());
    }
}
