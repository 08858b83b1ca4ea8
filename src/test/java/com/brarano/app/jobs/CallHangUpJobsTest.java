/*
 * Covers a call that the other side ends. Signed in, the user opens the host's profile and places
 * a call, and the server answers it as the host. Once the in-call chat view shows, the server
 * hangs up as the host. The call screen must then swap the chat view for layoutJudgeMaster, and
 * the server must record the call as ended.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.Test;


/** The other side ends a call the user is in; the call's end reaches the app over the chat channel. */
public class CallHangUpJobsTest extends CallTestBase {

    @Test
    public void hostHangsUpAndTheCallEndsOnTheCallersScreen() {
        String host = server.addUser("hangup-host");
        startSignedIn("hangup-me@example.com", "me-pw4");
        grantCallPermissions();

        PageRouter.openUserProfile(host);
        UserProfileActivity profile = shown(UserProfileActivity.class);
        profile.findViewById(R.id.btn_call).performClick();
        CallChatActivity call = shown(CallChatActivity.class);
        call.findViewById(R.id.ivBottomRight).performClick();
        // gid is the id the server assigned to the call; it is kept so the call's state can be
        // read after the hang-up.
        String gid = running(() -> server.activeCall(host));
        assertTrue(server.answerCall(host));
        secondsPass(11);
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);

        // The hang-up is sent from the server side; no tap on the user's screen takes part.
        assertTrue(server.hangUp(host));
        running(() -> call.findViewById(R.id.layoutJudgeMaster).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, call.findViewById(R.id.ui_videogame_chat).getVisibility());
        assertEquals("ended", server.callState(gid));
    }
}
