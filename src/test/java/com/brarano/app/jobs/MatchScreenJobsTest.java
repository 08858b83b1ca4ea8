/*
 * Tests drive the random match screen end to end against the test server: hosts go live, a user
 * signs in, a filter is picked in the Match tab's popup, and the RandomMatchActivity is built from
 * the intent the tab started. Assertions read the screen's views, the sheets found by fragment
 * tag, and the server's request log and call state. Started screens and live hosts are kept in two
 * lists so the @After method can end the screens first, let pending replies settle, then take the
 * hosts offline.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.secondsPass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.videogame.RandomMatchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The random match screen: the matched user's preview, the VIP sheets behind the checks, leaving. */
public class MatchScreenJobsTest extends AppTestBase {

    /**
     * Filled by liveHost; everyoneLeaves takes each one offline after the test.
     */
    private final List<String> hosts = new ArrayList<String>();

    private final List<ActivityController<RandomMatchActivity>> screens = new ArrayList<ActivityController<RandomMatchActivity>>();

    /** The match screens are closed and the hosts go offline, as when the user and the hosts leave. */
    @After
    public void everyoneLeaves() {
        for (ActivityController<RandomMatchActivity> screen : screens) {
            // setup() left the screen resumed, so it is paused, stopped and destroyed in that
            // lifecycle order.
            screen.pause().stop().destroy();
        }
        // the app takes the replies still on the way, so the next test starts from settled match state
        settled();
        for (String host : hosts) {
            server.goOffline(host);
        }
    }

    /** A person taking calls, whom random match offers. */
    private String liveHost(String nickname) {
        String host = server.addUser(nickname);
        server.goLive(host);
        // Recorded before returning, so cleanup covers the host even if the test fails right
        // after.
        hosts.add(host);
        return host;
    }

    /** The Match tab's filter popup: picks the filter with this radio, then starts matching. */
    private RandomMatchActivity matchWith(MainTabActivity tabs, int radio) {
        grantCallPermissions();
        View filter = tabs.findViewById(R.id.btn_filter);
        // Each try clicks the filter button again and yields the latest popup only once it is
        // showing; null means it is not up yet.
        PopupWindow popup = waitFor(() -> {
            filter.performClick();
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing() ? latest : null;
        });
        popup.getContentView().findViewById(radio).performClick();
        // The radio is clicked inside the popup's own content, then the popup is dismissed before
        // the tab's background is clicked to start matching.
        popup.dismiss();
        clicksOn();
        tabs.findViewById(R.id.bg).performClick();
        // Each try moves the main looper 100 ms and takes the next started intent; intents for any
        // other activity are taken and dropped, and only one naming RandomMatchActivity is
        // returned.
        Intent intent = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && RandomMatchActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        // Robolectric does not launch the started intent, so the screen is built by hand with that
        // intent, keeping its extras; setup() runs it through create, start and resume.
        ActivityController<RandomMatchActivity> screen = Robolectric.buildActivity(RandomMatchActivity.class, intent).setup();
        screens.add(screen);
        // Gives work posted during startup 100 ms to run before callers look at the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.get();
    }

