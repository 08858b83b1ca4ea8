package com.brarano.app.logic.videogame;

/**
 * Outcome of handing a chat message to the message pipeline.
 */
public enum SendResult {
    SUCCESS,
    /**
     * The message could not be handed over.
     */
    ERROR
}
