package com.brarano.app.logic.filter;

import com.brarano.app.logic.message.ForbiddenWordsManager;

/**
 * Decides whether a piece of message text may be shown, against the server's forbidden-word
 * table for chat messages.
 */
public class ContentFilter {
    private static final String CATEGORY = "message";
    /**
     * Created once, eagerly; every caller shares it.
     */
    private static final ContentFilter instance = new ContentFilter();

    public static ContentFilter getInstance() {
        return instance;
    }

    private ContentFilter() {
    }

    public boolean isAllowed(String text) {
        // Text is allowed when no word of the "message" category matches it.
        return !ForbiddenWordsManager.getSingleton().isMatched(text, CATEGORY);
    }
}
