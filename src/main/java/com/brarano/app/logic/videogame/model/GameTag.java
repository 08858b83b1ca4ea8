/*
 * Plain tag record whose id and title are read and written directly.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A profile tag.
 */
public class GameTag implements Serializable {

    private static final long serialVersionUID = 6372046815092113459L;

    public String id;
    public String title;
}
