/*
 * Video player built on StandardGSYVideoPlayer. It keeps the cover up until the first surface
 * update and blocks the base class from hiding it. Tapping the cover does nothing, and the
 * double-tap action and gesture dialogs are disabled. Playback is started, paused and resumed only
 * through its public helpers.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.brarano.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Same player without a separate play button, plus start, pause and resume helpers.
 */
public class VGGsyVideoView extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public VGGsyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VGGsyVideoView(Context context) {
        super(context);
    }

    public VGGsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // When the static flag is already true, the native log level is set to IJK_LOG_SILENT.
        if(logEnabled){
            logEnabled = true;
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(null);
        }
        // Exposed through getCoverImage so that callers can load the thumbnail.
        coverImage = findViewById(R.id.thumbImage);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // The cover is hidden only here, and set INVISIBLE so it keeps its layout space.
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // the cover is never hidden through the base class
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            // Requests to show the cover still pass through, so it can reappear.
            return;
        }
        super.setViewShowState(view, visibility);
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    public void startPlay() {
        super.startButtonLogic();
    }
    public void pausePlay() {
        super.onVideoPause();
    }

    public void resumePlay() {
        super.onVideoResume();
    }

    /**
     * A player already in a playing state is resumed in place. Any other state starts from the
     * beginning through the base start logic.
     */
    public void startOrResumePlay() {
        if (isInPlayingState()) {
            super.onVideoResume();
        } else {
            super.startButtonLogic();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void touchDoubleUp() {

    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    @Override
    protected void showProgressDialog(float scrollXTime, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    @Override
    protected void onBrightnessSlide(float percent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_vg_gsy_video;
    }

    /**
     * Static and shared, so it applies to every player set up after it changes.
     */
    public static boolean logEnabled = false;
}
