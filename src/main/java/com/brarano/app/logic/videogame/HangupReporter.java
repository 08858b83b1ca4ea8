package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.AnchorProfile;

/**
 * Tells the caller of a rejected incoming call, through the chat channel, that the call was
 * turned down.
 */
public class HangupReporter {
    private static HangupReporter instance = new HangupReporter();

    public static HangupReporter getInstance() {
        return instance;
    }

    private HangupReporter() {
    }

    public void report(String uid) {
        // An empty uid reports nothing.
        if (uid == null || uid.length() == 0) {
            return;
        }
        AnchorProfile target = UserManager.getInstance().getProfile(uid);
        // Without a cached profile, one carrying only the uid is built, so cancelCallMessage is
        // still called.
        if (target == null) {
            target = new AnchorProfile();
            target.setUId(uid);
        }
        VideoGameMessageHandler.getInstance().cancelCallMessage(target);
    }
}
