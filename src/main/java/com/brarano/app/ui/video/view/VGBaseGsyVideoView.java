/*
 * Video player built on StandardGSYVideoPlayer, with a separate play button. The cover stays up
 * until the first surface update, and the base class is stopped from hiding it. Tapping the play
 * button starts playback through the base start logic and hides the button. The double-tap action
 * is disabled, and no volume, progress or brightness dialogs are shown. A static flag shared by
 * all instances sets the ijk native log level when a player is set up.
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

public class VGBaseGsyVideoView extends StandardGSYVideoPlayer {

    private ImageView coverImage;
    private ImageView playButton;

    public VGBaseGsyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VGBaseGsyVideoView(Context context) {
        super(context);
    }

    public VGBaseGsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if(logEnabled){
            // Runs only when the flag is already true. It then sets the native level to
            // IJK_LOG_SILENT.
            logEnabled = true;
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        }
        if (mThumbImageViewLayout != null) {
            // Tapping the cover does nothing, so playback starts only from the play button.
            mThumbImageViewLayout.setOnClickListener(null);
        }
        coverImage = findViewById(R.id.thumbImage);
        playButton = findViewById(R.id.ivPlay);
        // The button shows on each init and hides after the first tap.
        playButton.setVisibility(VISIBLE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
                playButton.setVisibility(GONE);
            }
        });
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // INVISIBLE rather than GONE, so the cover keeps its layout space. This is the only
            // place the cover gets hidden.
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // the cover is never hidden through the base class
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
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
        return R.layout.view_vg_gsy_base_video;
    }
    /**
     * Static, so one setting applies to every player created after it is changed.
     */
    public static boolean logEnabled = false;
}
