package com.brarano.app.logic.videogame;

/**
 * Tells whether a call session is under way, so message audio does not play over it.
 */
public class CallSessionManager {
    private static CallSessionManager instance = new CallSessionManager();

    public static CallSessionManager getInstance() {
        return instance;
    }

    private CallSessionManager() {
    }

    /**
     * Busy while in a game, and also while game info is still held outside a game.
     */
    public boolean isBusy() {
        VideoGameManager manager = VideoGameManager.getInstance();
        return manager.isInGame() || manager.getGameInfo() != null;
    }
}
