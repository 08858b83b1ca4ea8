/*
 * Tests the Me tab and the screens reached from it: profile editing, settings, language, the block
 * list, follower and following lists, call history, tags, level and rankings. Each test taps
 * through real activities under Robolectric and checks both the views and the test server's
 * records. Every test starts from meTab, which signs in and waits until the Me tab shows the
 * account's default nickname. It then reaches a screen by a tap or a PageRouter call and picks it
 * up with follow. Other users are created through the app by otherUser, and clicksEnabled clears
 * state that singletons keep from the previous test before each test runs.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.ui.BlockListActivity;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.LanguageActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.VideoUserProfileModifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeJobsTest extends AppTestBase {

    @Before
    public void clicksEnabled() throws Exception {
        // Singletons outlive the application of the test before; drop what they hold of it.
        for (String name : new String[]{"activityTracker", "notifier"}) {
            // The field is read by name through reflection, and both fields are set to null on the
            // singleton instance.
            java.lang.reflect.Field f = com.brarano.app.ui.KeepAlive.KeepAliveManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(com.brarano.app.ui.KeepAlive.KeepAliveManager.getInstance(), null);
        }
        // mInstance is static, so it is set on a null target. LocalBroadcastManager.getInstance
        // then builds a fresh manager for the current application.
        java.lang.reflect.Field broadcasts = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Friend and call-record state would otherwise carry follows and calls over from the
        // previous test.
        com.brarano.app.logic.FriendManager.getInstance().reset();
        com.brarano.app.logic.videogame.CallRecordManager.getInstance().reset();
    }

    /** The program's start signed in, then the Me tab, once it shows the profile. */
    private static MainTabActivity meTab(String account) {
        MainTabActivity tabs = startSignedIn(account, "secret1");
        tabs.findViewById(R.id.rb_me).performClick();
        // A new account's nickname is the part of its account name before "@". For example,
        // "me-show@…" is expected to show "me-show", so this wait also proves the profile has
        // loaded.
        waitFor(() -> tabs.findViewById(R.id.tvNickName) != null
                && text(tabs, R.id.tvNickName).equals(account.split("@")[0]));
        return tabs;
    }

    /** Another person's account, made through the app, which then signs it out again. */
    private static String otherUser(String account) {
        String uid = signedIn(account, "secret1");
        // Signing out here leaves the app signed out, so the tested account can sign in next from
        // a clean start.
        com.brarano.app.logic.SessionCleaner.logout();
        return uid;
    }

    /** Back on the main tabs after the screen on top of them closed. */
    private static void backTo(Activity below) {
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming reruns the tab screen's resume path. The tests then wait for
        // the refreshed values to appear on the tab.
        inst.callActivityOnPause(below);
        inst.callActivityOnResume(below);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static VideoOtherSettingActivity settings(MainTabActivity tabs) {
        tabs.findViewById(R.id.rl_setting).performClick();
        return follow(VideoOtherSettingActivity.class);
    }

    /**
     * Unlike a single lookup, this retries the layout until a ViewHolder exists at the position.
     * measure(0, 0) is an unspecified measure spec, and the list is laid out at 480 by 2000.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.findViewHolderForAdapterPosition(position);
        });
        // The wait's own result is discarded, and the holder is looked up once more after the last
        // layout.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void meTabShowsMyProfile() {
        MainTabActivity tabs = meTab("me-show@example.com");
        // The ID line is "ID:" followed by the app's uid.
        assertEquals("ID:" + MeowApp.getInstance().getUid(), text(tabs, R.id.tvID));
    }

    @Test
    public void editProfileRejectsAnAgeUnder18() {
        MainTabActivity tabs = meTab("me-age@example.com");
        tabs.findViewById(R.id.ibSetting).performClick();
        VideoUserProfileActivity edit = follow(VideoUserProfileActivity.class);
        ((EditText) edit.findViewById(R.id.etModifyAge)).setText("12");
        edit.findViewById(R.id.right_text_button).performClick();
        assertEquals(edit.getString(R.string.error_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeNicknameShowsOnMeTab() {
        MainTabActivity tabs = meTab("me-nick@example.com");
        PageRouter.openModifyVideoProfile("nickname", false, false);
        VideoUserProfileModifyActivity modify = follow(VideoUserProfileModifyActivity.class);
        ((EditText) modify.findViewById(R.id.etModifyNickName)).setText("Nicky");
        modify.findViewById(R.id.buttonNext).performClick();
        String uid = MeowApp.getInstance().getUid();
        // The server must hold the new nickname before the modify screen closes. Only then is the
        // tab refreshed through backTo.
        waitFor(() -> "Nicky".equals(server.me(uid, "nickname")));
        waitFor(modify::isFinishing);
        backTo(tabs);
        waitFor(() -> text(tabs, R.id.tvNickName).equals("Nicky"));
    }

    @Test
    public void changeNicknameRejectsOneLetter() {
        meTab("me-short@example.com");
        PageRouter.openModifyVideoProfile("nickname", false, false);
        VideoUserProfileModifyActivity modify = follow(VideoUserProfileModifyActivity.class);
        ((EditText) modify.findViewById(R.id.etModifyNickName)).setText("N");
        modify.findViewById(R.id.buttonNext).performClick();
        assertEquals(modify.getString(R.string.error_nick_input), ShadowToast.getTextOfLatestToast());
        // The one-letter name is refused, and the server keeps the default nickname taken from the
        // account name.
        assertEquals("me-short", server.me(MeowApp.getInstance().getUid(), "nickname"));
    }

    @Test
    public void changeAgeShowsOnMeTab() {
        MainTabActivity tabs = meTab("me-old@example.com");
        PageRouter.openModifyVideoProfile("age", false, false);
        VideoUserProfileModifyActivity modify = follow(VideoUserProfileModifyActivity.class);
        ((EditText) modify.findViewById(R.id.etModifyAge)).setText("30");
        modify.findViewById(R.id.buttonNext).performClick();
        String uid = MeowApp.getInstance().getUid();
        // The wait ends once the server's birthday differs from the account's starting value;
        // typing an age stores a new birthday.
        waitFor(() -> !"1990-01-01".equals(server.me(uid, "birthday")));
        waitFor(modify::isFinishing);
        backTo(tabs);
        waitFor(() -> text(tabs, R.id.tvAge).equals("30"));
    }

    @Test
    public void signOutReturnsToLogin() {
        MainTabActivity tabs = meTab("me-out@example.com");
        String uid = MeowApp.getInstance().getUid();
        String token = MeowApp.getInstance().getAccessToken();
        VideoOtherSettingActivity settings = settings(tabs);
        settings.findViewById(R.id.tvQuit).performClick();
        // The quit tap opens a confirmation dialog, and its OK button signs out.
        waitFor(() -> ShadowDialog.getLatestDialog()).findViewById(R.id.buttonOK).performClick();
        follow(GoogleStartActivity.class);
        // After sign-out the app's uid reads "0", and the server no longer holds the old session.
        assertEquals("0", MeowApp.getInstance().getUid());
        assertFalse(server.isSession(uid, token));
    }

    @Test
    public void hideMyLocation() {
        MainTabActivity tabs = meTab("me-geo@example.com");
        String uid = MeowApp.getInstance().getUid();
        VideoOtherSettingActivity settings = settings(tabs);
        // The screen reads the setting from the server as it opens; the user taps once it is there.
        waitFor(() -> com.brarano.app.util.AppSettings.getShowGeoData() != null);
        settings.findViewById(R.id.scLocationSwitch).performClick();
        // The first tap turns location sharing off, stored as "0". The second tap turns it back
        // on, stored as "1".
        waitFor(() -> "0".equals(server.me(uid, "showGeo")));
        clicksOn();
        settings.findViewById(R.id.scLocationSwitch).performClick();
        waitFor(() -> "1".equals(server.me(uid, "showGeo")));
    }

    @Test
    public void changePhoneNumberWithACode() {
        meTab("me-phone@example.com");
        String uid = MeowApp.getInstance().getUid();
        PageRouter.openModifyVideoProfile("mobile_num", false, false);
        VideoUserProfileModifyActivity modify = follow(VideoUserProfileModifyActivity.class);
        modify.findViewById(R.id.tvCountryCode).performClick();
        // The user picks the United Kingdom in the country list.
        android.content.Intent picker = waitFor(() -> org.robolectric.Shadows.shadowOf(modify).getNextStartedActivityForResult()).intent;
        // The country picker's result is supplied directly, with code "44" and the country's names
        // as extras.
        org.robolectric.Shadows.shadowOf(modify).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("code", "44").putExtra("country", "United Kingdom").putExtra("short_name", "GB"));
        ((EditText) modify.findViewById(R.id.etModifyMobileNumber)).setText("7700900123");
        modify.findViewById(R.id.btnVerifyCode).performClick();
        // The server files the code under the full number: "+", the country code, a space, then
        // the digits.
        String code = waitFor(() -> server.codeFor("+44 7700900123"));
        ((EditText) modify.findViewById(R.id.etModifyMobileNumberVerifyCode)).setText(code);
        modify.findViewById(R.id.buttonNext).performClick();
        waitFor(() -> "+44 7700900123".equals(server.me(uid, "phone")));
        waitFor(modify::isFinishing);
        // Changing the number keeps the same account, so the uid is unchanged.
        assertEquals(uid, MeowApp.getInstance().getUid());
    }

    /** The phone popup: a code is sent to the number with the country's code, then the number becomes mine. */
    @Test
    public void changePhoneNumberInThePopup() {
        MainTabActivity tabs = meTab("me-popphone@example.com");
        String uid = MeowApp.getInstance().getUid();
        com.brarano.app.ui.PopUpdatePhoneFragment pop = new com.brarano.app.ui.PopUpdatePhoneFragment();
        // The popup is given an empty argument bundle. commitNow attaches it at once, so its view
        // exists for the next line.
        pop.setArguments(new android.os.Bundle());
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pop).commitNow();
        View popup = pop.getView();
        ((EditText) popup.findViewById(R.id.et_phone_number)).setText("2025550143");
        popup.findViewById(R.id.btnSave).performClick();
        // With no country chosen, the number is sent with "+1" in front.
        String code = waitFor(() -> server.codeFor("+1 2025550143"));
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4, R.id.et_code5, R.id.et_code6};
        // The six code boxes only appear once the code has been sent. Typing before that would
        // fill hidden fields.
        waitFor(() -> popup.findViewById(R.id.rl_phone_code).getVisibility() == View.VISIBLE);
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) popup.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        // The same save button, pressed a second time, now submits the code.
        popup.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "+1 2025550143".equals(server.me(uid, "phone")));
    }

    @Test
    public void chooseLanguage() {
        MainTabActivity tabs = meTab("me-lang@example.com");
        settings(tabs).findViewById(R.id.btnLanguage).performClick();
        LanguageActivity language = follow(LanguageActivity.class);
        RecyclerView list = (RecyclerView) language.findViewById(R.id.recyclerView);
        // Row 2 of the language list is Spanish. Picking it switches the app's locale to "es", and
        // the settings screen then shows the language's own name.
        row(list, 2).itemView.performClick();
        assertEquals("es", MeowApp.getInstance().getResources().getConfiguration().locale.getLanguage());
        VideoOtherSettingActivity again = settings(tabs);
        assertEquals("Español", text(again, R.id.tvLanguage));
    }

    @Test
    public void unblockFromBlockList() {
        String other = otherUser("me-blocked@example.com");
        MainTabActivity tabs = meTab("me-blocker@example.com");
        String uid = MeowApp.getInstance().getUid();
        // The block goes through BlackListManager, while the final check reads BlockListManager.
        // The test covers both the server record and the reloaded local list.
        BlackListManager.getInstance().block(other);
        waitFor(() -> server.hasBlocked(uid, other));
        settings(tabs).findViewById(R.id.btnBlock).performClick();
        BlockListActivity blocks = follow(BlockListActivity.class);
        // settled() comes between opening the block list and reading its first row.
        settled();
        RecyclerView list = (RecyclerView) blocks.findViewById(R.id.block_list);
        RecyclerView.ViewHolder row = row(list, 0);
        assertEquals("me-blocked", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        clicksOn();
        row.itemView.findViewById(R.id.btnRemove).performClick();
        waitFor(() -> !server.hasBlocked(uid, other));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The next sign-in clears the list and loads the saved one again.
        settled();
        // Clearing and then refreshing reloads the list from the server. The unblocked user must
        // not come back.
        BlockListManager.getInstance().clearAll();
        BlockListManager.getInstance().refresh();
        settled();
        assertFalse(BlockListManager.getInstance().isBlocked(other));
    }

    @Test
    public void followersListShowsMyFans() {
        String fan = otherUser("me-fan@example.com");
        MainTabActivity tabs = meTab("me-star@example.com");
        // The fan follows this user on the server only after the Me tab is showing.
        server.follow(fan, MeowApp.getInstance().getUid());
        tabs.findViewById(R.id.followLayout).performClick();
        FriendListActivity fans = follow(FriendListActivity.class);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Opened from followLayout, the friend list is titled with the fans string.
        assertEquals(fans.getString(R.string.fans), text(fans, R.id.title_text));
    }

    @Test
    public void fansListOpenedAgainShowsEachFanOnce() {
        String orla = otherUser("Orla@fans.example.com");
        String tamsin = otherUser("Tamsin@fans.example.com");
        MainTabActivity tabs = meTab("me-popular@example.com");
        server.follow(orla, MeowApp.getInstance().getUid());
        server.follow(tamsin, MeowApp.getInstance().getUid());
        // The fans list is opened twice. Each time it must list the two fans exactly once and in
        // the same order, so a second load must not add duplicates.
        for (int opening = 0; opening < 2; opening++) {
            tabs.findViewById(R.id.followLayout).performClick();
            FriendListActivity fans = follow(FriendListActivity.class);
            RecyclerView list = (RecyclerView) fans.findViewById(R.id.recyclerView);
            settled();
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                names.add(((TextView) row(list, i).itemView.findViewById(R.id.tvName)).getText().toString());
            }
            assertEquals(java.util.Arrays.asList("Orla", "Tamsin"), names);
            // The list screen is finished before the next opening, so follow picks up a new
            // screen.
            fans.finish();
        }
    }

    @Test
    public void unfollowFromFollowingList() {
        String idol = otherUser("me-idol@example.com");
        MainTabActivity tabs = meTab("me-follower@example.com");
        String uid = MeowApp.getInstance().getUid();
        server.follow(uid, idol);
        tabs.findViewById(R.id.followingLayout).performClick();
        FriendListActivity following = follow(FriendListActivity.class);
        // Opened from followingLayout, the same list screen is titled with the friends string.
        assertEquals(following.getString(R.string.friends), text(following, R.id.title_text));
        RecyclerView list = (RecyclerView) following.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = row(list, 0);
        row.itemView.findViewById(R.id.btn_unfollow).performClick();
        waitFor(() -> !server.isFollowing(uid, idol));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deleteACallFromCallHistory() {
        String host = otherUser("me-callee@example.com");
        MainTabActivity tabs = meTab("me-caller@example.com");
        String uid = MeowApp.getInstance().getUid();
        // A call is placed, answered and hung up on the server. This leaves one finished call,
        // with id gid, in this user's history.
        String gid = server.placeCall(uid, host);
        assertTrue(server.answerCall(host));
        assertTrue(server.hangUp(uid));
        tabs.findViewById(R.id.rl_calllog).performClick();
        com.brarano.app.ui.videogame.CallHistoryActivity history = follow(com.brarano.app.ui.videogame.CallHistoryActivity.class);
        RecyclerView list = waitFor(() -> (RecyclerView) history.findViewById(R.id.recyclerView));
        RecyclerView.ViewHolder row = row(list, 0);
        assertEquals("me-callee", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        row.itemView.findViewById(R.id.btn_delete).performClick();
        // Deleting the row removes the call from the server's history as well as from the list.
        waitFor(() -> !server.callHistory(uid).contains(gid));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aboutShowsTheVersion() {
        MainTabActivity tabs = meTab("me-about@example.com");
        settings(tabs).findViewById(R.id.llAbout).performClick();
        com.brarano.app.ui.videogame.AboutActivity about = follow(com.brarano.app.ui.videogame.AboutActivity.class);
        // The version line is the app name, a space, then the version number.
        assertEquals(about.getString(R.string.app_name) + " 1.0.0", text(about, R.id.tvVersion));
    }

    @Test
    public void completeMyInfo() {
        MainTabActivity tabs = meTab("me-perfect@example.com");
        String uid = MeowApp.getInstance().getUid();
        PageRouter.openSetUserInfo();
        com.brarano.app.ui.videogame.PerfectInfoActivity info = follow(com.brarano.app.ui.videogame.PerfectInfoActivity.class);
        ((EditText) info.findViewById(R.id.etNickname)).setText("Perfect");
        ((android.widget.RadioButton) info.findViewById(R.id.rbWoman)).setChecked(true);
        ((EditText) info.findViewById(R.id.etAge)).setText("25");
        info.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Perfect".equals(server.me(uid, "nickname")));
        waitFor(info::isFinishing);
        backTo(tabs);
        // Both the nickname and the age entered on the info screen must reach the Me tab after it
        // resumes.
        waitFor(() -> text(tabs, R.id.tvNickName).equals("Perfect") && text(tabs, R.id.tvAge).equals("25"));
    }

    @Test
    public void completeMyInfoAsksForTheGender() {
        meTab("me-nogender@example.com");
        PageRouter.openSetUserInfo();
        com.brarano.app.ui.videogame.PerfectInfoActivity info = follow(com.brarano.app.ui.videogame.PerfectInfoActivity.class);
        ((EditText) info.findViewById(R.id.etAge)).setText("25");
        info.findViewById(R.id.btnSave).performClick();
        // With no gender picked, saving shows please_choose_gender and leaves the screen open.
        assertEquals(info.getString(R.string.please_choose_gender), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void searchMyFriendsLocally() {
        String friend = otherUser("me-Bella@example.com");
        MainTabActivity tabs = meTab("me-searcher@example.com");
        server.follow(MeowApp.getInstance().getUid(), friend);
        tabs.findViewById(R.id.followingLayout).performClick();
        FriendListActivity following = follow(FriendListActivity.class);
        waitFor(() -> ((RecyclerView) following.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        PageRouter.openPageById("search_local_friend");
        com.brarano.app.ui.SearchLocalFriendActivity search = follow(com.brarano.app.ui.SearchLocalFriendActivity.class);
        ((EditText) search.findViewById(R.id.et_input)).setText("Bella");
        // The tap on tv_cancel runs the search here. The result is asserted without waiting, so it
        // comes from the following list already loaded, with no server round trip.
        search.findViewById(R.id.tv_cancel).performClick();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("me-Bella", ((TextView) row(results, 0).itemView.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void myFollowersPage() {
        String fan = otherUser("me-admirer@example.com");
        meTab("me-admired@example.com");
        server.follow(fan, MeowApp.getInstance().getUid());
        // The followers page is opened by its page id rather than by a tap.
        PageRouter.openPageById("my_follower");
        com.brarano.app.ui.videogame.MyFollowsActivity followers = follow(com.brarano.app.ui.videogame.MyFollowsActivity.class);
        RecyclerView list = (RecyclerView) followers.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("me-admirer", ((TextView) row(list, 0).itemView.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void editAvatarNicknameAndAge() throws Exception {
        MainTabActivity tabs = meTab("me-edit@example.com");
        String uid = MeowApp.getInstance().getUid();
        tabs.findViewById(R.id.ibSetting).performClick();
        VideoUserProfileActivity edit = follow(VideoUserProfileActivity.class);
        org.robolectric.Shadows.shadowOf(edit.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        edit.findViewById(R.id.ivHeader).performClick();
        // The user picks a photo in the picker, then crops it.
        android.content.Intent picker = waitFor(() -> org.robolectric.Shadows.shadowOf(edit).getNextStartedActivityForResult()).intent;
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        picked.add(photo.getPath());
        org.robolectric.Shadows.shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        android.content.Intent crop = waitFor(() -> org.robolectric.Shadows.shadowOf(edit).getNextStartedActivityForResult()).intent;
        // The crop request names its output file in EXTRA_OUTPUT. The test writes bytes there
        // itself, as a cropper would, before returning OK.
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), new byte[]{5, 6, 7, 8});
        org.robolectric.Shadows.shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new android.content.Intent());
        // The upload_successed toast marks the finished avatar upload, which comes before the
        // nickname and age are saved.
        waitFor(() -> edit.getString(R.string.upload_successed).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.etModifyNickName)).setText("Edith");
        ((EditText) edit.findViewById(R.id.etModifyAge)).setText("40");
        edit.findViewById(R.id.right_text_button).performClick();
        waitFor(() -> "Edith".equals(server.me(uid, "nickname")));
        // A non-empty headImg on the server shows the avatar was stored.
        assertTrue(server.me(uid, "headImg").length() > 0);
        waitFor(edit::isFinishing);
        backTo(tabs);
        waitFor(() -> text(tabs, R.id.tvNickName).equals("Edith") && text(tabs, R.id.tvAge).equals("40"));
    }

    @Test
    public void quickProfileDialogSavesGenderAndAge() {
        MainTabActivity tabs = meTab("me-quick@example.com");
        String uid = MeowApp.getInstance().getUid();
        com.brarano.app.ui.dialog.ProfileDialog dialog = new com.brarano.app.ui.dialog.ProfileDialog.Builder(tabs).create();
        dialog.show();
        dialog.findViewById(R.id.checkBoxWoman).performClick();
        ((EditText) dialog.findViewById(R.id.etAge)).setText("22");
        dialog.findViewById(R.id.buttonOK).performClick();
        // Choosing the woman checkbox is stored as gender "0", and the typed age replaces the
        // starting birthday.
        waitFor(() -> "0".equals(server.me(uid, "gender")) && !"1990-01-01".equals(server.me(uid, "birthday")));
    }

    @Test
    public void quickProfileDialogAsksForTheAge() {
        MainTabActivity tabs = meTab("me-quick-noage@example.com");
        com.brarano.app.ui.dialog.ProfileDialog dialog = new com.brarano.app.ui.dialog.ProfileDialog.Builder(tabs).create();
        dialog.show();
        dialog.findViewById(R.id.checkBoxMan).performClick();
        dialog.findViewById(R.id.buttonOK).performClick();
        // Saving with a gender but no age shows the age_error toast.
        assertEquals(tabs.getString(R.string.age_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosePersonalTags() {
        meTab("me-tags@example.com");
        String uid = MeowApp.getInstance().getUid();
        PageRouter.openPersonalTag();
        com.brarano.app.ui.PersonalTagActivity tags = follow(com.brarano.app.ui.PersonalTagActivity.class);
        android.view.ViewGroup container = (android.view.ViewGroup) tags.findViewById(R.id.tagContainer);
        // The tag checkboxes are built after the tags load, so the wait keeps returning null until
        // a checkbox labelled "Travel" exists.
        android.widget.CheckBox travel = waitFor(() -> {
            for (int i = 0; i < container.getChildCount(); i++) {
                android.view.View v = container.getChildAt(i);
                if (v instanceof android.widget.CheckBox && "Travel".equals(((TextView) v).getText().toString())) {
                    return (android.widget.CheckBox) v;
                }
            }
            return null;
        });
        travel.performClick();
        tags.findViewById(R.id.btnSave).performClick();
        waitFor(() -> server.me(uid, "tags").contains("Travel"));
        waitFor(tags::isFinishing);
    }

    @Test
    public void personalTagsAskForOne() {
        meTab("me-notags@example.com");
        PageRouter.openPersonalTag();
        com.brarano.app.ui.PersonalTagActivity tags = follow(com.brarano.app.ui.PersonalTagActivity.class);
        tags.findViewById(R.id.btnSave).performClick();
        // Saving with no tag checked shows personal_tag_choose.
        assertEquals(tags.getString(R.string.personal_tag_choose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLevel() {
        meTab("me-level@example.com");
        // The 600 diamonds added here set the level screen's progress and level, checked below as
        // shown text.
        server.addDiamonds(MeowApp.getInstance().getUid(), 600, "gift");
        PageRouter.openPageById("video_profile_level");
        com.brarano.app.ui.videogame.VideoUserProfileLevelActivity level = follow(com.brarano.app.ui.videogame.VideoUserProfileLevelActivity.class);
        waitFor(() -> text(level, R.id.tvLevelProgress).equals("600/1999"));
        assertEquals("LV.2", text(level, R.id.tvLevelDesc));
        // the level table: each level's highest call price and the host's share
        RecyclerView table = level.findViewById(R.id.recyclerView);
        waitFor(() -> table.getAdapter().getItemCount() == 4);
        // Row 1 of the level table is read in its third and fourth columns.
        assertEquals("60", ((TextView) row(table, 1).itemView.findViewById(R.id.tvC3)).getText().toString());
        assertEquals("100%", ((TextView) row(table, 1).itemView.findViewById(R.id.tvC4)).getText().toString());
    }

    @Test
    public void rankingsShowTheTopEarner() {
        String host = otherUser("me-top-host@example.com");
        meTab("me-ranks@example.com");
        // A very large diamond total makes this host rank first in the list.
        server.addDiamonds(host, 1000000, "gift");
        PageRouter.openPageById("contribution_list");
        com.brarano.app.ui.ContributionListActivity ranks = follow(com.brarano.app.ui.ContributionListActivity.class);
        RecyclerView list = waitFor(() -> (RecyclerView) ranks.findViewById(R.id.recycler_view));
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("me-top-host", ((TextView) row(list, 0).itemView.findViewById(R.id.tvNickname)).getText().toString());
    }
}
