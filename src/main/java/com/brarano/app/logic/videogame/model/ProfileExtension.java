/*
 * Adds no members of its own: a VideoGameData subtype that declares only a serialVersionUID.
 */
package com.brarano.app.logic.videogame.model;

public class ProfileExtension extends VideoGameData {
    private static final long serialVersionUID = -805517230569637363L;
}
