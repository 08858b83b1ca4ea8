package com.brarano.app.logic.liveroom;

import android.widget.FrameLayout;

/**
 * The call screen's side of a live room: the containers the videos are shown in and the loading
 * state.
 */
public interface LiveRoomCallback {

    /**
     * The call screen owns these containers; the room puts its video views into them.
     */
    FrameLayout getPrimaryContainer();

    FrameLayout getSecondaryContainer();

    FrameLayout getPlayerContainer();

    void showLoading();

    void hideLoading();

    /**
     * The remote stream has gone; the screen stops showing it.
     */
    void cancelShow();
}
