/*
 * Declines an incoming call from the ringing view's hang-up button, then checks that the server
 * marks the call ended and the call screen is finishing.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertTrue;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.Test;

/** Being called and declining; a class of its own, as the declined call's state stays in the app's managers. */
public class IncomingCallDeclineJobsTest extends CallTestBase {

    @Test
    public void incomingCallDeclinedEndsIt() {
        String caller = server.addUser("declined-caller");
        startSignedIn("declined-host@example.com", "host-pw3");
        grantCallPermissions();
        secondsPass(2);
        String me = MeowApp.getInstance().getUid();
        String gid = server.placeCall(caller, me);
        CallChatActivity call = shown(CallChatActivity.class);
        // The hang-up button is taken from inside calledView, the ringing part of the screen,
        // because no call has been answered yet.
        call.findViewById(R.id.calledView).findViewById(R.id.rl_hangup).performClick();
        running(() -> "ended".equals(server.callState(gid)));
        // This is asserted once, not waited on, because the ended state has already been waited
        // for.
        assertTrue(call.isFinishing());
    }
}
