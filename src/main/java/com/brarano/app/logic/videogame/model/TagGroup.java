/*
 * Pairs a heading with an array of GameTag entries. Both fields are public and start null.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A titled group of tags.
 */
public class TagGroup implements Serializable {

    private static final long serialVersionUID = -2071736593011824712L;

    public String title;
    public GameTag[] tags;
}
