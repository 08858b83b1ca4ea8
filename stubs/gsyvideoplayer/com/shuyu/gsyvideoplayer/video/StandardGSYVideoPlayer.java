// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a view that shows the app's layout over a blank video surface and
// decodes nothing. It keeps the URL and the play state, shows or hides the cover (the layout's "thumb" view) and reports
// prepared, start and end through the callback; a video that does not loop plays straight through to its end.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.c.b_2;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_AUTO_COMPLETE = 6;

    /** the cover shown while no video plays */
    protected RelativeLayout mThumbImageViewLayout;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextureView textureView;
    private Surface surface;
    private GestureDetector gestureDetector;

    private String url;
    private String title;
    private boolean cacheWithPlay;
    private boolean looping;
    private boolean touchWiget = true;
    private b_2 videoAllCallBack;
    private int state = STATE_NORMAL;
    /** counts the plays, so that callbacks of an earlier play are dropped */
    private int playSerial;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        int thumbId = getResources().getIdentifier("thumb", "id", context.getPackageName());
        if (thumbId != 0) {
            View thumb = findViewById(thumbId);
            if (thumb instanceof RelativeLayout) {
                mThumbImageViewLayout = (RelativeLayout) thumb;
            }
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchWiget && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * This stub returns 0, so it inflates no layout unless a subclass overrides this method; the
     * library's StandardGSYVideoPlayer returns its own standard player layout here.
     */
    public int getLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (state != STATE_NORMAL && state != STATE_AUTO_COMPLETE && url != null && url.equals(this.url)) {
            return false;
        }
        if (state != STATE_NORMAL) {
            stopPlay();
        }
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        return true;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    public void setVideoAllCallBack(b_2 videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /** Starts the video from the beginning, or resumes it when paused. */
    protected void startButtonLogic() {
        if (url == null || url.length() == 0) {
            return;
        }
        if (state == STATE_PAUSE) {
            onVideoResume();
            return;
        }
        if (state == STATE_PREPARING || state == STATE_PLAYING) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        state = STATE_PREPARING;
        final int serial = ++playSerial;
        // This stub opens no media: "prepared" and "started" are both reported on the next
        // main-looper turn. In the library, the prepared callback comes only after the player has
        // actually opened the stream.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serial != playSerial || state != STATE_PREPARING) {
                    return;
                }
                if (videoAllCallBack != null) {
                    videoAllCallBack.a(url, title, StandardGSYVideoPlayer.this);
                }
                if (serial != playSerial || state != STATE_PREPARING) {
                    return;
                }
                state = STATE_PLAYING;
                setViewShowState(mThumbImageViewLayout, INVISIBLE);
                onSurfaceUpdated(surface);
                if (videoAllCallBack != null) {
                    videoAllCallBack.b(url, title, StandardGSYVideoPlayer.this);
                }
                // Here a video that does not loop ends one main-looper turn after it starts. The
                // library reports the end only when playback reaches the real end of the stream.
                if (!looping) {
                    playToEnd(serial);
                }
            }
        });
    }

    private void playToEnd(final int serial) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serial != playSerial || state != STATE_PLAYING) {
                    return;
                }
                state = STATE_AUTO_COMPLETE;
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                if (videoAllCallBack != null) {
                    videoAllCallBack.c(url, title, StandardGSYVideoPlayer.this);
                }
            }
        });
    }

    /** Called when the video surface shows a new picture. */
    public void onSurfaceUpdated(Surface surface) {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean isInPlayingState() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSE;
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING || state == STATE_PREPARING) {
            state = STATE_PAUSE;
            ++playSerial;
        }
    }

    public void onVideoResume() {
        if (state == STATE_PAUSE) {
            state = STATE_PLAYING;
            if (!looping) {
                playToEnd(++playSerial);
            }
        }
    }

    private void stopPlay() {
        ++playSerial;
        state = STATE_NORMAL;
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    public void release() {
        stopPlay();
        GSYVideoManager.instance().clearCurrentPlayer(this);
    }

    protected void touchDoubleUp() {
    }

    /**
     * In this stub, these gesture hooks and onBrightnessSlide do nothing. The library's
     * StandardGSYVideoPlayer shows its volume, progress and brightness dialogs from them.
     */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                      int totalTimeDuration) {
    }

    protected void onBrightnessSlide(float percent) {
    }
}
