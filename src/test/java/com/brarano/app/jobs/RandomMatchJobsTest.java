package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.matchWith;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;

import org.junit.Test;

/** Random match with the free filter: the matched user, then their answer opens the call. */
public class RandomMatchJobsTest extends CallTestBase {

    @Test
    public void freeMatchShowsTheMatchedUserAndTheirAnswerOpensTheCall() {
        String host = server.addUser("match-host");
        server.goLive(host);
        com.brarano.app.ui.MainTabActivity tabs = startSignedIn("match-me@example.com", "match-pw1");
        grantCallPermissions();
        RandomMatchActivity match = matchWith(tabs, R.id.radio_both);

        TextView name = match.findViewById(R.id.tv_nickname);
        String gid = running(() -> server.activeCall(host));
        assertEquals("match-host", name.getText().toString());
        assertEquals(View.VISIBLE, match.findViewById(R.id.layoutMatchUser).getVisibility());
        assertEquals(View.VISIBLE, match.findViewById(R.id.connecting_layout).getVisibility());
        assertEquals("ringing", server.callState(gid));

        assertTrue(server.answerCall(host));
        CallChatActivity call = shown(CallChatActivity.class);
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        assertEquals("accepted", server.callState(gid));
    }
}
