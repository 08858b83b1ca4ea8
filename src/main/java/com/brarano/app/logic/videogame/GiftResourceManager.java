package com.brarano.app.logic.videogame;

import com.brarano.app.logic.MediaCache;

/**
 * Where gift animation resources are kept on the device (cache type 5, "gift").
 */
public class GiftResourceManager {
    private static GiftResourceManager instance = new GiftResourceManager();

    public static GiftResourceManager getInstance() {
        return instance;
    }

    private GiftResourceManager() {
    }

    public String getLocalPath(String url) {
        // Gives the path only; whether the file is already there is not checked.
        return MediaCache.getCachePath(5, url);
    }
}