    /**
     * Null until a fragment with this tag is added, so the wait ends on the first lookup that
     * finds the sheet.
     */
    private static DialogFragment sheet(RandomMatchActivity match, String tag) {
        return waitFor(() -> (DialogFragment) match.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /**
     * Counts log lines containing the text as a substring, so two logged "GET
     * videogame/match/choice" lines for one uid give 2.
     */
    private static int count(String text) {
        int n = 0;
        for (String line : server.getLog()) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Stops at the first matching line; an empty log gives false.
     */
    private static boolean logged(String text) {
        for (String line : server.getLog()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void matchedHostShowsWithTheirIntroVideoPlaying() {
        String host = liveHost("match-preview");
        // The intro video is served by the test server on its own port; the application must be
        // accepted for the video layout to appear.
        assertTrue(server.applyAsHost(host, "http://127.0.0.1:" + server.getPort() + "/media/intro-preview.mp4"));
        RandomMatchActivity match = matchWith(startSignedIn("match-preview@example.com", "match-pw1"), R.id.radio_both);

        View withVideo = match.findViewById(R.id.layoutMatchUserWithVideo);
        waitFor(() -> withVideo.getVisibility() == View.VISIBLE);
        assertEquals("match-preview", ((TextView) match.findViewById(R.id.tv_name_age)).getText().toString());
        // With an intro video the video layout shows and the plain user layout stays gone.
        assertEquals(View.GONE, match.findViewById(R.id.layoutMatchUser).getVisibility());
        VGGsyVideoView video = match.findViewById(R.id.videoView);
        assertTrue(video.isInPlayingState());
    }

    @Test
    public void pricedFilterWithoutCardsOffersVipAndTheUnpaidBuyCallsNoOne() {
        String host = liveHost("match-priced");
        MainTabActivity tabs = startSignedIn("match-priced@example.com", "match-pw1");
        String uid = com.brarano.app.core.MeowApp.getInstance().getUid();
        // The female filter is the one tried without cards, which brings up the VIP sheet instead
        // of a call.
        RandomMatchActivity match = matchWith(tabs, R.id.radio_female);

        DialogFragment vip = sheet(match, "matchvip");
        // The accept request is sent, yet no call to the host is started.
        assertTrue(logged("POST videogame/match/accept as " + uid));
        assertNull(server.activeCall(host));
        View buy = vip.getView().findViewById(R.id.tvBuy);
        // Waits until the sheet's package list has rows before the buy click.
        waitFor(() -> ((android.view.ViewGroup) vip.getView().findViewById(R.id.vip_layotu)).getChildCount() > 0);
        clicksOn();
        buy.performClick();
        // The order is logged as unpaid, so the VIP balance stays "0" and still no call exists.
        waitFor(() -> logged("for " + uid + " package vip_match_week (unpaid)"));
        assertEquals("0", server.money(uid, "vip"));
        assertNull(server.activeCall(host));

        clicksOn();
        vip.getView().findViewById(R.id.btn_close).performClick();
        // Closing the VIP sheet ends the match screen.
        waitFor(() -> match.isFinishing());
    }

    @Test
    public void starOfferShowsTheStarAndBuyingOpensTheVipSheet() {
        String host = liveHost("match-star");
        assertTrue(server.applyAsHost(host, "http://127.0.0.1:" + server.getPort() + "/media/intro-star.mp4"));
        // An applied and approved host with an intro video is offered through the star sheet
        // rather than a call.
        assertTrue(server.approveHost(host));
        RandomMatchActivity match = matchWith(startSignedIn("match-star@example.com", "match-pw1"), R.id.radio_both);
        String uid = com.brarano.app.core.MeowApp.getInstance().getUid();

        DialogFragment star = sheet(match, "matchstar");
        assertEquals("match-star", ((TextView) star.getView().findViewById(R.id.tv_name_age)).getText().toString());
        assertNull(server.activeCall(host));
        clicksOn();
        star.getView().findViewById(R.id.btn_buy_vip).performClick();
        View vipPanel = match.findViewById(R.id.flVip);
        waitFor(() -> vipPanel.getVisibility() == View.VISIBLE
                && match.getSupportFragmentManager().findFragmentById(R.id.flVip) != null);
        assertFalse(star.isAdded());
        assertNull(server.activeCall(host));

        // Closing the VIP sheet goes back to matching: the screen asks for a match again.
        clicksOn();
        vipPanel.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, vipPanel.getVisibility());
        secondsPass(1);
        // A new star sheet object under the same tag means matching ran again, which is why the
        // choice request is counted twice below.
        waitFor(() -> match.getSupportFragmentManager().findFragmentByTag("matchstar") != star
                && match.getSupportFragmentManager().findFragmentByTag("matchstar") != null);
        assertEquals(2, count("GET videogame/match/choice as " + uid));
        assertEquals("0", server.money(uid, "vip"));
        assertNull(server.activeCall(host));
    }

    @Test
    public void unansweredMatchMovesOnToTheNextUser() {
        String first = liveHost("match-first");
        MainTabActivity tabs = startSignedIn("match-next@example.com", "match-pw1");
        RandomMatchActivity match = matchWith(tabs, R.id.radio_both);
        TextView name = match.findViewById(R.id.tv_nickname);
        // Waits for the call placed to the first host and keeps its id to check its end state
        // later.
        String gid = waitFor(() -> server.activeCall(first));
        waitFor(() -> "match-first".equals(name.getText().toString()));
        // The second host goes live only after the first match, so it is the only candidate for
        // the next one.
        String second = liveHost("match-second");

        // Ten seconds with the call unanswered make the screen give up on the first host.
        secondsPass(10);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "match-second".equals(name.getText().toString());
        });
        // The toast names the user who left, and the server marks the unanswered call as ended.
        assertEquals(match.getString(R.string.matched_user_leaved, "match-first"), ShadowToast.getTextOfLatestToast());
        assertEquals("ended", server.callState(gid));
        assertEquals(View.VISIBLE, match.findViewById(R.id.layoutMatchUser).getVisibility());
        waitFor(() -> server.activeCall(second));
    }

    @Test
    public void leavingAsksFirstAndNoLeaves() {
        // No host is live, so the screen stays in matching.
        RandomMatchActivity match = matchWith(startSignedIn("match-leave@example.com", "match-pw1"), R.id.radio_both);
        String uid = com.brarano.app.core.MeowApp.getInstance().getUid();
        // Waits for the first choice request so the back press lands while matching is under way.
        waitFor(() -> logged("GET videogame/match/choice as " + uid));

        match.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(match.getString(R.string.match_exit_tips), shadowOf(ask).getMessage().toString());
        assertFalse(match.isFinishing());
        // The negative button is the one that leaves; idling the looper lets the click's posted
        // work run before finishing is checked.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(match.isFinishing());
    }
}
