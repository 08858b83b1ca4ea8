package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A match filter: its type (0 female, 1 male, 5 free ...) and its price.
 */
public class FilterItem implements Serializable {

    /**
     * The fixed id lets older serialized filters still load.
     */
    private static final long serialVersionUID = 4411803950734129085L;

    private int type;
    /**
     * The price stays text. Converting it to a number is left to the caller.
     */
    private String price;

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
