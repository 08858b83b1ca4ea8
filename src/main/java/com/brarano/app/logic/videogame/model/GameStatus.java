package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A game of the game status list.
 */
public class GameStatus implements Serializable {

    /**
     * The class has no fields, so an instance carries only its type.
     */
    private static final long serialVersionUID = -5542813018430727405L;
}
