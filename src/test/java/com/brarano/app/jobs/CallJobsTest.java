/*
 * Places calls from a user profile. In the first test, the host answers and joins the room, both
 * sides see each other's stream, and the user's close button ends the call. In the second test,
 * the server is stopped before the call is placed, so the error text shows and the app is not left
 * in a game. That test restarts the server in a finally block so later tests find it running.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.hostJoinsRoom;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.chatparty.io.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

public class CallJobsTest extends CallTestBase {

    @Test
    public void callFromProfileHostAcceptsBothInRoomThenHangUp() {
        String host = server.addUser("call-host");
        server.addDiamonds(host, 600, "Gifts");
        startSignedIn("call-me@example.com", "me-pw1");
        String me = MeowApp.getInstance().getUid();
        grantCallPermissions();

        PageRouter.openUserProfile(host);
        UserProfileActivity profile = shown(UserProfileActivity.class);
        profile.findViewById(R.id.btn_call).performClick();
        CallChatActivity call = shown(CallChatActivity.class);
        call.findViewById(R.id.ivBottomRight).performClick();
        String gid = running(() -> server.activeCall(host));
        // Before the host answers, the server holds the call as "ringing", and the screen shows
        // the calling layout with the host's level.
        assertEquals("ringing", server.callState(gid));
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_Calling).getVisibility());
        assertEquals("lv2", ((TextView) call.findViewById(R.id.tvLevelCalling)).getText().toString());

        assertTrue(server.answerCall(host));
        // hostSees is the list of streams visible to the host after joining the room under gid.
        List<String> hostSees = hostJoinsRoom(host, gid);
        secondsPass(11);
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        // The user's stream is named "meow-", then the uid, "-", then the call id. For example,
        // uid 12 in call g7 gives "meow-12-g7".
        running(() -> hostSees.contains("meow-" + me + "-" + gid));
        assertEquals("lv2", ((TextView) call.findViewById(R.id.tvHostLevel)).getText().toString());

        // Closing from the user's side must end the call on the server and bring up
        // layoutJudgeMaster, the same end screen a host hang-up shows.
        call.findViewById(R.id.ibCloseChat).performClick();
        running(() -> "ended".equals(server.callState(gid)));
        assertEquals(View.VISIBLE, call.findViewById(R.id.layoutJudgeMaster).getVisibility());
    }

    @Test
    public void callFromProfileThatCannotReachTheServerLeavesTheGame() throws IOException {
        String host = server.addUser("call-down-host");
        // the tabs open with the clock running, as a second case in this class needs
        signedIn("call-down@example.com", "me-pw2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        shown(MainTabActivity.class);
        grantCallPermissions();

        PageRouter.openUserProfile(host);
        UserProfileActivity profile = shown(UserProfileActivity.class);
        profile.findViewById(R.id.btn_call).performClick();
        CallChatActivity call = shown(CallChatActivity.class);
        // The server is stopped only once the call screen is open, so only placing the call fails.
        server.stop();
        try {
            call.findViewById(R.id.ivBottomRight).performClick();
            running(() -> call.findViewById(R.id.tvErrorInfo).getVisibility() == View.VISIBLE);
            assertFalse(VideoGameManager.getInstance().isInGame());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            server.start();
        }
    }
}
