/*
 * Base for the app's activities: onCreate sets up swipe-back, the layout and view binding,
 * EventBus and a local receiver for language changes, and onDestroy tears these down. A static
 * count of started activities goes up in onStart and down in onStop, and it marks when the app as
 * a whole enters or leaves the foreground. At those points the app reports the change with a
 * BackgroundRequest and stops or starts keep-alive. Each resume makes the activity PageRouter's
 * current activity. The EventBus handlers use that current activity to pick the one instance that
 * reacts to game, gift and share events. Game events are mapped by type to delayed navigation into
 * call screens or to a judge dialog.
 */
package com.brarano.app.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.chatparty.io.ui.SplashActivity;
import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.BackgroundApi;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.share.ShareTypes;
import com.brarano.app.logic.videogame.GiftAnimManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VirtualCallScheduler;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.VideoCommentActivity;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.VideoGameReceviedJudgeDialog;
import com.brarano.app.ui.video.purchase.MatchVipFragment;
import com.brarano.app.ui.video.view.GiftAnimView;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.widget.ErrorDialog;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.LanguageUtils;
import com.brarano.app.util.RomChecker;
import com.brarano.app.util.StatusBarUtil;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements
        BGASwipeBackHelper.Delegate {
    /**
     * Set by showProcessDialog or showProcessDialogNoMsg and cleared by dismissProcessDialog,
     * which runs on destroy and on each share-result event.
     */
    private Dialog processDialog;
    boolean isScrollToEnded;
    /**
     * Judge dialog shown for game event type 16; hideReceviedJudgeDialog dismisses it and nulls it
     * before a new one is shown and on destroy.
     */
    private VideoGameReceviedJudgeDialog receviedJudgeDialog=null;

    public final io.reactivex.disposables.CompositeDisposable disposables=new io.reactivex.disposables.CompositeDisposable();

    /**
     * Built in initSwipeBackFinish at the start of onCreate; onBackPressed and
     * onSwipeBackLayoutExecuted route navigation through it.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;

    MatchVipFragment matchVipDialog;

    private LocalBroadcastManager localBroadcastManager;
    private LanguageChangeReceiver receiver;
    /**
     * Static, so it is shared by every activity instance. Example: A starts (0→1, app foreground);
     * A opens B, B.onStart runs before A.onStop (1→2→1), so the app never flips to background;
     * pressing Home stops B (1→0) and the app is reported as background.
     */
    private static int actForegroundNumber;

    protected void setStatusBarIconStyle() {
        StatusBarUtil.setStatusBarIconDark(this, true);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the context with the chosen language so every resource lookup in this activity,
        // including after recreate, resolves to that locale.
        super.attachBaseContext(LanguageUtils.attachLanguage(context));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Runs before super.onCreate, so mSwipeBackHelper exists before any back press or swipe
        // callback can reach it.
        initSwipeBackFinish();
        super.onCreate(arg0);
        PageRouter.pushActivity(this);
        // Subclasses must override getLayoutId, because the default -1 is not a layout resource.
        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        getExtra();
        try {
            // Any exception while hiding the action bar is swallowed, so a theme without one does
            // not stop creation.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }

        // The receiver listens only for "event_refresh_language" and is unregistered in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new LanguageChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("event_refresh_language");

        localBroadcastManager.registerReceiver(receiver, intentFilter);

        if (isSetFullScreen()) {
            fullScreen();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; onGameNoticeEvent and onGiftEvent compare themselves against this
        // value to decide which instance acts.
        PageRouter.getInstance().setCurrentActivity(this);
        AppLog.logMessage("onResume: " + getClass().getName());
        PageRouter.replacePageByClass(this, getClass());
        VirtualCallScheduler.getInstance().onActivity(this);
        // The hidden flag is cleared before scheduling, so a later resume does not queue a second
        // busy-back call. The splash screen is excluded, and the call opens 1000 ms later.
        if (MeowApp.getInstance().isLoggedIn() && VideoGameManager.getInstance().isHidden() && VideoGameManager.getInstance().getCurrentGameUser() != null&&!( this instanceof SplashActivity)) {
            VideoGameManager.getInstance().setHidden(false);
            DelayRunner.postDelayed(1000, new TaskCallback() {
                @Override
                public void onCallback(Object... lstParam) {
                    PageRouter.openBusyBackCall();
                }
            });

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        actForegroundNumber++;
        if (actForegroundNumber == 1) {
            MeowApp.getInstance().setForeground(true);
            // "0" is sent on entering the foreground and "1" on leaving it; both presenter
            // callbacks are empty, so the response is ignored.
            RequestManager.getInstance().request(new BackgroundApi.BackgroundRequest("0"), new AsyncPresenter() {
                @Override
                public void onAsynThread(Message msg) {

                }

                @Override
                public void onMainThread(Message msg) {

                }
            });
            KeepAliveManager.getInstance().stopKeepAlive();
        }
        //IM聊天界面
        if(this instanceof VideoCommentActivity|| this instanceof ChatActivity){

        } else {
            // VideoCommentActivity and ChatActivity skip this, and every other activity applies
            // the icon style, which by default is dark icons.
            setStatusBarIconStyle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageRouter.openPageByClass(this, getClass());
    }

    @Override
    protected void onStop() {
        super.onStop();
        actForegroundNumber--;
        if (actForegroundNumber == 0) {
            MeowApp.getInstance().setForeground(false);
            RequestManager.getInstance().request(new BackgroundApi.BackgroundRequest("1"), new AsyncPresenter() {
                @Override
                public void onAsynThread(Message msg) {

                }

                @Override
                public void onMainThread(Message msg) {

                }
            });

            KeepAliveManager.getInstance().startKeepAlive(false);
        }
    }

    @Override
    protected void onDestroy() {
        // isRegistered guards the unregister, so a subscriber that was never registered is not
        // unregistered.
        if (registerEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The shared ErrorDialog is hidden only when it is showing with an id other than -1.
        if (ErrorDialog.getInstance().isShowing()&&ErrorDialog.getInstance().getShowingId()!=-1) {
            ErrorDialog.getInstance().hide(ErrorDialog.getInstance().getShowingId());
        }
        PageRouter.removeActivity(getClass());

        if (localBroadcastManager != null && receiver != null) {

            localBroadcastManager.unregisterReceiver(receiver);
        }
        // Dialogs and the gift view are dismissed after super.onDestroy, each guarded against a
        // missing dialog. PermissionHelper state is cleared for every destroyed activity.
        super.onDestroy();
        GiftAnimView.dismiss();
        dismissProcessDialog();
        hideReceviedJudgeDialog();
        PermissionHelper.reset();
    }

    /**
     * Hook: return false to keep this activity off the EventBus. Registration then and
     * unregistration in onDestroy are both skipped.
     */
    protected boolean registerEventBus() {
        return true;
    }

    protected void getExtra() {
    }

    /**
     * Hook: returning true makes onCreate call fullScreen after the receiver is registered.
     */
    protected boolean isSetFullScreen() {
        return true;
    }

    protected int getLayoutId() {
        return -1;
    }

    class LanguageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // changeAppLanguage runs first, then recreate rebuilds the activity, which passes
            // through attachBaseContext again and picks up the new language.
            if (intent.getAction().equals("event_refresh_language")) {
                changeAppLanguage();
                recreate();
            }
        }
    }

    public void changeAppLanguage() {

    }

    public void refreshListView() {
    }

    public void scrolling() {

    }

    /**
     * Below API 19 nothing changes. On 19–20 the status bar is made translucent. On 21 and above
     * translucency is cleared, content is laid out under the status bar, and the bar background is
     * drawn with colour 0. Reflection supplies the flag and the setStatusBarColor call, and any
     * exception is only printed, which can leave the window partly configured.
     */
    public void fullScreen() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Window window = getWindow();
                if (Build.VERSION.SDK_INT < 21) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS").getInt(null));
                    Window.class.getDeclaredMethod("setStatusBarColor",
                            int.class).invoke(window, 0);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Throwable ex) {
                }
            }
        }

    }

    /** The last game event that an activity acted on; each event is acted on once. */
    private static VideoGameManager.GameEvent handledGameEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(VideoGameManager.GameEvent event) {
        AppLog.logMessage("onGameNoticeEvent");
        // Negative event types are ignored. Stacked activities do not each act on the event: the
        // current activity takes it when it is on the bus, else the first activity that gets it.
        Activity current = PageRouter.getInstance().getCurrentActivity();
        // event == handledGameEvent compares identity, so one posted object reaching several
        // subscribers is acted on once, while a new event object of the same type is acted on
        // again.
        if (event == null||event.getEventType()<0||event == handledGameEvent
                ||(this != current && EventBus.getDefault().isRegistered(current))) {
            return;
        }
        // Recorded before dispatch, so later subscribers of the same post return early even if
        // this one navigates away.
        handledGameEvent = event;
        gotoCallChat(event);
    }
    private void gotoCallChat(VideoGameManager.GameEvent event) {
        // No game navigation happens while CallChatActivity is the current activity.
        if(PageRouter.getInstance().getCurrentActivity() != null) {
            if(PageRouter.getInstance().getCurrentActivity() instanceof CallChatActivity) {
                return;
            }
        }
        // Type 17 brings the task to the front, then opens the main tab and the busy-back call.
        // Type 18 opens the "send_call" chat, and types 19 and 3 open a call-chat recovery. Type
        // 16 shows the judge dialog and type 1 runs gotoVideoGame. Any other type is ignored.
        // Every navigating case except type 1 waits 1000 ms.
        switch (event.getEventType()) {
            case 17:
                // Moves this activity's task to the front with the home task behind it before the
                // delayed screens are started.
                ActivityManager mgr=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
                mgr.moveTaskToFront(getTaskId(),
                        ActivityManager.MOVE_TASK_WITH_HOME);
                DelayRunner.postDelayed(1000, new TaskCallback() {
                    @Override
                    public void onCallback(Object... lstParam) {
                        mainActivityToFont();
                        PageRouter.openBusyBackCall();
                    }
                });
                break;
            case 18:

                DelayRunner.postDelayed(1000, new TaskCallback() {
                    @Override
                    public void onCallback(Object... lstParam) {
                        PageRouter.openCallChat("send_call");
                    }
                });
                break;
            case 19:
            case 3:
                DelayRunner.postDelayed(1000, new TaskCallback() {
                    @Override
                    public void onCallback(Object... lstParam) {
                        PageRouter.openCallChatRecovery("chat", 1);
                    }
                });
                break;
            case 16:
                // isDestroyed guards against showing a dialog on a destroyed activity, and the old
                // dialog is hidden first so the field tracks only one.
                if (!isDestroyed()) {
                    hideReceviedJudgeDialog();
                    receviedJudgeDialog = DialogFactory.showReceivedJudgeDialog(this, VideoGameManager.getInstance().getGameRecord(), VideoGameManager.getInstance().getActiveProfile());
                }
//                构建判断弹窗
                break;
            case 1:
                gotoVideoGame();
                break;
            default:
                break;
        }
    }

    private void hideReceviedJudgeDialog(){
        // The field is nulled even when the dialog was not showing, so repeated calls are
        // harmless.
        if(receviedJudgeDialog!=null&&receviedJudgeDialog.isShowing()){
            receviedJudgeDialog.dismiss();
        }
        receviedJudgeDialog=null;
    }
    protected void showMatchVipFragment(){

         // Each call creates a new fragment; the field keeps only the latest one, and that is the
         // one dismissMatchVipFragment closes.
         matchVipDialog=new MatchVipFragment();
        matchVipDialog.setStyle(0, R.style.MatchVipDialog);
        matchVipDialog.show(getSupportFragmentManager(), "matchvip");
    }
    protected void dismissMatchVipFragment(){
        if(matchVipDialog!=null){
            matchVipDialog.dismiss();
        }
    }
    protected void mainActivityToFont(){
        // NEW_TASK with RESET_TASK_IF_NEEDED starts the main tab even when called from a delayed
        // callback.
        Intent it = new Intent(this, MainTabActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(it);
    }
    protected void gotoVideoGame() {
        RomChecker.check();
        ActivityManager mgr=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
        mgr.moveTaskToFront(getTaskId(),
                ActivityManager.MOVE_TASK_WITH_HOME);
        DelayRunner.postDelayed(1000, new TaskCallback() {
            @Override
            public void onCallback(Object... lstParam) {
                mainActivityToFont();
                PageRouter.openCallChat("call");
            }
        });
    }


    public void showProcessDialog() {
        processDialog=DialogUtils.showProgressDialog(this);
    }

    public void dismissProcessDialog() {
        try {
            // The reference is cleared only when the dialog was showing. Exceptions from dismiss,
            // for example after the window has gone, are swallowed.
            if (processDialog != null) {
                if (processDialog.isShowing()) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
        } catch (Exception e) {
        }
    }

    public void showProcessDialogNoMsg() {
        processDialog=DialogUtils.showProgressDialogNoMsg(this);
    }

    public void hideKeyboard(View view)
    {
        InputMethodManager imm =(InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active, using the view's application
        // window token.
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0) ;
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // ShareManager gets the result before super, and PermissionHelper gets it after.
        ShareManager.getInstance().onActivityResult(arg0, arg1, arg2);

        super.onActivityResult(arg0, arg1, arg2);
        PermissionHelper.onActivityResult(this, arg0, arg1, arg2);
    }

    public void showKeyboard(final View editText){
        // The view is made focusable and takes focus before the input method is asked to show.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrefectVGUserInfoEvent(UserManager.PerfectUserInfoEvent event){
        // Every registered activity receives this event, and the user-info page opens only while
        // the app is in the foreground.
        if(MeowApp.isForeground()){

            PageRouter.openSetUserInfo();
        }

    }
    @Override
    public void onRequestPermissionsResult(int arg0, @NonNull String[] arg1, @NonNull int[] arg2) {
        super.onRequestPermissionsResult(arg0, arg1, arg2);
        AppLog.logMessage("onRequestPermissionsResult requestCode=" + arg0);
        PermissionHelper.onRequestPermissionsResult(this, arg0, arg1, arg2);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftAnimManager.GiftEvent event){
        // Only the current activity shows the gift, and only while the app is foreground; other
        // stacked activities ignore the event.
        if (this == PageRouter.getInstance().getCurrentActivity()&&MeowApp.isForeground()){
            if (event != null) {
                if(event.getGift()!=null){
                    GiftAnimView.show(this,event.getGift().getAvatar(),event.getGift().getContent(),event.getGift().getGiftImage());
                }
            }
        }

    }

    private void test(){
        GiftAnimView.show(this,"http://cdn.example/images/avatar.jpeg",
                "送了一个礼物","http://cdn.example/images/gift.png");
    }

    /**
     * Together with the overload below it, this is dispatched by EventBus on parameter type: a
     * share start shows a progress dialog without a message, and a share result dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStartEvent(ShareTypes.ShareStartEvent event){
        if (event != null) {
           showProcessDialogNoMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStartEvent(ShareTypes.ShareResultEvent event){
        if (event != null) {
            dismissProcessDialog();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Swipe-back is tracked from the left edge only, in WeChat style, with a shadow that fades
     * with alpha. The swipe threshold is 0.3 and the layout does not overlap the navigation bar.
     */
    private void initSwipeBackFinish() {
        // 配置滑动返回
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }



    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // The helper is set in onCreate, so super.onBackPressed runs only when it was never
        // created. While a swipe is in progress the back press is dropped.
        if (mSwipeBackHelper != null) {
            // 正在滑动返回的时候取消返回按钮事件
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
            return;
        }
        super.onBackPressed();
    }
}
