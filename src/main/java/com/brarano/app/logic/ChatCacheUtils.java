package com.brarano.app.logic;

import java.io.File;

/**
 * The chat media cache: images and videos sent or received in chats (cache types 21 and 22).
 */
public class ChatCacheUtils {

    /**
     * Deletes the cached chat images and videos.
     */
    public static void clear() {
        deleteContents(new File(MediaCache.getTypeDir(21)));
        deleteContents(new File(MediaCache.getTypeDir(22)));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the directory is missing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Emptied first, since File.delete fails on a directory that still holds files.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
