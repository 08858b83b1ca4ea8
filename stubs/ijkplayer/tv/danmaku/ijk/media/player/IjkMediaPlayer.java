// Stand-in for ijkplayer's IjkMediaPlayer: decodes nothing. It keeps the data source and the play state and reports
// prepared, first frame, errors and completion to its listeners on the main Looper; without a decoder a clip that does
// not loop plays straight through to its end, and the video size stays unknown (0).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_SILENT = 8;

    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private static int logLevel;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private String dataSource;
    private SurfaceHolder surfaceHolder;
    private boolean looping;
    private boolean screenOnWhilePlaying;
    private int wakeMode;
    private int audioStreamType;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private boolean released;

    public IjkMediaPlayer() {
    }

    /**
     * This stub only stores the level. ijkplayer passes it on to its native logger.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setDataSource(String path) {
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("empty data source");
        }
        this.dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        updateScreenOn();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * This stub only keeps the mode and takes no wake lock. ijkplayer acquires a PowerManager wake
     * lock with this mode and holds it while playing.
     */
    public void setWakeMode(Context context, int mode) {
        this.wakeMode = mode;
    }

    public void setAudioStreamType(int streamType) {
        this.audioStreamType = streamType;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        final String source = dataSource;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || !source.equals(dataSource)) {
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
            return;
        }
        playing = true;
        updateScreenOn();
        final String source = dataSource;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || released || !source.equals(dataSource)) {
                    return;
                }
                if (!renderingStarted) {
                    renderingStarted = true;
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
                // Without a decoder, a clip that does not loop completes on the same main-looper
                // turn as its first-frame notice. ijkplayer completes only when playback reaches
                // the end of the stream.
                if (!looping) {
                    playing = false;
                    updateScreenOn();
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(IjkMediaPlayer.this);
                    }
                }
            }
        });
    }

    public void pause() {
        playing = false;
        updateScreenOn();
    }

    public void stop() {
        playing = false;
        prepared = false;
        renderingStarted = false;
        updateScreenOn();
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        released = true;
        surfaceHolder = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onVideoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        // This stub always returns 0 here and in getVideoHeight, and it never calls the
        // size-changed listener. ijkplayer reports the decoded video's dimensions once they are
        // known.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    private void updateScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && playing);
        }
    }
}
