/*
 * Drives the app's profile, social and video screens from end to end. Each test first sets up
 * users, videos, gifts or comments through the server helper, then starts the app signed in as the
 * viewer. It navigates with PageRouter, clicks the real views, and polls with waitFor until the
 * server's recorded state and the views on screen agree, because replies arrive asynchronously.
 * Shared helpers bundle the navigation that several tests reuse: profileOf, publicVideoPages,
 * commentsOfVideo, searchFor and tapFollowOn. The row helper lays out a RecyclerView so its
 * holders exist, and the two find overloads search a view tree depth-first for a view by type, or
 * by type and text.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.PageRequest;
import com.brarano.app.ui.BlockListActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.ReportActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.VideoSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class ProfileJobsTest extends AppTestBase {

    /** The other person signs up with their own app (the stand-in plays them). */
    private static String otherUser(String account) {
        // Returns the uid the server assigns. The nickname is the part of the account before '@',
        // so the prof-other account gets the nickname prof-other, which tests later compare
        // against tv_nickname.
        return server.signUp(account, "secret2", account.split("@")[0]);
    }

    /** The other user signs up, then the program starts signed in as me on that user's profile. */
    private static UserProfileActivity profileOf(String other, String me) {
        String otherUid = otherUser(other);
        startSignedIn(me, "secret1");
        // Navigation only starts the activity; follow is then given the class expected to be on
        // top, and its result is used as that screen.
        PageRouter.openUserProfile(otherUid);
        return follow(UserProfileActivity.class);
    }

    private static String uidOf(String account) {
        return server.uidOf(account);
    }

    /** Opens the profile's menu (report, block) and picks an item. */
    private static void menu(UserProfileActivity profile, int item) {
        // btnRight opens a list dialog. In these tests item 0 leads to the report screen and item
        // 1 to the block confirmation.
        profile.findViewById(R.id.btnRight).performClick();
        // clickOnItem picks by position in the most recently shown alert dialog, so nothing else
        // may show a dialog between the click and this call.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only during layout. Measuring and laying it out at a
        // fixed 1080x1920 size makes the rows near the top exist before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns null when that position is not laid out, for example before the adapter has its
        // items. Callers that poll rely on this null.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void profileFollowsAndUnfollows() {
        UserProfileActivity profile = profileOf("prof-other@example.com", "prof-me@example.com");
        String me = MeowApp.getInstance().getUid();
        String other = uidOf("prof-other@example.com");
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        // The nickname arrives with the profile reply, so the follow label is read only after it
        // is filled.
        waitFor(() -> "prof-other".equals(nickname.getText().toString()));
        settled();
        TextView follow = profile.findViewById(R.id.tv_follow);
        // Before any tap the button shows the follow string. Each tap toggles the relation, so the
        // second tap below undoes the first.
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        // Both the server relation and the label must change; either alone would pass while the
        // other side is stale.
        waitFor(() -> server.isFollowing(me, other) && profile.getString(R.string.followed).equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> !server.isFollowing(me, other) && profile.getString(R.string.follow).equals(follow.getText().toString()));
    }

    @Test
    public void profileShowsTheCallPrice() {
        UserProfileActivity profile = profileOf("price-other@example.com", "price-me@example.com");
        TextView price = profile.findViewById(R.id.tv_price);
        // The price label is filled asynchronously, so the exact text is polled rather than
        // asserted once.
        waitFor(() -> "30 cards/min".equals(price.getText().toString()));
    }

    /**
     * The friends list drops blocked users as its pages arrive; each opening asks for the next page,
     * so it is first opened here after the block.
     */
    @Test
    public void blockHidesUserFromFriendsAndUnblockTakesThemOffTheBlockList() {
        UserProfileActivity profile = profileOf("block-other@example.com", "block-me@example.com");
        String me = MeowApp.getInstance().getUid();
        String other = uidOf("block-other@example.com");
        settled();
        // The user is followed first, so only filtering can keep them out of the friends list
        // opened after the block.
        profile.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> server.isFollowing(me, other));

        // Item 1 of the profile menu asks for a block; the confirmation's positive button sends
        // it.
        menu(profile, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.hasBlocked(me, other));
        // The profile screen closes itself once the block succeeds.
        waitFor(() -> profile.isFinishing());
        PageRouter.openFriendsList("1");
        FriendListActivity hidden = follow(FriendListActivity.class);
        settled();
        // The server still records the follow, so the empty list below comes from the client
        // dropping the blocked user, not from a lost relation.
        assertTrue(server.isFollowing(me, other));
        assertEquals(0, ((RecyclerView) hidden.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        PageRouter.openBlockList();
        BlockListActivity blocked = follow(BlockListActivity.class);
        RecyclerView blockedList = blocked.findViewById(R.id.block_list);
        // The blocked user is the only entry; the row is laid out before its remove button is
        // used.
        waitFor(() -> blockedList.getAdapter().getItemCount() == 1);
        settled();
        row(blockedList, 0).itemView.findViewById(R.id.btnRemove).performClick();
        waitFor(() -> !server.hasBlocked(me, other));
        // The row leaves the list only after the server's unblock is confirmed above.
        waitFor(() -> blockedList.getAdapter().getItemCount() == 0);
    }

    @Test
    public void reportSendsTheChosenReason() {
        UserProfileActivity profile = profileOf("report-other@example.com", "report-me@example.com");
        String me = MeowApp.getInstance().getUid();
        String other = uidOf("report-other@example.com");
        // Item 0 of the profile menu opens the report screen.
        menu(profile, 0);
        ReportActivity report = follow(ReportActivity.class);
        TextView second = report.findViewById(R.id.tv_name_2);
        // The reason names are filled in asynchronously; the second one is Harassment.
        waitFor(() -> "Harassment".equals(second.getText().toString()));
        report.findViewById(R.id.ll_report_vew2).performClick();
        // Tapping the second reason's row shows its check mark.
        assertEquals(View.VISIBLE, report.findViewById(R.id.checkbox_2).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the bound views take one click per frame
        report.findViewById(R.id.layoutReport).performClick();
        // The profile report records only the chosen reason's number, here "2" for the second row,
        // with no video attached.
        waitFor(() -> server.reportsBy(me, other).equals(Collections.singletonList("2")));
        // The report screen closes after a successful send.
        assertTrue(report.isFinishing());
    }

    private static VideoSearchActivity searchFor(String digits) {
        PageRequest request = new PageRequest();
        // navigate resolves the screen from page_id alone; no arguments are set.
        request.page_id = "video_search";
        PageRouter.navigate(request);
        VideoSearchActivity search = follow(VideoSearchActivity.class);
        RecyclerView keypad = search.findViewById(R.id.rvNums);
        for (char d : digits.toCharArray()) {
            // Maps a digit to its keypad position: '1' to '9' sit at positions 0 to 8, and '0' is
            // at position 10. For example, "305" taps positions 2, 10 and 4.
            int position = d == '0' ? 10 : d - '1';
            row(keypad, position).itemView.findViewById(R.id.tvNum).performClick();
        }
        // Confirms that every tap reached the search field before the search is triggered.
        assertEquals(digits, ((EditText) search.findViewById(R.id.etSearch)).getText().toString());
        // rlSearch starts the search with the typed text.
        search.findViewById(R.id.rlSearch).performClick();
        return search;
    }

    @Test
    public void searchByIdOpensTheProfile() {
        String other = otherUser("search-other@example.com");
        startSignedIn("search-me@example.com", "secret1");
        // The new user's uid is typed on the digit keypad, so this works only while uids are made
        // of digits.
        VideoSearchActivity search = searchFor(other);
        UserProfileActivity profile = follow(UserProfileActivity.class);
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        waitFor(() -> "search-other".equals(nickname.getText().toString()));
        // A found user replaces the search screen, which finishes.
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchForUnknownIdShowsNoData() {
        startSignedIn("search-none@example.com", "secret1");
        VideoSearchActivity search = searchFor("999999");
        waitFor(() -> search.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
        // With no match the no-data view appears and the search screen stays open.
        assertTrue(!search.isFinishing());
    }

    /** The first view of that type under a view whose text is the given text, or null. */
    private static View find(View root, Class<? extends TextView> type, String text) {
        // Matches on exact text via toString. Children are visited in order, depth-first, so the
        // first match in layout order wins.
        if (type.isInstance(root) && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void lockedPrivateVideoIsBoughtWithCardsOnlyWhenTheBalanceCoversIt() {
        String other = otherUser("video-other@example.com");
        // The video is added before the viewer signs in; its tile appears in the private grid that
        // the profile shows after the private tab is tapped.
        String vid = server.addVideo(other, "1", "http://127.0.0.1/media/v.mp4", "http://127.0.0.1/media/v.jpg");
        startSignedIn("video-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        PageRouter.openUserProfile(other);
        UserProfileActivity profile = follow(UserProfileActivity.class);
        profile.findViewById(R.id.rb_private_video).performClick();
        android.widget.GridLayout grid = profile.findViewById(R.id.grid_private_video);
        waitFor(() -> grid.getChildCount() == 1);
        // The mask on the tile marks the video as not yet bought.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.ivMask).getVisibility());
        grid.getChildAt(0).performClick();

        com.brarano.app.ui.videogame.VideoPlayerActivity player = follow(com.brarano.app.ui.videogame.VideoPlayerActivity.class);
        RecyclerView pages = player.findViewById(R.id.recyclerView);
        // The lambda yields null until page 0 of the player is laid out and has its cover, and
        // waitFor's result is that cover.
        View cover = waitFor(() -> {
            RecyclerView.ViewHolder page = row(pages, 0);
            return page == null ? null : page.itemView.findViewById(R.id.unpurchasedView);
        });
        assertEquals(View.VISIBLE, cover.getVisibility());
        View unlock = find(cover, android.widget.Button.class, player.getString(R.string.unlock));
        // The cover must also show the price text, 10 cards, which is the amount the balances
        // below move by.
        assertTrue(find(cover, android.widget.Button.class, "Unlock this private video for 10 cards") != null);

        // no cards: the server refuses and the card shop opens; the video stays locked
        unlock.performClick();
        // The card shop panel becomes visible in the player when the purchase is refused.
        waitFor(() -> player.findViewById(R.id.card_content).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The refused purchase leaves the balance at 0.
        assertEquals("0", server.money(me, "cards"));

        // 25 cards cover the price of 10, so the second attempt should succeed.
        server.addCards(me, 25, "Cards");
        // A tap outside the card panel comes before the retry.
        player.findViewById(R.id.cardOutSide).performClick();
        // The unlock button is looked up again from the current row instead of reusing the earlier
        // reference.
        find(row(pages, 0).itemView.findViewById(R.id.unpurchasedView), android.widget.Button.class, player.getString(R.string.unlock)).performClick();
        // 25 cards minus the 10-card price leaves 15.
        waitFor(() -> "15".equals(server.money(me, "cards")));
        waitFor(() -> row(pages, 0).itemView.findViewById(R.id.unpurchasedView).getVisibility() == View.GONE);
        // The owner is credited 10 diamonds, the same number as the cards paid.
        assertEquals("10", server.money(other, "diamonds"));
    }

    @Test
    public void albumListsMyVideosAndDeletesOne() {
        startSignedIn("album-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        String first = server.addVideo(me, "1", "http://127.0.0.1/media/a.mp4", "http://127.0.0.1/media/a.jpg");
        String second = server.addVideo(me, "1", "http://127.0.0.1/media/b.mp4", "http://127.0.0.1/media/b.jpg");
        PageRouter.openAlbum(me);
        com.brarano.app.ui.VideoListActivity album = follow(com.brarano.app.ui.VideoListActivity.class);
        android.widget.GridLayout grid = album.findViewById(R.id.approvedVideoGrid);
        waitFor(() -> grid.getChildCount() == 2);
        // newest first: the second video is the first tile
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The delete asks for confirmation in a dialog whose OK button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        // Only the first video remains on the server, which shows that the tile deleted was the
        // newer one.
        waitFor(() -> server.videosOf(me, "1").equals(Collections.singletonList(first)));
        waitFor(() -> grid.getChildCount() == 1);
    }

    @Test
    public void coverIsChosenFromMyVideos() {
        startSignedIn("cover-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        String first = server.addVideo(me, "2", "http://127.0.0.1/media/c.mp4", "http://127.0.0.1/media/c.jpg");
        server.addVideo(me, "2", "http://127.0.0.1/media/d.mp4", "http://127.0.0.1/media/d.jpg");
        PageRequest request = new PageRequest();
        request.page_id = "video_set_cover";
        PageRouter.navigate(request);
        com.brarano.app.ui.VideoCoverActivity covers = follow(com.brarano.app.ui.VideoCoverActivity.class);
        RecyclerView list = covers.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is newest first, so position 1 holds the first video added.
        row(list, 1).itemView.performClick();
        // The server's cover becomes that first video, and the screen closes itself afterwards.
        waitFor(() -> first.equals(server.coverOf(me)));
        waitFor(() -> covers.isFinishing());
    }

    @Test
    public void publicVideoIsLikedAndDislikedFromThePlayer() {
        String other = otherUser("like-other@example.com");
        String vid = server.addVideo(other, "2", "http://127.0.0.1/media/p.mp4", "http://127.0.0.1/media/p.jpg");
        startSignedIn("like-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        RecyclerView pages = publicVideoPages(other);
        View like = row(pages, 0).itemView.findViewById(R.id.llLike);
        // A public video has no purchase cover, so the like button can be reached directly.
        assertEquals(View.GONE, row(pages, 0).itemView.findViewById(R.id.unpurchasedView).getVisibility());
        like.performClick();
        // Waits for both the server and the app's local liked state to agree.
        waitFor(() -> server.likes(me, vid) && com.brarano.app.logic.ChatManager.getInstance().isLiked(vid));
        like.performClick();
        // A second tap on the same button removes the like on the server.
        waitFor(() -> !server.likes(me, vid));
    }

    @Test
    public void giftListShowsTheGiftsAUserReceived() {
        String other = otherUser("gift-other@example.com");
        // Gift 7 is given twice and gift 9 once.
        server.giveGift(other, "7");
        server.giveGift(other, "7");
        server.giveGift(other, "9");
        startSignedIn("gift-me@example.com", "secret1");
        PageRouter.openGiftReceived(other);
        com.brarano.app.ui.UserGiftList gifts = follow(com.brarano.app.ui.UserGiftList.class);
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        // Gifts are grouped per gift, so two rows appear: the first counts 2 and the second counts
        // 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) row(list, 0).itemView.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("1", ((TextView) row(list, 1).itemView.findViewById(R.id.tvCount)).getText().toString());
        // The empty view stays hidden once rows exist.
        assertEquals(View.GONE, gifts.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void videoIsReportedFromThePlayerMenu() {
        String other = otherUser("vreport-other@example.com");
        String vid = server.addVideo(other, "2", "http://127.0.0.1/media/r.mp4", "http://127.0.0.1/media/r.jpg");
        startSignedIn("vreport-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        RecyclerView pages = publicVideoPages(other);
        View more = row(pages, 0).itemView.findViewById(R.id.ivMore);
        more.performClick();
        // The more button opens a PopupWindow rather than a dialog, so it is read from the
        // application's latest popup.
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) find(menu.getContentView(), TextView.class, pages.getContext().getString(R.string.report)).getParent()).performClick();
        ReportActivity report = follow(ReportActivity.class);
        TextView first = report.findViewById(R.id.tv_name_1);
        // Only the reason names are awaited; no row is tapped, so the first reason is the one
        // sent.
        waitFor(() -> "Nudity".equals(first.getText().toString()));
        report.findViewById(R.id.layoutReport).performClick();
        // A video report records the reason number and the video id joined by a colon, unlike the
        // profile report above.
        waitFor(() -> server.reportsBy(me, other).equals(Collections.singletonList("1:" + vid)));
    }

    @Test
    public void videoIsSharedWithTheServersLink() {
        String other = otherUser("share-other@example.com");
        server.addVideo(other, "2", "http://127.0.0.1/media/s.mp4", "http://127.0.0.1/media/s.jpg");
        startSignedIn("share-me@example.com", "secret1");
        RecyclerView pages = publicVideoPages(other);
        View share = row(pages, 0).itemView.findViewById(R.id.llShare);
        share.performClick();
        // getNextStartedActivity removes each intent it returns, so polling skips any intent
        // started before the chooser.
        android.content.Intent chooser = waitFor(() -> {
            android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && android.content.Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
        });
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        android.content.Intent sent = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The shared text is the owner's nickname, a space, then a link built from the server's
        // port and the owner's uid. With port 8080 it ends in ":8080/share/video/" followed by
        // that uid.
        assertEquals("share-other http://127.0.0.1:" + server.getPort() + "/share/video/" + other,
                sent.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /** From the user's profile, their only public video in the player, once its first page is shown. */
    private static RecyclerView publicVideoPages(String other) {
        PageRouter.openUserProfile(other);
        UserProfileActivity profile = follow(UserProfileActivity.class);
        // grid_video holds the public videos. Waiting for exactly one tile means this helper fits
        // only users with a single public video.
        android.widget.GridLayout grid = profile.findViewById(R.id.grid_video);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        com.brarano.app.ui.videogame.VideoPlayerActivity player = follow(com.brarano.app.ui.videogame.VideoPlayerActivity.class);
        RecyclerView pages = player.findViewById(R.id.recyclerView);
        // Returns only once page 0 has a view holder, so callers can read its views at once.
        waitFor(() -> row(pages, 0) != null);
        return pages;
    }

    /** From the user's profile, their only public video, then its comments. */
    private static com.brarano.app.ui.VideoCommentActivity commentsOfVideo(String other) {
        RecyclerView pages = publicVideoPages(other);
        // The comment button on the first page opens the comment screen for that video.
        View comment = row(pages, 0).itemView.findViewById(R.id.llComment);
        comment.performClick();
        return follow(com.brarano.app.ui.VideoCommentActivity.class);
    }

    @Test
    public void commentIsAddedToAVideoAndListedFirst() {
        String other = otherUser("comment-other@example.com");
        String vid = server.addVideo(other, "2", "http://127.0.0.1/media/k.mp4", "http://127.0.0.1/media/k.jpg");
        // A third user's comment exists before the viewer opens the list, so the list starts with
        // one row.
        server.comment(otherUser("comment-third@example.com"), vid, "Nice place");
        startSignedIn("comment-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        com.brarano.app.ui.VideoCommentActivity comments = commentsOfVideo(other);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Nice place", ((TextView) row(list, 0).itemView.findViewById(R.id.tvContent)).getText().toString());

        ((EditText) comments.findViewById(R.id.etComment)).setText("Where is it?");
        comments.findViewById(R.id.btnSend).performClick();
        // The server stores each comment as the author's uid, a colon and the text.
        waitFor(() -> server.commentsOn(vid).contains(me + ":Where is it?"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new comment is placed at position 0, above the older one.
        assertEquals("Where is it?", ((TextView) row(list, 0).itemView.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("comment-me", ((TextView) row(list, 0).itemView.findViewById(R.id.tvNickname)).getText().toString());
        // A plain comment hides the quoted-source block.
        assertEquals(View.GONE, row(list, 0).itemView.findViewById(R.id.sourceLayout).getVisibility());
        // The header count goes from 1 to 2, and the input is cleared after a send.
        assertEquals("2", ((TextView) comments.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("", ((EditText) comments.findViewById(R.id.etComment)).getText().toString());
    }

    @Test
    public void tappedCommentIsAnswered() {
        String other = otherUser("reply-other@example.com");
        String vid = server.addVideo(other, "2", "http://127.0.0.1/media/q.mp4", "http://127.0.0.1/media/q.jpg");
        server.comment(otherUser("reply-third@example.com"), vid, "First!");
        startSignedIn("reply-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        com.brarano.app.ui.VideoCommentActivity comments = commentsOfVideo(other);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Tapping a comment row makes it the reply target; the hint names its author.
        row(list, 0).itemView.performClick();
        EditText input = comments.findViewById(R.id.etComment);
        assertEquals("Reply to reply-third", input.getHint().toString());

        input.setText("Not quite");
        comments.findViewById(R.id.btnSend).performClick();
        waitFor(() -> server.commentsOn(vid).contains(me + ":Not quite"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View reply = row(list, 0).itemView;
        assertEquals("Not quite", ((TextView) reply.findViewById(R.id.tvContent)).getText().toString());
        // A reply shows the quoted source: the nickname and text of the comment it answers.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.sourceLayout).getVisibility());
        assertEquals("reply-third", ((TextView) reply.findViewById(R.id.tvSourceNickName)).getText().toString());
        assertEquals("First!", ((TextView) reply.findViewById(R.id.tvSourceContent)).getText().toString());
    }

    @Test
    public void userIsFollowedFromTheirVideo() {
        String other = otherUser("vfollow-other@example.com");
        server.addVideo(other, "2", "http://127.0.0.1/media/f.mp4", "http://127.0.0.1/media/f.jpg");
        startSignedIn("vfollow-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        RecyclerView pages = publicVideoPages(other);
        settled();
        // The follow icon is visible while the viewer does not follow the owner, and hides after a
        // successful follow.
        View follow = row(pages, 0).itemView.findViewById(R.id.ivFollow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        waitFor(() -> server.isFollowing(me, other)
                && row(pages, 0).itemView.findViewById(R.id.ivFollow).getVisibility() == View.GONE);
    }

    @Test
    public void videoPickedFromTheDeviceIsUploadedToMyAlbum() throws Exception {
        startSignedIn("upload-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        // a 2-second 320x240 clip on the device; the host's media decoder is told what it holds
        java.io.File clip = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Movies/trip.mp4");
        // mkdirs creates the Movies folder if needed so the write below can succeed.
        clip.getParentFile().mkdirs();
        // Writes a few bytes only so the file exists for the picker to list; its width, height,
        // duration and frame come from the metadata registered below.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is registered at 1,000,000 microseconds, one second into the 2000 ms clip.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1000000,
                android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
        // The storage permission group is granted up front so the upload path does not stop at a
        // permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                com.brarano.app.permission.PermissionHelper.PermissionGroups.storage);

        PageRouter.openAlbum(me);
        com.brarano.app.ui.VideoListActivity album = follow(com.brarano.app.ui.VideoListActivity.class);
        album.findViewById(R.id.btn_upload).performClick();
        // Item 1 of the upload dialog starts the device file picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = waitFor(() -> shadowOf(album).getNextStartedActivityForResult());
        // The started picker is not launched automatically, so it is built and set up from the
        // recorded intent.
        droidninja.filepicker.FilePickerActivity picker = org.robolectric.Robolectric
                .buildActivity(droidninja.filepicker.FilePickerActivity.class, pick.intent).setup().get();
        android.widget.ListView files = waitFor(() -> {
            // The lambda yields the picker's list only once it holds at least one entry.
            android.widget.ListView l = (android.widget.ListView) find(picker.getWindow().getDecorView(), android.widget.ListView.class);
            return l != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        // The first entry is the clip's absolute path.
        assertEquals(clip.getAbsolutePath(), files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);
        // The picker's result code and intent are handed back to the album as if the picker had
        // returned.
        shadowOf(album).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The server records one video in the same category the album lists, and the grid then
        // shows it.
        waitFor(() -> server.videosOf(me, "1").size() == 1);
        android.widget.GridLayout grid = album.findViewById(R.id.approvedVideoGrid);
        waitFor(() -> grid.getChildCount() == 1);
    }

    @Test
    public void serverNoticeOpensAUsersVideosInThePager() {
        String other = otherUser("shot-other@example.com");
        String first = server.addVideo(other, "2", "http://127.0.0.1/media/s1.mp4", "http://127.0.0.1/media/s1.jpg");
        server.addVideo(other, "2", "http://127.0.0.1/media/s2.mp4", "http://127.0.0.1/media/s2.jpg");
        startSignedIn("shot-me@example.com", "secret1");
        // the operator's notice comes with the user's video list: a button to watch them from the second on
        server.attachToNext("album/grouplist/2/1", "{\"popup\":{\"popup_type\":\"2\",\"title\":\"New videos\","
                + "\"text\":\"See what shot-other posted\",\"buttons\":[{\"text\":\"Watch\","
                + "\"jumpui\":{\"page_id\":\"shot_video_preview\",\"arguments\":{\"uid\":\"" + other + "\",\"index\":\"1\"}}}]}}");
        PageRouter.openUserProfile(other);
        UserProfileActivity profile = follow(UserProfileActivity.class);
        android.widget.GridLayout grid = profile.findViewById(R.id.grid_video);
        waitFor(() -> grid.getChildCount() == 2);
        // The popup is shown from its own activity, which has to be on top before its dialog can
        // be found.
        follow(com.brarano.app.ui.ShowDialogActivity.class);
        AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog());
        // The positive button is the Watch button defined in the notice.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        com.brarano.app.ui.videogame.ShotVideoActivity shot = follow(com.brarano.app.ui.videogame.ShotVideoActivity.class);
        android.support.v4.view.ViewPager pager = shot.findViewById(R.id.viewpager);
        // two videos, each end padded with the other one so the pager wraps around
        assertEquals(4, pager.getAdapter().getCount());
        // The list is newest first, so index 1 is the first video added. Shifted by one for the
        // leading pad, it sits at pager position 2.
        assertEquals(2, pager.getCurrentItem());
        com.brarano.app.logic.videogame.model.VideoItem shown = waitFor(() -> {
            // The visible page is the fragment whose user-visible hint is set; its "item" argument
            // holds the shown video.
            for (android.support.v4.app.Fragment page : shot.getSupportFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getArguments() != null) {
                    return (com.brarano.app.logic.videogame.model.VideoItem) page.getArguments().getSerializable("item");
                }
            }
            return null;
        });
        assertEquals(first, shown.getVideoId());
    }

    /** On the user's profile, once it is shown, a tap on follow (or on followed, which unfollows). */
    private static void tapFollowOn(String uid) {
        PageRouter.openUserProfile(uid);
        UserProfileActivity profile = follow(UserProfileActivity.class);
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        // Waits for the nickname so the tap lands on a loaded profile.
        waitFor(() -> nickname.getText().length() > 0);
        profile.findViewById(R.id.tv_follow).performClick();
    }

    @Test
    public void twoUsersFollowedThenUnfollowedOnASlowNetworkAreListedRight() {
        // the friends list outlives the signed-in account, so it starts and ends empty here
        com.brarano.app.logic.FriendManager.getInstance().reset();
        String a = otherUser("slow-a@example.com");
        String b = otherUser("slow-b@example.com");
        startSignedIn("slow-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        try {
            PageRouter.openFriendsList("1");
            RecyclerView friends = follow(FriendListActivity.class).findViewById(R.id.recyclerView);
            settled();
            // "1" means follow and "0" means unfollow; the expected relation below is derived from
            // the same value.
            for (String op : new String[]{"1", "0"}) {
                // Replies for both users are held, so both taps are in flight at once before
                // either answer arrives.
                server.holdReplies("relation/" + op + "/" + a);
                server.holdReplies("relation/" + op + "/" + b);
                tapFollowOn(a);
                tapFollowOn(b);
                // Both replies are released only after both taps, so the friends list must handle
                // answers that overlap.
                server.releaseReplies("relation/" + op + "/" + a);
                server.releaseReplies("relation/" + op + "/" + b);
                // Waits until the server shows both users followed when op is "1", or neither when
                // it is "0".
                waitFor(() -> server.isFollowing(me, a) == op.equals("1") && server.isFollowing(me, b) == op.equals("1"));
                settled();
                // Names are sorted because the order in which the replies are applied is not
                // fixed.
                java.util.List<String> names = new java.util.ArrayList<String>();
                for (int i = 0; i < friends.getAdapter().getItemCount(); i++) {
                    names.add(((TextView) row(friends, i).itemView.findViewById(R.id.tvName)).getText().toString());
                }
                Collections.sort(names);
                // After following the list must hold exactly the two users; after unfollowing it
                // must be empty.
                assertEquals(op.equals("1") ? java.util.Arrays.asList("slow-a", "slow-b") : Collections.emptyList(), names);
            }
        } finally {
            // Resetting in finally keeps a failed run from leaving friends behind for later tests.
            com.brarano.app.logic.FriendManager.getInstance().reset();
        }
    }

    @Test
    public void myAlbumOpenedPlainlyShowsTheInReviewGridAndOpensTheViewer() {
        startSignedIn("plain-album@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        server.addVideo(me, "1", "http://127.0.0.1/media/pa.mp4", "http://127.0.0.1/media/pa.jpg");
        PageRouter.openAlbum(me);
        com.brarano.app.ui.VideoListActivity album = follow(com.brarano.app.ui.VideoListActivity.class);
        android.widget.GridLayout grid = album.findViewById(R.id.approvedVideoGrid);
        waitFor(() -> grid.getChildCount() == 1);
        // Opened without extra arguments, the album shows the in-review grid as well.
        assertEquals(View.VISIBLE, album.findViewById(R.id.inreviewVideoGrid).getVisibility());
        grid.getChildAt(0).performClick();
        follow(com.brarano.app.ui.videogame.VideoPlayerActivity.class);
        // The player opens on top while the album stays open beneath it.
        assertTrue(!album.isFinishing());
    }

    @Test
    public void albumShowsItsSecondPageAfterTheFirst() {
        startSignedIn("pages-me@example.com", "secret1");
        String me = MeowApp.getInstance().getUid();
        // the album asks for 10 videos a page
        for (int i = 0; i < 12; i++) {
            server.addVideo(me, "1", "http://127.0.0.1/media/pg" + i + ".mp4", "http://127.0.0.1/media/pg" + i + ".jpg");
        }
        PageRouter.openAlbum(me);
        com.brarano.app.ui.VideoListActivity album = follow(com.brarano.app.ui.VideoListActivity.class);
        android.widget.GridLayout grid = album.findViewById(R.id.approvedVideoGrid);
        // The first page fills 10 of the 12 tiles.
        waitFor(() -> grid.getChildCount() == 10);
        settled();
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) album.findViewById(R.id.refreshLayout)).beginLoadingMore();
        settled();
        // 10 from the first page plus 2 from the second gives 12.
        assertEquals(12, grid.getChildCount());
    }

    /** The first view of that type under a view, or null. */
    private static View find(View root, Class<? extends View> type) {
        // The match is by type alone. Children are searched in order, depth-first, and the first
        // match found is returned.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
