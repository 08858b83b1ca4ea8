/*
 * Plays one remote stream through the shared ZegoLiveRoom into a TextureView that it adds to the
 * given container, filling the container. start needs a stream id and a container set first; pause
 * stops only the stream actually started, and release also drops the view, container, callback and
 * any pending state report.
 */
package com.brarano.app.logic.liveroom.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarano.app.logic.videogame.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Plays the stream through the Zego live room into a TextureView it adds to the container. The
 * playing state is reported on the main thread after start returns.
 */
public class LivePlayerImpl implements LivePlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerCallback callback;
    private String streamId;
    /**
     * The stream that was actually started; pause uses it rather than streamId, which may have
     * been changed since.
     */
    private String playingId;
    private FrameLayout container;
    private TextureView view;

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    @Override
    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(streamId) || container == null) {
            return;
        }
        // The old view is reused only while it is still inside this container; a new container
        // gets a fresh view and the old one is detached.
        if (view == null || view.getParent() != container) {
            removeView();
            view = new TextureView(container.getContext());
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ZegoLiveRoom room = ZegoApiManager.getInstance().getZegoLiveRoom();
        // Nothing is reported when there is no live room or starting fails, and playingId stays as
        // it was.
        if (room != null && room.startPlayingStream(streamId, view)) {
            playingId = streamId;
            // The state is posted even when start is already on the main thread, so the callback
            // arrives after start returns; 2 means playing.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPlayerState(2);
                    }
                }
            });
        }
    }

    @Override
    public void restart() {
        // Stops the current stream before starting streamId again, so a changed stream id takes
        // effect.
        pause();
        start();
    }

    @Override
    public void pause() {
        if (playingId != null) {
            ZegoLiveRoom room = ZegoApiManager.getInstance().getZegoLiveRoom();
            if (room != null) {
                room.stopPlayingStream(playingId);
            }
            playingId = null;
        }
    }

    @Override
    public void release() {
        pause();
        removeView();
        // Removes a state report still queued from start, so the callback cannot be called after
        // release.
        mainHandler.removeCallbacksAndMessages(null);
        callback = null;
        container = null;
    }

    private void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
