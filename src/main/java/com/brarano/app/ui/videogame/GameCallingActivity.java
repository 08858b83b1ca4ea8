/*
 * Shows an incoming game invite from the user that VideoGameManager holds as the current game
 * user, and drives its outcome. setupCallView reads that user and the game info, fills
 * McCalledView and installs the accept and hang-up callbacks; it runs on create and again on each
 * new intent. Timer events of type 2 update the countdown and decline at zero. The entered event
 * opens the call screen and closes this one. Declining, whether by hang-up, timeout or Back,
 * always rejects the call and finishes; it also reports the default status when both the user and
 * the info exist.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;

import com.brarano.app.R;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.util.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The invite to a truth game: who calls, with a countdown (call timer); accepting enters the
 * game (cmd 95, then the call screen), refusing or letting it run out declines it.
 */
public class GameCallingActivity extends BaseActivity {

    /**
     * Found once in onCreate. setupCallView, onTimer, onPause and onDestroy all expect it to be
     * set.
     */
    private McCalledView calledView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_calling;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calledView = (McCalledView) findViewById(R.id.calledView);
        setupCallView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new invite while this screen is open reuses the screen. The view and listener are
        // rebuilt from the manager's current state, not from the intent.
        setupCallView();
    }

    private void setupCallView() {
        final AnchorProfile caller = VideoGameManager.getInstance().getCurrentGameUser();
        final VideoCallApi.CallInfo info = VideoGameManager.getInstance().getGameInfo();
        // Without both the caller and the game info nothing can be shown or answered, so the
        // screen closes at once.
        if (caller == null || info == null) {
            finish();
            return;
        }
        calledView.showInvite(caller, VideoGameManager.getInstance().getLastNotice(), false);
        calledView.updateViews(false);
        calledView.setListener(new McCalledView.CallListener() {
            @Override
            public void onAccept() {
                // Accepting only sends the answer. The screen stays open until the event handled
                // in onEntered arrives.
                VideoGameManager.getInstance().answerCall(caller.getUId(), info.getGameId(), "1");
            }

            @Override
            public void onHangup() {
                decline();
            }
        });
    }

    private void decline() {
        AnchorProfile caller = VideoGameManager.getInstance().getCurrentGameUser();
        VideoCallApi.CallInfo info = VideoGameManager.getInstance().getGameInfo();
        VideoGameManager.getInstance().rejectCall();
        // Caller and info are read fresh from the manager here, not taken from setupCallView. If
        // either is missing, the status request is skipped, but the reject and finish still
        // happen.
        if (caller != null && info != null) {
            VideoGameManager.getInstance().requestCallStatus(caller.getUId(), info.getGameId(), VideoGameManager.defaultStatus);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimer(VideoGameManager.StatusEvent event) {
        if (event != null && event.getTimerType() == 2) {
            // Negative remaining values clamp to 0 and so also decline. For example, -2 shows as
            // zero seconds and triggers decline.
            int sec = Math.max(0, event.getRemaining());
            calledView.setTimer(DateUtils.formatDuration(sec));
            if (sec == 0) {
                decline();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntered(VideoGameManager.GameEvent event) {
        // 19: the game was entered after accepting.
        if (event != null && event.getEventType() == 19) {
            PageRouter.openCallChatRecovery("chat", 1);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        calledView.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        calledView.releaseVideo();
    }

    /**
     * Back never calls super, so it cannot just close the screen; it always declines the invite
     * first.
     */
    @Override
    public void onBackPressed() {
        decline();
    }
}
