package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * One game (call) of the game record list: when it started, the diamonds it earned and its
 * status (1 = finished).
 */
public class GameRecord implements Serializable {

    private static final long serialVersionUID = -4729153356201904317L;

    /**
     * These two are read directly. Only status goes through a getter.
     */
    public String startTime;
    public int diamond;

    /**
     * 1 means finished. Any other value counts as not finished.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
