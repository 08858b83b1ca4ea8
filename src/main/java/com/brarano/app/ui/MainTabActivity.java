/*
 * Hosts the app's five-tab main screen, showing one tab fragment at a time in the container and
 * linking it to background managers, dialogs and a broadcast. onCreate restores any saved tab
 * fragments and shows tab 2. It then hooks the radio group to switchTab, dispatches pending game
 * notices and messages, and starts list, host and status requests. switchTab creates the chosen
 * fragment on first use, adds it once, hides every other fragment in addedFragments and shows it.
 * Event bus handlers react to user-info and login results with an update check, a camera and audio
 * permission flow and hint dialogs, or with a login dialog.
 */
package com.brarano.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UpdateManager;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameListManager2;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.VideoGameStatusManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GameStatus;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.LoginDialog;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.main.FindFragment;
import com.brarano.app.ui.main.MainVideoFragment;
import com.brarano.app.ui.main.MatchNativeFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.util.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseActivity {

    /**
     * Kept so onDestroy can unregister this same instance; it is null before
     * registerUpdateReceiver runs and after onDestroy.
     */
    private UpdateNumReceiver updateReceiver = null;

    /**
     * Static, so the value is shared by every instance and outlives any one activity; onCreate
     * sets it to false, onDestroy to true, and isActive reads it.
     */
    private static boolean sActive = true;

    public static boolean isActive() {
        return sActive;
    }

    private static void setActive(boolean active) {
        sActive = active;
    }

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.rb_message)
    RedDotRadioButton rbMessage;

    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    private LoginDialog loginHintDialog;
    private PermissionDialog permissionHintDialog;
    FindFragment findFragment;
    MainVideoFragment videoFragment;
    MatchNativeFragment matchFragment;
    MessageTabFragment messageFragment;
    MeFragment meFragment;
    /**
     * Holds each fragment added to the container by this activity or restored from saved state;
     * hideOtherFragments hides every entry except the one being shown, so a fragment left out of
     * this list would stay visible over the others.
     */
    private List<Fragment> addedFragments = new ArrayList<>();
    /**
     * Index of the shown tab, 0 to 4 in the order discover, video, match, message, me, as mapped
     * in setupRadioGroup; it starts at 2, so the match tab is shown first.
     */
    private int currentTab = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainTabActivity.setActive(false);
        //保活进程
        com.brarano.app.ui.KeepAlive.KeepAliveManager.getInstance().ensureInitialized();

        registerUpdateReceiver();
        // After recreation the fragment manager still holds the old tab fragments, so they are
        // fetched by the keys written in onSaveInstanceState and put into addedFragments; without
        // this, switchTab would create second copies and could not hide the restored ones.
        if (savedInstanceState != null) {
            findFragment = (FindFragment) getSupportFragmentManager().getFragment(savedInstanceState, "FindFragment");
            videoFragment = (MainVideoFragment) getSupportFragmentManager().getFragment(savedInstanceState, "VideoMatchFragment");
            messageFragment = (MessageTabFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MessageTabFragment");
            // This key, including its leading space, must stay identical to the one used in
            // onSaveInstanceState, or the match fragment is not found.
            matchFragment = (MatchNativeFragment) getSupportFragmentManager().getFragment(savedInstanceState, " MatchFragment");
            meFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MeFragment");
            registerFragment(findFragment);
            registerFragment(videoFragment);
            registerFragment(matchFragment);
            registerFragment(messageFragment);
            registerFragment(meFragment);
        }
        // The first tab is shown directly, before setupRadioGroup attaches the checked-change
        // listener.
        switchTab(currentTab);
        setupRadioGroup();
        VideoGameManager.getInstance().dispatchPendingNotice();
        VideoGameManager.getInstance().dispatchPendingWsMessage();
        // Sets the badge from the current unread total at startup; later updates come through
        // UpdateNumReceiver.
        updateMessageBadge();
        VideoGameManager3.getInstance().loadFirstPage("0");
        VideoGameListManager2.getInstance().requestHostList();
        // Host status is requested 1000 ms after creation through DelayRunner, not inline with the
        // other requests.
        DelayRunner.postDelayed(1000L, new TaskCallback() {

            @Override
            public void onCallback(Object... objects) {
                VideoGameManager.getInstance().requestHostStatus();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onBackPressed() {
        // Back presses go to the app-level handler and never reach super, so the default finish of
        // this activity does not run here.
        MeowApp.handleBackPressed();
    }

    /**
     * Writes the unread total onto the message tab. A count from 1 to 99 shows the number, so 5
     * shows "5". A count of 100 or more shows "99+". A count of 0 or less hides both the numbered
     * dot and the small dot.
     */
    private void updateMessageBadge() {
        int count = ChatFriendManager.getInstance().getTotalUnread();
        if (count > 0) {
            if (count < 100) {
                rbMessage.showRedDot(true, "" + count);
            } else {
                rbMessage.showRedDot(true, "99+");
            }
        } else {
            rbMessage.showRedDot(false, null);
            rbMessage.setShowSmallDot(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each non-null tab fragment is stored under the key onCreate reads back. A fragment never
        // created is skipped, so its getFragment call returns null on restore and registerFragment
        // ignores it.
        if (findFragment != null) {
            getSupportFragmentManager().putFragment(outState, "FindFragment", findFragment);
        }
        if (videoFragment != null) {
            getSupportFragmentManager().putFragment(outState, "VideoMatchFragment", videoFragment);
        }
        if (matchFragment != null) {
            getSupportFragmentManager().putFragment(outState, " MatchFragment", matchFragment);
        }
        if (messageFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MessageTabFragment", messageFragment);
        }
        if (meFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MeFragment", meFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainTabActivity.setActive(true);

        // The receiver was registered on the application context, so it is unregistered there as
        // well, and the field is then cleared.
        if (this.updateReceiver != null) {
            getApplicationContext().unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().refreshUserInfo();
    }

    /**
     * A logged-in user gets an update check followed by the permission flow; anyone else gets the
     * login dialog.
     */
    private void refreshUserState() {
        if (UserManager.getInstance().isLoggedIn()) {
            checkVersionUpdate();
            requestPermissions();
        } else {
            showLoginDialog();
        }
    }

    /**
     * One LoginDialog is reused per activity, and nothing happens while it is already showing, so
     * repeated user-info events cannot stack dialogs.
     */
    private void showLoginDialog() {
        if (loginHintDialog != null && loginHintDialog.isShowing()) {
            return;
        }

        if (loginHintDialog == null) {
            loginHintDialog = new LoginDialog.Builder(MainTabActivity.this).create();
        }
        loginHintDialog.show();
    }

    /**
     * Static, so the system permission request runs at most once per process; after that,
     * requestPermissions goes straight to the hint.
     */
    private static boolean sPermissionPrompted = false;

    private void requestPermissions() {
        // A user whose active profile exists but is not identity-verified skips the permission
        // flow entirely; a null profile does not block it.
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        if (profile != null && !profile.isIdentityVerified()) {
            return;
        }

        if (!sPermissionPrompted) {
            // Camera and audio are requested together. Granted, denied and denied-forever results
            // all mark the prompt as done and call showPermissionHint, which checks the actual
            // permission state again.
            PermissionChecker.from(this).add(PermissionChecker.Permission.CAMERA).add(PermissionChecker.Permission.AUDIO).request(new PermissionChecker.PermissionCallback() {

                @Override
                public void onGranted(int grantedCount) {
                    sPermissionPrompted = true;
                    showPermissionHint();
                }


                @Override
                public void onDenied(int deniedCount) {
                    sPermissionPrompted = true;
                    showPermissionHint();
                }


                @Override
                public void onDeniedForever(int deniedForeverCount) {
                    sPermissionPrompted = true;
                    showPermissionHint();
                }
            });
        } else {
            showPermissionHint();
        }
    }

    private void showPermissionHint() {
        // Builds a mask of missing permissions, where camera adds 1 and audio adds 2. Camera
        // granted with audio refused gives 2 and the audio hint. Both refused gives 3 and the
        // combined hint. Both granted gives 0, no text, and the overlay check instead.
        boolean hasCamera = PermissionChecker.hasPermission(MainTabActivity.this, PermissionChecker.Permission.CAMERA);
        boolean hasAudio = PermissionChecker.hasPermission(MainTabActivity.this, PermissionChecker.Permission.AUDIO);
        int type = 0;
        if (!hasCamera) {
            type += 1;
        }
        if (!hasAudio) {
            type += 2;
        }

        String content = null;
        switch (type) {
            case 1:
                content = MainTabActivity.this.getResources().getString(R.string.perm_camera_hint);
                break;
            case 2:
                content = MainTabActivity.this.getResources().getString(R.string.perm_audio_hint);
                break;
            case 3:
                content = MainTabActivity.this.getResources().getString(R.string.perm_camera_audio_hint);
                break;
        }

        // Any earlier hint dialog is closed and the field is cleared first. This way at most one
        // hint dialog is referenced, and showPermissionDialog, which returns while this field is
        // set, can still run when nothing is missing.
        if (permissionHintDialog != null && permissionHintDialog.isShowing()) {
            permissionHintDialog.dismiss();
        }
        permissionHintDialog = null;
        if (content != null) {
            permissionHintDialog = DialogFactory.showPermissionDialog(this, new DialogCallback() {

                @Override
                public void onAction(int index, DialogItem item) {
                    // Only action index 0 opens the app settings page; other indexes do nothing
                    // here.
                    if (index == 0) {
                        PermissionHelper.openAppSettings(MainTabActivity.this);
                    }
                }

            });
        } else {
            showPermissionDialog();
        }
    }


    /**
     * Runs on the main thread because it builds a dialog; any action on that dialog, whatever its
     * index, starts the update from result.updateUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateChecked(final UpdateManager.UpdateInfo result) {
        DialogFactory.showUpdateDialog(this, result, new DialogCallback() {

            @Override
            public void onAction(int index, DialogItem item) {
                UpdateManager.getInstance().startUpdate(MainTabActivity.this, result.updateUrl);
            }
        });
    }

    @Subscribe
    public void onFirstCall(VideoGameStatusManager.StatusEvent event) {
        if (event.getEventType() == 170) {
            GameStatus[] games = VideoGameStatusManager.getInstance().getGames();
            if (games != null) {
                int length = games.length;
            }
        }
    }

    @Subscribe
    public void onMyUserInfo(UserManager.UserInfoEvent event) {
        // Type 81 is acted on only when its uid matches the signed-in uid, so events for other
        // users are ignored. Type 20 with result 0 closes the login dialog, asks for fresh user
        // info and re-runs the logged-in checks.
        if (event.getEventType() == 81) {
            if (event.uid == null || !event.uid.equals(MeowApp.getInstance().getUid())) {
                return;
            }
            refreshDiscover();
            refreshUserState();
        } else if (event.getEventType() == 20) {
            if (event.getResult() == 0) {
                if (loginHintDialog != null) {
                    loginHintDialog.dismiss();
                }

                UserManager.getInstance().refreshUserInfo();
                refreshUserState();
            }
        }
    }

    private void refreshDiscover() {
        // Refreshes the discover fragment only while that tab is current and its fragment exists.
        if (currentTab == 0) {
            if (findFragment != null) {
                findFragment.refreshTabs();
            }
        }

    }

    private void checkVersionUpdate() {
        UpdateManager.getInstance().checkUpdate();
    }

    /**
     * Offers the overlay permission only when no camera or audio hint dialog is referenced, so the
     * two are not shown together; showPermissionHint clears that field before it calls here.
     */
    private void showPermissionDialog() {
        if (permissionHintDialog != null) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        // 如果权限不够，提示用户
        if (!PermissionHelper.canDrawOverlays(this)) {
            permissionDialog = DialogFactory.showSpecialPermissionDialog(this, new DialogCallback() {

                @Override
                public void onAction(int index, DialogItem item) {
                    PermissionChecker.requestSpecialPermission(MainTabActivity.this);
                }
            });
        }
    }

    private PermissionDialog permissionDialog = null;


    /**
     * Radio ids map to the same indexes switchTab uses; an unknown id is ignored.
     */
    private void setupRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_discover:
                        switchTab(0);
                        break;
                    case R.id.rb_video:
                        switchTab(1);
                        break;
                    case R.id.rb_match:
                        switchTab(2);
                        break;
                    case R.id.rb_message:
                        switchTab(3);
                        break;
                    case R.id.rb_me:
                        switchTab(4);
                        break;
                }
            }
        });
    }

    /**
     * Hides the bottom layout on every switch. Each fragment is created on first use and kept in
     * its field, so returning to a tab reuses the same instance. An index outside 0 to 4 leaves
     * currentFragment null and showFragment does nothing, though currentTab is still updated.
     */
    private void switchTab(int index) {
        currentTab = index;
        rlBottom.setVisibility(View.GONE);
        VisibleFragmentBase currentFragment = null;
        switch (index) {
            case 0:
                if (findFragment == null)
                    findFragment = new FindFragment();
                currentFragment = findFragment;
                break;
            case 1:
                if (videoFragment == null)
                    videoFragment = new MainVideoFragment();
                currentFragment = videoFragment;
                break;
            case 2:
                if (matchFragment == null)
                    matchFragment = new MatchNativeFragment();
                currentFragment = matchFragment;
                break;
            case 3:
                if (messageFragment == null)
                    messageFragment = new MessageTabFragment();
                currentFragment = messageFragment;
                break;
            case 4:
                if (meFragment == null)
                    meFragment = new MeFragment();
                currentFragment = meFragment;
                // Selecting the me tab requests account info every time, not only when the
                // fragment is first created.
                VideoGameManager.getInstance().requestAccountInfo();
                break;
        }

        showFragment(currentFragment);
    }

    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            addFragmentToContainer(fragment);
            hideOtherFragments(fragment);
        }
    }

    private void registerFragment(Fragment fragment) {
        if (fragment != null) {
            addedFragments.add(fragment);
        }
    }

    /**
     * Only fragments not yet added go into the container, and they are recorded in addedFragments.
     * Allowing state loss keeps a switch after onSaveInstanceState from throwing, and any
     * exception is printed instead of ending the switch abruptly.
     */
    private void addFragmentToContainer(Fragment fragment) {
        try {
            if (!fragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, fragment)
                        .commitAllowingStateLoss();
                addedFragments.add(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideOtherFragments(Fragment fragment) {
        // Each hide is committed in its own transaction and clears that fragment's visible hint;
        // the chosen fragment is then shown and marked visible last.
        for (Fragment addedFragment : addedFragments) {
            if (addedFragment != fragment) {
                addedFragment.setUserVisibleHint(false);
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(addedFragment)
                        .commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
        fragment.setUserVisibleHint(true);
    }
    public int getCurrentTab() {
        return currentTab;
    }

    public void registerUpdateReceiver() {
        // The action must match the broadcast sender's string exactly. Registering on the
        // application context is why onDestroy has to unregister from that same context.
        IntentFilter intentFilter = new IntentFilter("com.brarano.receiver.action.update_num");
        updateReceiver = new UpdateNumReceiver();
        this.getApplicationContext().registerReceiver(updateReceiver, intentFilter);
    }

    class UpdateNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action is ignored; only the update-number action refreshes
            // the badge.
            if (action == null) {
                return;
            }

            if (action.equals("com.brarano.receiver.action.update_num")) {

                updateMessageBadge();

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the payment request code, the result goes to super only when the pay helper exists
        // and reports it handled; otherwise it is consumed here. Every other request code goes
        // straight to super.
        if (requestCode == VipPaymentManager.PAY_REQUEST_CODE) {
            if (VipPaymentManager.getInstance().getPayHelper() != null
                    && VipPaymentManager.getInstance().getPayHelper().handleActivityResult(requestCode,
                    resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
