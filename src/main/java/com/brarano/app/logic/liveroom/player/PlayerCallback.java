package com.brarano.app.logic.liveroom.player;

/**
 * Reports of a LivePlayer.
 */
public interface PlayerCallback {

    /**
     * @param state 2 playing, -1 failed to play
     */
    void onPlayerState(int state);

    /**
     * LivePlayerImpl reports only state 2, posted on the main thread.
     */
    void onStreamStopped(String streamID);
}
