package com.brarano.app.ui.video;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.net.DownloadListener;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.StringUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKVideoFrageMent extends VisibleFragmentBase implements IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {

    public String videoUrl;
    @BindView(R.id.surfaceView)
    public SurfaceView surfaceView;
    /**
     * Created lazily by initPlayer and reused through reset() until it is released and set to
     * null.
     */
    public IjkMediaPlayer player;
    public String playUrl;
    public SurfaceHolder surfaceHolder;
    private boolean fitInside;
    private boolean dataSourceSet;
    private int retryCount;
    /**
     * Set only by playUrl, so onResume restarts remote playback but not local files.
     */
    private boolean shouldResume;


    private static boolean isFirstPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View inflateView(LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }


    /**
     * Stops the player if it is playing, then releases it. Setting it to null makes the next
     * initPlayer build a fresh player.
     */
    protected void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * The url argument is not used. A new player gets a partial wake lock and this fragment as its
     * prepared, info and size listener. An existing player is reset so that a new data source can
     * be set.
     */
    protected void initPlayer(String url) {
        if (player == null) {
            player = createPlayer();
            player.setWakeMode(MeowApp.getAppContext(), PowerManager.PARTIAL_WAKE_LOCK);
            player.setOnPreparedListener(this);
            player.setOnInfoListener(this);
            player.setOnVideoSizeChangedListener(this);
        } else {
            player.reset();
        }
    }


    public IjkMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (player != null && shouldResume) {
            player.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    /**
     * Releases without stopping first and clears the field so no later callback uses a released
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    protected boolean registerEventBus() {
        return false;
    }


    public void setUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            playUrl(url, null);
        } else {
            playLocal(url);
        }
    }


    /**
     * Plays only when the file exists. setDataSource must come before prepareAsync. Any exception
     * is logged and swallowed, and dataSourceSet stays false if setDataSource threw.
     */
    private void playLocal(String url) {
        if (!StringUtils.isEmpty(url) && FileUtils.exists(url)) {
            initPlayer(url);
            try {
                dataSourceSet = false;
                retryCount = 0;
                playUrl = url;
                if (player != null) {
                    player.setDataSource(playUrl);
                }
                dataSourceSet = true;
                player.setLooping(true);
                player.setDisplay(surfaceHolder);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setScreenOnWhilePlaying(true);
                player.prepareAsync();
            } catch (Exception exception) {
                AppLog.logMessage(exception.toString());
            }
        } else {
            AppLog.logMessage("no file");
        }
    }


    /**
     * Same sequence as playLocal, but it also records videoUrl and sets shouldResume so that
     * onResume restarts playback. The downloadListener argument is not used.
     */
    private void playUrl(String url, DownloadListener downloadListener) {
        videoUrl = url;
        initPlayer(videoUrl);
        try {
            dataSourceSet = false;
            retryCount = 0;
            playUrl = url;
            if (player != null) {
                player.setDataSource(playUrl);
            }
            dataSourceSet = true;
            shouldResume = true;
            player.setDisplay(surfaceHolder);
            player.setLooping(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception exception) {
            AppLog.logMessage(exception.toString());
        }
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returning false reports that no info event was handled here.
        return false;
    }


    public void onVideoReady() {

    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {
        // Zero or negative sizes are ignored so that the aspect-ratio divisions in adjustVideoSize
        // never divide by zero.
        if (width > 0 && height > 0) {
            adjustVideoSize(surfaceView, width, height);
        }
    }


    /**
     * Returns without change when the parent has no size yet. With fitInside, one side matches the
     * parent and the other overflows, with negative centering margins. For a 1080x1920 parent and
     * 1920x1080 video, height becomes 1920, width (int)(1920*1.778) = 3413, and the side margins
     * (1080-3413)/2 = -1166. Without fitInside, only video larger than the parent is shrunk. The
     * same input gives width 1080, height 607 and top and bottom margins of 656. A smaller video
     * keeps its existing params.
     */
    private void adjustVideoSize(View view, int videoWidth, int videoHeight) {
        final ViewGroup parent = (ViewGroup) view.getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (fitInside) {
            if (videoWidth / (float) videoHeight < width / (float) height) {
                layoutParams.width = width;
                layoutParams.height = (int) (width / (videoWidth / (float) videoHeight));
                layoutParams.setMargins(0, (height - layoutParams.height) / 2, 0,
                        (height - layoutParams.height) / 2);
            } else {
                layoutParams.height = height;
                layoutParams.width = (int) (height * (videoWidth / (float) videoHeight));
                layoutParams.setMargins((width - layoutParams.width) / 2, 0, (width - layoutParams.width) / 2, 0);
            }
        } else {
            if (videoWidth > width || videoHeight > height) {
                if (videoWidth / (float) videoHeight > width / (float) height) {
                    layoutParams.width = width;
                    layoutParams.height = (int) (width / (videoWidth / (float) videoHeight));
                    layoutParams.setMargins(0, (height - layoutParams.height) / 2, 0,
                            (height - layoutParams.height) / 2);
                } else {
                    layoutParams.height = height;
                    layoutParams.width = (int) (height * (videoWidth / (float) videoHeight));
                    layoutParams.setMargins((width - layoutParams.width) / 2, 0, (width - layoutParams.width) / 2, 0);
                }
            }
        }
        view.setLayoutParams(layoutParams);
    }

}
