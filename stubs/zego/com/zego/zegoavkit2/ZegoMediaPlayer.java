// Stand-in for the ZEGO SDK's ZegoMediaPlayer (used by the app's ZegoApiManager): decodes nothing; it keeps the path and
// reports start, pause, resume, stop and end to its callback on the main Looper. Without a decoder a clip that does not
// repeat plays straight through to its end.
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

public class ZegoMediaPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerCallback callback;
    private String path;
    private boolean repeat;
    private boolean playing;

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void start(final String path, boolean repeat) {
        this.path = path;
        this.repeat = repeat;
        this.playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                // No file is opened, so onPlayError, buffering and seek callbacks are never
                // reported here, whatever the path.
                if (callback == null || path == null || !path.equals(ZegoMediaPlayer.this.path)) {
                    return;
                }
                callback.onPlayStart();
                callback.onVideoBegin();
                callback.onAudioBegin();
                if (!ZegoMediaPlayer.this.repeat && playing) {
                    playing = false;
                    callback.onPlayEnd();
                }
            }
        });
    }

    public void pause() {
        if (playing) {
            playing = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPlayPause();
                    }
                }
            });
        }
    }

    public void resume() {
        if (!playing && path != null) {
            playing = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPlayResume();
                    }
                }
            });
        }
    }

    public void stop() {
        if (path != null) {
            path = null;
            playing = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPlayStop();
                    }
                }
            });
        }
    }

    public void uninit() {
        path = null;
        playing = false;
        callback = null;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
