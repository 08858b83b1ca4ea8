/*
 * Exercises the main tab screen against the test server. It covers the match filter popup and its
 * stored choice, and the discover grid with its region tabs, VIP gate, paging, refresh and
 * free-host merging. It also covers the video stack, the messages tab's unread count, the me tab's
 * rows, a newer-version prompt and the camera and microphone prompt. The click helper idles the
 * main looper around each tap, and names collects the grid's nicknames so lists can be compared.
 * finally blocks restore the process-wide filter and version state for later tests.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameFilterManager;
import com.brarano.app.service.VersionUpdateService;
import com.brarano.app.ui.adapter.find.FindGridAdapter;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class MainTabsJobsTest extends AppTestBase {

    @Test
    public void matchTabShowsServerFiltersKeepsChoiceAndStarts() {
        MainTabActivity tabs = startSignedIn("tabs-match@example.com", "secret1");
        View filter = tabs.findViewById(R.id.btn_filter);
        // The first tap only loads the list when it is not there yet; the popup opens once it is.
        PopupWindow popup = waitFor(() -> {
            // The tap sits inside the waited-on block, so it is repeated until the latest popup
            // window is showing.
            click(filter);
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing() ? latest : null;
        });
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.super_item).getVisibility());
        // The popup shows the server's filter prices: 120 for super and 0 for free.
        assertEquals("120", ((TextView) content.findViewById(R.id.tv_price_super)).getText().toString());
        assertEquals("0", ((TextView) content.findViewById(R.id.tv_price_free)).getText().toString());

        // The rest runs inside try so the filter is reset even when an assertion fails.
        try {
            click(content.findViewById(R.id.radio_super));
            assertEquals(4, GameFilterManager.getInstance().resolveFilterType());
            assertEquals(tabs.getString(R.string.rank_hot),
                    ((TextView) tabs.findViewById(R.id.tvPriceChat)).getText().toString());

            click(tabs.findViewById(R.id.bg));
            // Tapping the match background with the super filter still chosen must start
            // RandomMatchActivity.
            assertEquals(RandomMatchActivity.class, waitFor(() -> nextStarted()));
        } finally {
            // the choice lives for the process; later tests start from the default again
            GameFilterManager.getInstance().setFilterType(-1);
        }
    }

    @Test
    public void discoverShowsRegionTabsAndHostsBehindTheVipGate() {
        // The host account is created before signing in, so the discover grid has this card to
        // show.
        server.signUp("tabs-host@example.com", "secret1", "tabs-host");
        MainTabActivity tabs = startSignedIn("tabs-find@example.com", "secret1");
        click(tabs.findViewById(R.id.rb_discover));
        TabLayout regions = tabs.findViewById(R.id.tab_layout);
        waitFor(() -> regions.getTabCount() == 2);
        assertEquals("Hot", regions.getTabAt(0).getText().toString());
        assertEquals("New", regions.getTabAt(1).getText().toString());

        RecyclerView grid = tabs.findViewById(R.id.recyclerView);
        // Measured and laid out at 480 by 800 by hand, because findViewHolderForAdapterPosition
        // returns null until the rows are laid out.
        RecyclerView.ViewHolder card = waitFor(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            return grid.findViewHolderForAdapterPosition(0);
        });
        // The card's name is the nickname followed by a comma and more text, so only the prefix is
        // compared.
        assertTrue(((TextView) card.itemView.findViewById(R.id.tvUserName)).getText().toString().startsWith("tabs-host,"));

        // Not a VIP: the offer shows, the cards are masked, and a card opens the VIP offer.
        View parent = (View) grid.getParent().getParent();
        // The VIP button and the flVip offer sit two levels above the grid, so they are looked up
        // from that ancestor.
        assertEquals(View.VISIBLE, parent.findViewById(R.id.btn_become_vip).getVisibility());
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.iv_mask).getVisibility());
        click(card.itemView.findViewById(R.id.ivHeader));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.flVip).getVisibility());
    }

    @Test
    public void discoverVipGateShowsThePackageAndBuyStaysUnpaid() {
        MainTabActivity tabs = startSignedIn("tabs-vipgate@example.com", "secret1");
        String uid = com.brarano.app.core.MeowApp.getInstance().getUid();
        click(tabs.findViewById(R.id.rb_discover));
        View offer = waitFor(() -> tabs.findViewById(R.id.btn_become_vip));
        // Each settle lets queued work finish before the next step, so the offer tap and the price
        // check act on a loaded page.
        settled();
        click(offer);
        View sheet = waitFor(() -> tabs.findViewById(R.id.vipView));
        settled();
        assertEquals("$7.99", ((TextView) sheet.findViewById(R.id.tvPrice)).getText().toString());

        click(sheet.findViewById(R.id.tvBuy));
        // The buy tap makes the server log an unpaid vip_auto_month order. With no payment, the
        // app shows payment_cancelled, and the vip balance stays 0.
        waitFor(() -> server.getLog().stream().anyMatch(l -> l.contains("for " + uid + " package vip_auto_month (unpaid)")));
        waitFor(() -> tabs.getString(R.string.payment_cancelled).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.money(uid, "vip"));
        assertFalse(com.brarano.app.logic.videogame.UserManager.getInstance().getCurrentUser().isVip());
    }

    @Test
    public void meTabShowsTheUserAndEachRowOpensItsScreen() {
        MainTabActivity tabs = startSignedIn("tabs-me@example.com", "secret1");
        String uid = com.brarano.app.core.MeowApp.getInstance().getUid();
        click(tabs.findViewById(R.id.rb_me));
        TextView name = tabs.findViewById(R.id.tvNickName);
        waitFor(() -> "tabs-me".equals(name.getText().toString()));
        assertEquals("ID:" + uid, ((TextView) tabs.findViewById(R.id.tvID)).getText().toString());
        assertEquals("0", ((TextView) tabs.findViewById(R.id.tvFollowValue)).getText().toString());

        // rows and screens are parallel arrays: a tap on rows[i] must start screens[i], so both
        // need the same length and order.
        int[] rows = {R.id.rl_vip_coin, R.id.rl_vip_match, R.id.rl_wallet, R.id.rl_calllog, R.id.rl_setting,
                R.id.rl_talk, R.id.ibSetting, R.id.followLayout, R.id.followingLayout};
        Class<?>[] screens = {VIPCenterActivity.class, VIPCenterActivity.class, VideoCardPayActivity.class,
                CallHistoryActivity.class, VideoOtherSettingActivity.class, ChatActivity.class,
                VideoUserProfileActivity.class, FriendListActivity.class, FriendListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(tabs.findViewById(rows[i]));
            // Each row is checked against the next started screen right after its own tap.
            assertEquals(screens[i], waitFor(() -> nextStarted()));
        }
    }

    @Test
    public void newerVersionOffersTheUpdateAndBackLeavesTheApp() {
        // Version 99.0 is published so the app finds a newer one; the finally block publishes
        // nulls so later tests see no update.
        server.publishVersion("99.0", "Faster calls", "http://127.0.0.1:" + server.getPort() + "/media/app.apk", false);
        try {
            MainTabActivity tabs = startSignedIn("tabs-update@example.com", "secret1");
            Dialog update = waitFor(() -> {
                // Among all shown dialogs, the update prompt is the showing one whose tvContent
                // holds the published notes.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    TextView content = d.findViewById(R.id.tvContent);
                    if (d.isShowing() && content != null && "Faster calls".equals(content.getText().toString())) {
                        return d;
                    }
                }
                return null;
            });
            click(update.findViewById(R.id.buttonOK));
            // OK must start VersionUpdateService. Started services are drained until one of that
            // class appears, and its url extra must end with the published apk path.
            Intent service = waitFor(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                return next != null && next.getComponent() != null && VersionUpdateService.class.getName().equals(next.getComponent().getClassName())
                        ? next : null;
            });
            assertTrue(service.getStringExtra("url").endsWith("/media/app.apk"));

            // Back from the main tabs must start the home screen.
            tabs.onBackPressed();
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        } finally {
            server.publishVersion(null, null, null, false);
        }
    }

    @Test
    public void discoverLoadsTheNextPageAndRefreshes() {
        // 21 accounts are more than the first page's 20 cards, and tabs-page0 is expected to be
        // left off that page until more is loaded.
        for (int i = 0; i < 21; i++) {
            server.signUp("tabs-page" + i + "@example.com", "secret1", "tabs-page" + i);
        }
        MainTabActivity tabs = startSignedIn("tabs-pager@example.com", "secret1");
        click(tabs.findViewById(R.id.rb_discover));
        RecyclerView grid = waitFor(() -> tabs.findViewById(R.id.recyclerView));
        FindGridAdapter cards = (FindGridAdapter) grid.getAdapter();
        waitFor(() -> cards.getItemCount() == 20);
        assertFalse(names(cards).contains("tabs-page0"));

        BGARefreshLayout refresh = tabs.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        waitFor(() -> names(cards).contains("tabs-page0"));

        // An account created after the first load must appear once the pull-to-refresh reloads the
        // list.
        server.signUp("tabs-fresh@example.com", "secret1", "tabs-fresh");
        refresh.beginRefreshing();
        waitFor(() -> names(cards).contains("tabs-fresh"));
    }

    @Test
    public void discoverNewRegionShowsEachFreeHostOnce() {
        server.signUp("tabs-plain@example.com", "secret1", "tabs-plain");
        String host = server.signUp("tabs-free@example.com", "secret1", "tabs-free");
        assertTrue(server.applyAsHost(host, "http://127.0.0.1:" + server.getPort() + "/media/intro.mp4"));
        assertTrue(server.approveHost(host));
        MainTabActivity tabs = startSignedIn("tabs-newcomer@example.com", "secret1");
        click(tabs.findViewById(R.id.rb_discover));
        TabLayout regions = tabs.findViewById(R.id.tab_layout);
        waitFor(() -> regions.getTabCount() == 2);
        // Tab 1 is the New region. Its fragment is picked by a region_id argument of "1", and only
        // once its view exists.
        regions.getTabAt(1).select();
        View region = waitFor(() -> {
            for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.brarano.app.ui.main.RegionFragment && f.getView() != null
                        && "1".equals(f.getArguments().getString("region_id"))) {
                    return f.getView();
                }
            }
            return null;
        });
        FindGridAdapter cards = (FindGridAdapter) ((RecyclerView) region.findViewById(R.id.recyclerView)).getAdapter();
        // The free hosts (approved hosts free now) go in front of the region's page of the others.
        waitFor(() -> names(cards).contains("tabs-plain") && names(cards).contains("tabs-free"));
        settled();
        java.util.List<String> names = names(cards);
        // A HashSet of the same size as the list means no nickname appears twice; the message
        // prints the list on failure.
        assertEquals(names.toString(), new java.util.HashSet<>(names).size(), names.size());

        // A refresh whose free hosts come after its page: the host who went offline is in the page
        // and no longer free, so the list shows them once.
        server.goOffline(host);
        server.signUp("tabs-later@example.com", "secret1", "tabs-later");
        // Rank/freelist replies are held until the finally block, so the refreshed page arrives
        // before the free hosts; tabs-free must then appear once.
        server.holdReplies("rank/freelist");
        try {
            ((BGARefreshLayout) region.findViewById(R.id.refreshLayout)).beginRefreshing();
            waitFor(() -> names(cards).contains("tabs-later"));
        } finally {
            server.releaseReplies("rank/freelist");
        }
        // Collections.frequency checks that tabs-free appears exactly once, not just that it is
        // present.
        waitFor(() -> java.util.Collections.frequency(names(cards), "tabs-free") == 1);
    }

    @Test
    public void videoTabShowsHostVideosAndOpensTheirChat() {
        String host = server.signUp("tabs-vhost@example.com", "secret1", "tabs-vhost");
        String media = "http://127.0.0.1:" + server.getPort() + "/media/";
        // The host's video and poster are served from the test server's media path.
        server.addVideo(host, "2", media + "intro.mp4", media + "intro.jpg");
        MainTabActivity tabs = startSignedIn("tabs-viewer@example.com", "secret1");
        click(tabs.findViewById(R.id.rb_video));
        View chat = waitFor(() -> tabs.findViewById(R.id.btn_chat));
        // Chat does nothing while the stack has no card yet.
        Class<?> opened = waitFor(() -> {
            // The tap is inside the wait, so it is repeated until it starts a screen.
            click(chat);
            return nextStarted();
        });
        assertEquals(ChatActivity.class, opened);
    }

    @Test
    public void messagesTabCountsUnreadAndOpensTheChat() {
        String friend = server.signUp("tabs-friend@example.com", "secret1", "tabs-friend");
        MainTabActivity tabs = startSignedIn("tabs-inbox@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        View tab = tabs.findViewById(R.id.rb_message);
        server.sendChatText(friend, me, "hello there");
        // The tab's dotText field is read by reflection and must reach "1" after the one message
        // sent.
        waitFor(() -> "1".equals(ReflectionHelpers.getField(tab, "dotText")));

        click(tab);
        // The list is taken only once it has an adapter with at least one row.
        RecyclerView list = waitFor(() -> {
            RecyclerView rv = tabs.findViewById(R.id.messageContainer).findViewById(R.id.recyclerView);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        });
        RecyclerView.ViewHolder row = waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.findViewHolderForAdapterPosition(0);
        });
        assertEquals("tabs-friend", ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.tv_unReadCount)).getText().toString());
        click(row.itemView);
        assertEquals(ChatActivity.class, waitFor(() -> nextStarted()));
    }

    @Test
    public void withoutCameraAndMicTheTabsPromptAndOpenSettings() {
        MainTabActivity tabs = startSignedIn("tabs-perm@example.com", "secret1");
        String needed = tabs.getString(R.string.need_permission_text);
        // The match tab asks for camera and microphone; the user says no.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask =
                waitFor(() -> shadowOf(tabs).getLastRequestedPermission());
        // Every requested permission is answered as denied, one entry per permission in the
        // request.
        int[] denied = new int[ask.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        tabs.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        // Back on the match tab later, it prompts.
        click(tabs.findViewById(R.id.rb_me));
        click(tabs.findViewById(R.id.rb_match));
        Dialog prompt = waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView content = d.findViewById(R.id.tvContent);
                if (d.isShowing() && content != null && needed.equals(content.getText().toString())) {
                    return d;
                }
            }
            return null;
        });
        click(prompt.findViewById(R.id.buttonOK));
        // OK on the prompt must start the app details settings screen; started activities are
        // drained until one with that action appears.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction());
        });
    }

    /** A tap after the previous one has settled (ButterKnife drops a click in the same frame). */
    private static void click(View view) {
        // Idling before the tap lets the previous frame finish; idling after runs what the tap
        // posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<String> names(FindGridAdapter cards) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < cards.getItemCount(); i++) {
            // Items are cast to AnchorProfile and kept in adapter order, so both duplicates and
            // membership can be checked.
            names.add(((com.brarano.app.logic.videogame.model.AnchorProfile) cards.getItem(i)).getNickName());
        }
        return names;
    }
}
