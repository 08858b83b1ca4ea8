/*
 * Drives the random-match screen end to end against the test server, with each test signing a user
 * in and picking the both-sides radio option. The first test shows the matched live host while the
 * call rings, and the host's answer opens the call screen. The second test leaves the screen while
 * the "matchstar" offer is up and checks the server log. It checks that no match choice request
 * arrives for this user in the next 12 seconds.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.matchWith;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.chatparty.io.ui.SplashActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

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
        // The call id comes from the server once the app has started a call to the host, and every
        // later call-state check uses it.
        String gid = running(() -> server.activeCall(host));
        assertEquals("match-host", name.getText().toString());
        assertEquals(View.VISIBLE, match.findViewById(R.id.layoutMatchUser).getVisibility());
        assertEquals(View.VISIBLE, match.findViewById(R.id.connecting_layout).getVisibility());
        // Before the host answers, the server-side state is still "ringing", while the screen
        // shows both the matched user and the connecting layout.
        assertEquals("ringing", server.callState(gid));

        assertTrue(server.answerCall(host));
        CallChatActivity call = shown(CallChatActivity.class);
        // The call screen can appear before its chat view turns visible, so the test waits for
        // that view before it reads the accepted state.
        running(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        assertEquals("accepted", server.callState(gid));
    }

    @Test
    public void leavingWhileTheStarOfferShowsStartsNoMatchLater() {
        String star = server.addUser("match-star");
        // The intro video URL points at the test server's own media path, so applying as host
        // needs no outside network.
        assertTrue(server.applyAsHost(star, "http://127.0.0.1:" + server.getPort() + "/media/intro-star.mp4"));
        assertTrue(server.approveHost(star));
        server.goLive(star);
        // the tabs open with the clock running, as a second case in this class needs
        signedIn("match-star-fan@example.com", "match-pw2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainTabActivity tabs = shown(MainTabActivity.class);
        String me = MeowApp.getInstance().getUid();
        grantCallPermissions();
        RandomMatchActivity match = matchWith(tabs, R.id.radio_both);
        // The offer is only detectable by its fragment tag, so the test leaves only after that
        // fragment is attached.
        running(() -> match.getSupportFragmentManager().findFragmentByTag("matchstar") != null);

        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are sent in lifecycle order through Instrumentation, which ends
        // the screen the way the system would.
        system.callActivityOnPause(match);
        system.callActivityOnStop(match);
        system.callActivityOnDestroy(match);
        // The log size taken after destroy marks where "later" starts; only requests logged after
        // that index count against the check below.
        int asked = server.getLog().size();
        secondsPass(12);
        List<String> later = server.getLog();
        // The exact line compared is the match choice GET tagged with this user's uid, so requests
        // made for other users do not affect it.
        assertFalse(later.subList(asked, later.size()).contains("GET videogame/match/choice as " + me));
        server.goOffline(star);
    }
}
