package com.brarano.app.logic.videogame;

import android.app.Activity;

import com.brarano.app.ui.PageRouter;

/**
 * Opens the call screen for an accepted call with the given user.
 */
public class CallLauncher {
    private static CallLauncher instance = new CallLauncher();

    public static CallLauncher getInstance() {
        return instance;
    }

    private CallLauncher() {
    }

    public void startCall(Activity from, String uid, String gameId) {
        // The call itself (gid) is held by VideoGameManager; the screen reads it from there.
        if (from != null && from.isFinishing()) {
            return;
        }
        PageRouter.openCallChatWithUser("call", uid, 0);
    }
}
