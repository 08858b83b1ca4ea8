/*
 * Runs the app's chat screens end to end under Robolectric against the test server, which sends
 * texts, media, notices and gifts on a friend's behalf while the signed-in user answers through
 * taps on real views. Most tests reach a ChatActivity through chatFromMessages, which waits for
 * the friend's first "hi" in the Messages list, taps that row and builds the chat that the tap
 * started. The helpers stand in for the system between screens: row lays lists out so their rows
 * exist, open builds the next started activity, and system() pauses or resumes the tab screen
 * beneath. Assertions check both what the views show and what the server recorded.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;

import org.junit.Test;

public class ChatJobsTest extends AppTestBase {

    /** The Messages tab, with its list laid out. */
    private static RecyclerView messagesList(MainTabActivity tabs) {
        // The list only appears once the Messages tab is selected, so the tap comes first; the
        // lambda gives null until the view is a RecyclerView that is actually shown.
        tabs.findViewById(R.id.rb_message).performClick();
        return waitFor(() -> {
            View list = tabs.findViewById(R.id.recyclerView);
            return list instanceof RecyclerView && list.isShown() ? (RecyclerView) list : null;
        });
    }

    /**
     * Under Robolectric nothing lays the list out between frames, so it is measured and laid out
     * by hand at a fixed 1080 by 1920 pixel size. This makes the layout manager bind views for the
     * adapter's current items before the position is looked up.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns null when the position has no laid-out view, for example while the adapter is
        // still empty. Callers either wrap this in waitFor or check for null.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Like follow(), keeping the screen's controller so the test can close it as the system does after finish(). */
    private static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(Class<T> cls) {
        // getNextStartedActivity takes the intent off the started-activity queue, so intents for
        // other classes are dropped while polling. The lambda keeps only an intent whose component
        // names cls.
        android.content.Intent intent = waitFor(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        // setup() takes the new screen through create, start and resume. Returning the controller
        // lets the caller later step it through pause, stop and destroy by hand.
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup();
    }

    /** The system's hand on the screens below the one in front (paused while covered, resumed when it goes). */
    private static android.app.Instrumentation system() {
        return androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
    }

    @Test
    public void textToAnotherUserAndTheirReplyShowsUnreadUntilRead() {
        // The friend exists only on the server. The app never signs in as them; it only receives
        // what the server sends in their name.
        String friend = server.signUp("chat-friend@example.com", "secret1", "Friend");
        MainTabActivity tabs = startSignedIn("chat-me@example.com", "secret1");
        // The app's own uid is read after sign-in. The server needs it to address messages to this
        // user.
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        RecyclerView list = messagesList(tabs);

        server.sendChatText(friend, me, "hello there");
        // Exactly one conversation row is expected. Its position 0 is read once the adapter count
        // reaches 1.
        View first = waitFor(() -> list.getAdapter().getItemCount() == 1 ? row(list, 0) : null);
        assertEquals("hello there", ((TextView) first.findViewById(R.id.tvDesc)).getText().toString());
        // A single unread message from the friend gives an unread badge of "1".
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_unReadCount)).getText().toString());

        first.performClick();
        // Clicking the row starts the chat, but Robolectric does not cover the tab screen by
        // itself. The tabs are paused here as the system would pause them before open() builds the
        // chat.
        system().callActivityOnPause(tabs);
        org.robolectric.android.controller.ActivityController<ChatActivity> screen = open(ChatActivity.class);
        ChatActivity chat = screen.get();
        ((EditText) chat.findViewById(R.id.inputmsg)).setText("hi, how are you?");
        chat.findViewById(R.id.sendmsg).performClick();
        waitFor(() -> server.chatReceived(friend).contains("hi, how are you?"));
        // The send tap clears the input once the text has gone out.
        assertEquals("", ((EditText) chat.findViewById(R.id.inputmsg)).getText().toString());

        server.sendChatText(friend, me, "fine, thanks");
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // The chat now holds three items: the friend's first text, the user's reply and the
        // friend's second text.
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        chat.findViewById(R.id.btn_back).performClick();
        assertTrue(chat.isFinishing());
        // After back, the chat only reports isFinishing. Its controller is driven through pause,
        // stop and destroy, and the tabs are resumed, to match what the system does after
        // finish().
        screen.pause().stop().destroy();
        system().callActivityOnResume(tabs);

        server.sendChatText(friend, me, "are you there?");
        // The Messages row is matched by its latest text, because the row already existed and only
        // its content changes.
        View again = waitFor(() -> {
            View r = row(list, 0);
            return r != null && "are you there?".equals(((TextView) r.findViewById(R.id.tvDesc)).getText().toString()) ? r : null;
        });
        TextView unread = (TextView) again.findViewById(R.id.tv_unReadCount);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The badge shows "1", not "3": messages that were seen inside the chat no longer count as
        // unread.
        assertEquals("1", unread.getText().toString());

        again.performClick();
        follow(ChatActivity.class);
        // Opening the conversation again hides the badge; the row is re-read because the list
        // rebinds it.
        assertEquals(View.GONE, ((TextView) row(list, 0).findViewById(R.id.tv_unReadCount)).getVisibility());
        assertTrue(server.chatReceived(me).contains("are you there?"));
    }

    /** The friend writes first; the user opens the conversation from the Messages list. */
    private static org.robolectric.android.controller.ActivityController<ChatActivity> chatFromMessages(MainTabActivity tabs, String friend) {
        RecyclerView list = messagesList(tabs);
        // This "hi" is always the first chat item. The tests below count it, which is why a fresh
        // chat starts with one item.
        server.sendChatText(friend, com.brarano.app.core.MeowApp.getInstance().getUid(), "hi");
        View first = waitFor(() -> list.getAdapter().getItemCount() == 1 ? row(list, 0) : null);
        first.performClick();
        // As in the first test, the tabs are paused by hand before the started chat is built.
        system().callActivityOnPause(tabs);
        return open(ChatActivity.class);
    }

    /**
     * Only fills the input and taps send. Callers wait on the server themselves, because the
     * message leaves asynchronously.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.inputmsg)).setText(text);
        chat.findViewById(R.id.sendmsg).performClick();
        // the next tap comes in a later frame (a click in the same frame is dropped as a double tap)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void textIsSentWithTranslationUntilFreeQuotaEndsThenVipIsOffered() {
        String friend = server.signUp("chat-es@example.com", "secret1", "Amigo");
        // Setting the friend's language to "es" is what makes the app attach a translation to
        // outgoing texts.
        server.setLanguage(friend, "es");
        MainTabActivity tabs = startSignedIn("chat-translate@example.com", "secret1");
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        // The wait holds back the first send until the app has cached the friend's language.
        // Sending before then could go out without a translation.
        waitFor(() -> "es".equals(com.brarano.app.logic.videogame.LanguageCache.getInstance().getLanguage(friend)));
        android.widget.ImageView translate = (android.widget.ImageView) chat.findViewById(R.id.btnTranslate);
        // Translation is on by default here, so the translate button starts disabled.
        assertTrue(!translate.isEnabled());

        for (int i = 1; i <= 10; i++) {
            String text = "message " + i;
            send(chat, text);
            waitFor(() -> server.chatReceived(friend).contains(text));
            // The server keeps texts and translations in parallel lists, so the translation is
            // read at the same index as its text. For example, "message 3" must pair with "[es]
            // message 3".
            assertEquals("[es] " + text, server.chatTranslationsReceived(friend).get(server.chatReceived(friend).indexOf(text)));
        }
        // The tenth translated message uses up the free quota, and the chat says so with the
        // translate_free_over toast.
        assertEquals(chat.getString(R.string.translate_free_over), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The VIP panel and the enabled translate button come from delayed work. Three seconds of
        // main-looper time are run so that they appear.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.flVip).getVisibility());
        assertTrue(translate.isEnabled());

        send(chat, "message 11");
        waitFor(() -> server.chatReceived(friend).contains("message 11"));
        // Once the quota has run out, the eleventh message is sent with an empty translation.
        assertEquals("", server.chatTranslationsReceived(friend).get(server.chatReceived(friend).indexOf("message 11")));
    }

    /** Opens the chat's more-menu and picks the item at this place. */
    private static void menu(ChatActivity chat, int item) {
        // In these tests the menu items are: 0 opens the profile, 1 follows or unfollows, 2 clears
        // the chat after a confirmation, 3 reports and 4 blocks after a confirmation.
        chat.findViewById(R.id.btnRight).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void reportAndClearFromTheChat() {
        String friend = server.signUp("chat-report-friend@example.com", "secret1", "Reported");
        MainTabActivity tabs = startSignedIn("chat-report@example.com", "secret1");
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);

        menu(chat, 3);
        // Reporting needs no confirmation. It starts ReportActivity straight away.
        assertEquals(com.brarano.app.ui.ReportActivity.class, waitFor(() -> nextStarted()));

        // Clearing asks first; only the dialog's positive button empties the message list.
        menu(chat, 2);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> messages.getAdapter().getItemCount() == 0);
    }

    @Test
    public void photoPickedWithThePickerIsUploadedAndSent() throws Exception {
        String friend = server.signUp("chat-photo-friend@example.com", "secret1", "Photo");
        MainTabActivity tabs = startSignedIn("chat-photo@example.com", "secret1");
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        // An 800 by 600 PNG is written under DCIM on external storage, where the file picker lists
        // pictures.
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/beach.png");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage and camera permissions are granted before the tap so that the photo button
        // reaches the picker without a permission prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                com.brarano.app.permission.PermissionHelper.PermissionGroups.storage);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                com.brarano.app.permission.PermissionHelper.PermissionGroups.camera);

        chat.findViewById(R.id.btn_takePhoto).performClick();
        // The photo button starts the picker for a result, and the picker is built from that exact
        // intent. This keeps its request code available for the result handed back later.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = waitFor(() ->
                org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult());
        droidninja.filepicker.FilePickerActivity picker = org.robolectric.Robolectric
                .buildActivity(droidninja.filepicker.FilePickerActivity.class, pick.intent).setup().get();
        // The picker's list is found by walking its window's views. The lambda gives null until
        // that list has at least one entry.
        android.widget.ListView files = waitFor(() -> {
            android.widget.ListView l = findList(picker.getWindow().getDecorView());
            return l != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        // at ends as the index of the entry equal to the photo's path. If no entry matches, it
        // stays -1.
        int at = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (photo.getPath().equals(files.getAdapter().getItem(i))) at = i;
        }
        // The clicked view is null; the position and the id both equal at.
        files.performItemClick(null, at, at);
        assertTrue(picker.isFinishing());
        org.robolectric.shadows.ShadowActivity shadowPicker = org.robolectric.Shadows.shadowOf(picker);
        // The picker's result code and intent are passed back to the chat, as the system would
        // deliver onActivityResult.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick.intent, shadowPicker.getResultCode(), shadowPicker.getResultIntent());

        // The upload shows up as a chat message whose content starts with the image base URL. The
        // first such message is taken as the photo's address.
        String url = waitFor(() -> {
            for (String got : server.chatReceived(friend)) {
                if (got.startsWith(com.brarano.app.common.AppConfig.imageBaseUrl)) return got;
            }
            return null;
        });
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // A 200 response shows the uploaded file is really stored at that address.
        assertEquals(200, stored.getResponseCode());
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // Two items: the friend's "hi" and the photo.
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
    private static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void systemNoticeShowsUnreadOnMessagesAndOpensInNotices() {
        MainTabActivity tabs = startSignedIn("chat-notice@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        // The result is unused; the call only switches to the Messages tab so that its notice row
        // is laid out.
        messagesList(tabs);
        server.sendNotice(me, "Your video was approved");
        // findViewById returns the first match in the tab screen's tree. With no conversations
        // yet, that is the notice row's badge.
        TextView count = (TextView) tabs.findViewById(R.id.tv_unReadCount);
        waitFor(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
        assertEquals("Your video was approved", ((TextView) tabs.findViewById(R.id.tvDesc)).getText().toString());

        tabs.findViewById(R.id.rl_notify).performClick();
        // Tapping the notice row hides its badge at once, before the notices screen is even built.
        assertEquals(View.GONE, count.getVisibility());
        com.brarano.app.ui.videogame.VideoMessageActivity notices = follow(com.brarano.app.ui.videogame.VideoMessageActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Your video was approved", ((TextView) row(list, 0).findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void emptyTextIsNotSent() {
        String friend = server.signUp("chat-empty-friend@example.com", "secret1", "Empty");
        MainTabActivity tabs = startSignedIn("chat-empty@example.com", "secret1");
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);

        // An empty text is tapped first. send idles the looper, so the following tap is not
        // dropped as a double tap.
        send(chat, "");
        send(chat, "after the empty one");
        waitFor(() -> server.chatReceived(friend).contains("after the empty one"));
        // Only one text reached the server, which shows the empty one was never sent.
        assertEquals(1, server.chatReceived(friend).size());
        // The chat holds the friend's "hi" and the non-empty reply only.
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    @Test
    public void aMessageReportedFromItsLongPressMenuIsDeletedFromTheChat() {
        String friend = server.signUp("chat-delete-friend@example.com", "secret1", "Rude");
        MainTabActivity tabs = startSignedIn("chat-delete@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        server.sendChatText(friend, me, "something rude");
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // The chat holds the friend's "hi" and the rude message, at positions 0 and 1.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);

        // Long-pressing the rude message opens its own menu, and item 0 there reports it.
        row(messages, 1).performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // Only "hi" remains, so the report also removed the reported message from the chat.
        assertEquals("hi", ((TextView) row(messages, 0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals(com.brarano.app.ui.ReportActivity.class, waitFor(() -> nextStarted()));
    }

    /**
     * Matches a substring anywhere in any line of the server's log. It is false when no line
     * contains text.
     */
    private static boolean logged(String text) {
        for (String line : server.getLog()) {
            if (line.contains(text)) return true;
        }
        return false;
    }

    /**
     * The generic form of findList: it checks v itself first, then its children depth first, and
     * returns null if nothing is of the given type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The gift panel opened from the chat, once the gift list came. */
    private static android.widget.GridView giftPanel(ChatActivity chat) {
        // The gift panel becomes visible as soon as the button is tapped. Its grid is added only
        // once the gift list has loaded, hence the wait.
        chat.findViewById(R.id.btn_vip).performClick();
        android.view.ViewGroup panel = (android.view.ViewGroup) chat.findViewById(R.id.gift_content);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return waitFor(() -> find(panel, android.widget.GridView.class));
    }

    @Test
    public void giftFromTheChatSpendsCardsAndTheFriendEarnsIt() {
        String friend = server.signUp("chat-gift-friend@example.com", "secret1", "Lucky");
        // Only the account's uid is needed here. Cards are added before the app starts, so its
        // first load already shows 30.
        String me = signedIn("chat-gift@example.com", "secret1");
        server.addCards(me, 30, "Gift from support");
        // The app is started from its splash screen, and follow then picks up the main tabs that
        // the splash screen opens.
        org.robolectric.Robolectric.buildActivity(com.chatparty.io.ui.SplashActivity.class).setup();
        ChatActivity chat = chatFromMessages(follow(MainTabActivity.class), friend).get();
        android.widget.GridView gifts = giftPanel(chat);
        TextView balance = (TextView) chat.findViewById(R.id.tvCardValue);
        assertEquals("30", balance.getText().toString());

        // the second gift costs 20 cards
        gifts.performItemClick(null, 1, 1);
        // Worked numbers: 30 cards minus the 20-card gift leaves 10, both on screen and on the
        // server. The friend earns the same 20 as diamonds.
        waitFor(() -> "10".equals(balance.getText().toString()));
        assertEquals("10", server.money(me, "cards"));
        assertEquals("20", server.money(friend, "diamonds"));
    }

    @Test
    public void giftWithTooFewCardsIsRefusedAndTheCardShopSellsNothingUnpaid() {
        String friend = server.signUp("chat-poor-friend@example.com", "secret1", "Waiting");
        MainTabActivity tabs = startSignedIn("chat-poor@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        android.widget.GridView gifts = giftPanel(chat);
        TextView balance = (TextView) chat.findViewById(R.id.tvCardValue);
        // No cards were added, so the balance starts at 0.
        assertEquals("0", balance.getText().toString());

        gifts.performItemClick(null, 0, 0);
        // The gift request still reaches the server, as the log shows, but the friend earns
        // nothing.
        waitFor(() -> logged("POST gift/send as " + me));
        assertEquals("0", server.money(friend, "diamonds"));

        chat.findViewById(R.id.rl_purchase).performClick();
        android.view.ViewGroup shop = (android.view.ViewGroup) chat.findViewById(R.id.card_content);
        assertEquals(View.VISIBLE, shop.getVisibility());
        // The card shop's grid also arrives only after its packages have loaded.
        android.widget.GridView cards = waitFor(() -> find(shop, android.widget.GridView.class));
        waitFor(() -> cards.getAdapter().getCount() > 0);
        cards.performItemClick(null, 0, 0);
        // The wait ends on a log line for this user's package that ends with "(unpaid)". The
        // checks below then confirm no cards were credited.
        waitFor(() -> server.getLog().stream().anyMatch(line -> line.contains("for " + me + " package") && line.endsWith("(unpaid)")));
        assertEquals("0", server.money(me, "cards"));
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void videoCallStartedFromTheChatRingsTheFriend() {
        String friend = server.signUp("chat-call-friend@example.com", "secret1", "Caller");
        MainTabActivity tabs = startSignedIn("chat-call@example.com", "secret1");
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        // Camera and microphone are granted before the call button is tapped.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // the call screen loops its animations: frames run only as the test lets time pass
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            chat.findViewById(R.id.btn_call).performClick();
            com.brarano.app.ui.videogame.CallChatActivity call = follow(com.brarano.app.ui.videogame.CallChatActivity.class);
            // Starting the call from the call screen makes the server hold an active call for the
            // friend. Its id is then used to read its state.
            call.findViewById(R.id.ivBottomRight).performClick();
            String gid = waitFor(() -> server.activeCall(friend));
            assertEquals("ringing", server.callState(gid));
            assertEquals(View.VISIBLE, call.findViewById(R.id.layout_Calling).getVisibility());
        } finally {
            // The paused Choreographer is static state, so it is unpaused in finally. This keeps
            // the pause from leaking into later tests even when an assertion fails.
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void aReceivedVoiceMessagePlaysWhenTapped() {
        String friend = server.signUp("chat-voice-friend@example.com", "secret1", "Singer");
        MainTabActivity tabs = startSignedIn("chat-voice@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        String voice = com.brarano.app.common.AppConfig.imageBaseUrl + "voice/" + friend + "/hello.aac";
        // the phone's player knows the recording: three seconds long
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(voice),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // Message type 3 is sent with no thumbnail.
        server.sendChatMedia(friend, me, 3, voice, null);
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        View row = row(messages, 1);
        // A voice message is shown as the msgtype_voice text filled in with the sender's name.
        assertEquals(chat.getString(R.string.msgtype_voice, "Singer"), ((TextView) row.findViewById(R.id.tvContent)).getText().toString());

        row.performClick();
        waitFor(() -> com.brarano.app.logic.videogame.VideoGameSoundPlayer.isPlaying()
                && voice.equals(com.brarano.app.logic.videogame.VideoGameSoundPlayer.getCurrentAudioId()));
        // Four seconds of looper time outlast the three-second recording, so playback must have
        // ended.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(!com.brarano.app.logic.videogame.VideoGameSoundPlayer.isPlaying());
    }

    @Test
    public void aReceivedPhotoOpensItsPreviewAndAVideoItsPlayer() {
        String friend = server.signUp("chat-media-friend@example.com", "secret1", "Shows");
        MainTabActivity tabs = startSignedIn("chat-media@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        ChatActivity chat = chatFromMessages(tabs, friend).get();
        String base = com.brarano.app.common.AppConfig.imageBaseUrl + friend + "/";
        // Type 2 is sent with a full image and a small one, and type 4 with a video and its cover
        // picture.
        server.sendChatMedia(friend, me, 2, base + "beach.jpg", base + "beach_small.jpg");
        server.sendChatMedia(friend, me, 4, base + "party.mp4", base + "party.jpg");
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // Three items: "hi", the photo at position 1 and the video at position 2.
        waitFor(() -> messages.getAdapter().getItemCount() == 3);

        row(messages, 1).findViewById(R.id.ivImage).performClick();
        com.brarano.app.ui.videogame.UMediaPreviewActivity preview = follow(com.brarano.app.ui.videogame.UMediaPreviewActivity.class);
        assertTrue(!preview.isFinishing());
        // the preview pages through the chat's photos and videos, from the tapped one
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) preview.findViewById(R.id.viewpager);
        // Only the photo and the video are media, so the pager has two pages. The text "hi" is
        // left out.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        row(messages, 2).findViewById(R.id.ivImage).performClick();
        // The video row does not use follow. The started intent is checked for its target class
        // first and then built by hand, so its "msg" extra can be inspected.
        android.content.Intent play = waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(com.brarano.app.ui.videogame.ChatPrivateVideoActivity.class.getName(), play.getComponent().getClassName());
        com.brarano.app.ui.videogame.ChatPrivateVideoActivity player = org.robolectric.Robolectric
                .buildActivity(com.brarano.app.ui.videogame.ChatPrivateVideoActivity.class, play).setup().get();
        assertTrue(!player.isFinishing());
        assertTrue(play.getStringExtra("msg").contains(base + "party.mp4"));
    }

    @Test
    public void followThenUnfollowFromTheChatMenu() {
        String friend = server.signUp("chat-follow-friend@example.com", "secret1", "Star");
        MainTabActivity tabs = startSignedIn("chat-follow@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        ChatActivity chat = chatFromMessages(tabs, friend).get();

        menu(chat, 1);
        waitFor(() -> server.isFollowing(me, friend));
        // the app hears the server's answer
        waitFor(() -> com.brarano.app.logic.FriendManager.getInstance().isFriend(friend));
        chat.findViewById(R.id.btnRight).performClick();
        android.app.AlertDialog again = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // With the follow in place, item 1 of the reopened menu reads cancel_follow, and tapping
        // it unfollows.
        assertEquals(chat.getString(R.string.cancel_follow), org.robolectric.Shadows.shadowOf(again).getItems()[1].toString());
        org.robolectric.Shadows.shadowOf(again).clickOnItem(1);
        waitFor(() -> !server.isFollowing(me, friend));
    }

    @Test
    public void blockFromTheChatMenuClosesTheChat() {
        String friend = server.signUp("chat-block-friend@example.com", "secret1", "Pest");
        MainTabActivity tabs = startSignedIn("chat-block@example.com", "secret1");
        String me = com.brarano.app.core.MeowApp.getInstance().getUid();
        ChatActivity chat = chatFromMessages(tabs, friend).get();

        menu(chat, 4);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Blocking is confirmed on the server first; the chat then closes itself.
        waitFor(() -> server.hasBlocked(me, friend));
        waitFor(() -> chat.isFinishing());
    }

    @Test
    public void theFriendsProfileOpensFromTheChatMenu() {
        String friend = server.signUp("chat-profile-friend@example.com", "secret1", "Known");
        MainTabActivity tabs = startSignedIn("chat-profile@example.com", "secret1");
        ChatActivity chat = chatFromMessages(tabs, friend).get();

        menu(chat, 0);
        com.brarano.app.ui.UserProfileActivity profile = follow(com.brarano.app.ui.UserProfileActivity.class);
        TextView name = (TextView) profile.findViewById(R.id.tv_nickname);
        // The nickname loads asynchronously after the profile screen opens.
        waitFor(() -> "Known".equals(name.getText().toString()));
    }

    /** A video for the chat: the recorder opened as the chat's media button does, a tap starts recording and the screen says so. */
    @Test
    public void theVideoRecorderSaysWhenRecordingStarts() {
        // Only sign-in is needed, because the recorder is opened directly through PageRouter
        // rather than from a chat.
        startSignedIn("rec-me@example.com", "secret1");
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera is registered at id 0 in Robolectric's camera shadow, so the
        // recorder has a camera to open.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        com.brarano.app.ui.PageRouter.openMediaRecorder(com.brarano.app.permission.PermissionHelper.REQUEST_CODE_TAKE_VIDEO, true);
        com.brarano.app.ui.WndMediaRecorder recorder = follow(com.brarano.app.ui.WndMediaRecorder.class);
        android.view.SurfaceHolder holder = ((android.view.SurfaceView) recorder.findViewById(R.id.surfaceView)).getHolder();
        // The surface callbacks are called by hand; the recording tap comes between the created
        // and destroyed calls.
        recorder.surfaceCreated(holder);
        recorder.findViewById(R.id.ivRecord).performClick();
        // Idling runs the work posted by the record tap before the tip text is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(recorder.getString(R.string.recording), ((TextView) recorder.findViewById(R.id.tvRecordTip)).getText().toString());
        recorder.surfaceDestroyed(holder);
    }
}
