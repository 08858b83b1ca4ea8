/*
 * Makes the signed-in user an approved host on the test server and restarts the app from the
 * splash screen into the main tabs. It then answers an incoming call as that host. During the call
 * the ask-for-gift button shows and the add-time button does not. After closing, the server
 * records the call as ended, and the user comment layout shows rather than the judge layout.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.hostJoinsRoom;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.Test;

/** An approved host on the app is called: the call screen is the host's, and the host sees the caller's rating after. */
public class IncomingCallHostJobsTest extends CallTestBase {

    @Test
    public void anApprovedHostCalledCanAskForGiftsAndSeesTheCallerAfter() {
        String caller = server.addUser("hostcall-caller");
        String me = signedIn("hostcall-host@example.com", "host-pw3");
        assertTrue(server.applyAsHost(me, "http://127.0.0.1:" + server.getPort() + "/media/intro-host.mp4"));
        assertTrue(server.approveHost(me));
        // Starting again from the splash screen after the approval takes the app to the main tabs
        // with the account now approved as a host.
        org.robolectric.Robolectric.buildActivity(com.chatparty.io.ui.SplashActivity.class).setup();
        MainTabActivity tabs = follow(MainTabActivity.class);
        grantCallPermissions();
        tabs.findViewById(R.id.rb_me).performClick();
        settled();
        secondsPass(2);

        String gid = server.placeCall(caller, me);
        CallChatActivity call = shown(CallChatActivity.class);
        call.findViewById(R.id.calledView).findViewById(R.id.rl_accept).performClick();
        running(() -> "accepted".equals(server.callState(gid)));
        // The caller side joins the room only once the server reports the call accepted; the chat
        // view is then expected to appear.
        hostJoinsRoom(caller, gid);
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, call.findViewById(R.id.btn_ask_gift).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.ibTimeAdd).getVisibility());

        call.findViewById(R.id.ibCloseChat).performClick();
        running(() -> "ended".equals(server.callState(gid)));
        assertEquals(View.VISIBLE, call.findViewById(R.id.layoutUserComment).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.layoutJudgeMaster).getVisibility());
    }
}
