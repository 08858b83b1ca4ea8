package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.hostJoinsRoom;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.Test;

import java.util.List;

/** Being called: the call comes in over the chat channel and opens the call screen. */
public class IncomingCallJobsTest extends CallTestBase {

    /** Signed in with the start-up call check done, so a call reaches the app only as it comes in. */
    private static String startedAs(String account, String password) {
        startSignedIn(account, password);
        grantCallPermissions();
        secondsPass(2);
        return MeowApp.getInstance().getUid();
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
        List<String> callerSees = hostJoinsRoom(caller, gid);
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        running(() -> callerSees.contains("meow-" + me + "-" + gid));
    }
}
