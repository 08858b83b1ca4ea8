package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * One line of a diamond or card transaction list.
 */
public class GameRecord2 implements Serializable {

    private static final long serialVersionUID = -8418047391762603526L;

    public String hId;
    public String startTime;
    /**
     * The amount is kept as text, sign and all, as received.
     */
    public String offset;
    /**
     * Month heading shown above the first record of each month; set by the list loader.
     */
    public String monthLabel;

    private String title;

    public String getTitle() {
        return title;
    }
}
