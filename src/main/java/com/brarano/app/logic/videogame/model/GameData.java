package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Call heartbeat reply: whether the host has accepted the call, and the call timer.
 */
public class GameData implements Serializable {

    private static final long serialVersionUID = 1743530876625069734L;

    /**
     * There are no setters. The fields stay false, null and 0 unless deserialization fills them.
     */
    private boolean accepted;
    private String gameId;
    private int timer;

    public boolean isAccepted() {
        return accepted;
    }

    public String getGameId() {
        return gameId;
    }

    public int getTimer() {
        return timer;
    }
}
