package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A game of the in-call game table.
 */
public class GameInfo implements Serializable {

    /**
     * The class has no fields, so an instance carries only its type.
     */
    private static final long serialVersionUID = 8806237390442102376L;
}
