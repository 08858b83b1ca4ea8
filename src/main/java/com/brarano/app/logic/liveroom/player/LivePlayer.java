package com.brarano.app.logic.liveroom.player;

import android.widget.FrameLayout;

/**
 * Plays one remote stream into a container, outside the live room's own playing.
 */
public interface LivePlayer {

    void setCallback(PlayerCallback callback);

    void setStreamId(String streamId);

    void setContainer(FrameLayout container);

    void start();

    void restart();

    void pause();

    /**
     * After release a new container and callback must be set before start plays again.
     */
    void release();
}
