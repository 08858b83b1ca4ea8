/*
 * Shows an incoming call from the manager's current game user in a McCalledView and keeps it open
 * until the user accepts, hangs up, or the type-5 countdown from VideoGameManager.StatusEvent
 * reaches zero. Every exit calls endNoticeCall before finishing, and accepting also opens the call
 * chat with that user. The view's video pauses, resumes and is released with the activity
 * lifecycle, back presses are ignored, and a new intent reruns the setup for the current user.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.util.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusyBackCallActivity extends BaseActivity {

    @BindView(R.id.calledView)
    McCalledView calledView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("BusyBackCallActivity onCreate");

        setupCallView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(final VideoGameManager.StatusEvent event) {
        if (event == null || event.getTimerType() < 0) {
            return;
        }

        int sec = event.getRemaining();
        // Negative remaining time is clamped to zero, so the display never shows a negative
        // duration and the end branch still runs; for example, -2 becomes 0, shows
        // formatDuration(0), ends the call and finishes.
        if (sec < 0) {
            sec = 0;
        }

        String tm = DateUtils.formatDuration(sec);
        // Other non-negative timer types are formatted but otherwise ignored.
        if (event.getTimerType() == 5) {
            calledView.setTimer(tm);
            if (sec == 0) {
                VideoGameManager.getInstance().endNoticeCall();
                finish();
            }
        }
    }

    private void setupCallView() {

        VideoGameManager.getInstance().setHidden(false);
        // The user is captured when setup runs, so onAccept opens chat with that user even if the
        // manager's current user changes later.
        final AnchorProfile user = VideoGameManager.getInstance().getCurrentGameUser();
        calledView.showInvite(user, null, false);
        calledView.updateViews(false);
        calledView.setListener(new McCalledView.CallListener() {
            @Override
            public void onAccept() {
                VideoGameManager.getInstance().endNoticeCall();
                PageRouter.openCallChatWithUser("scan", user.getUId(), 0);
                finish();
            }

            @Override
            public void onHangup() {
                VideoGameManager.getInstance().endNoticeCall();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        calledView.resumeVideo();
        System.out.println("BusyBackCallActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        calledView.pauseVideo();
        System.out.println("BusyBackCallActivity onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        calledView.releaseVideo();
        System.out.println("BusyBackCallActivity onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupCallView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.busy_back_call_activity;
    }

    @Override
    public void onBackPressed() {

    }
}
