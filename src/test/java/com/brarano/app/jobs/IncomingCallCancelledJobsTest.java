/*
 * Covers an incoming call that the caller hangs up while it still rings. The call screen opens in
 * its ringing view and must finish without any tap, and the server must record the call as ended.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.Test;

/** Being called, and the caller gives up before the call is answered. */
public class IncomingCallCancelledJobsTest extends CallTestBase {

    @Test
    public void callerHangsUpWhileItRingsAndTheCallScreenCloses() {
        String caller = server.addUser("cancelling-caller");
        startSignedIn("cancelled-host@example.com", "host-pw4");
        grantCallPermissions();
        // The call is placed only after this wait, as in the other incoming-call cases, so it
        // reaches the app as it comes in rather than through the start-up call check.
        secondsPass(2);
        String me = MeowApp.getInstance().getUid();
        String gid = server.placeCall(caller, me);
        CallChatActivity call = shown(CallChatActivity.class);
        assertEquals(View.VISIBLE, call.findViewById(R.id.calledView).getVisibility());

        assertTrue(server.hangUp(caller));
        running(() -> call.isFinishing());
        assertEquals("ended", server.callState(gid));
    }
}
