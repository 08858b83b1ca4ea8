/*
 * Turns every call into one log line, "analytics <kind> <name>", followed by value and params when
 * they are set and then the user and channel. Page calls keep the current page so that open and
 * replace record where the user came from.
 */
package com.brarano.app.logic.analytics;

import android.content.Context;

import com.brarano.app.common.AppLog;

import java.util.Map;

/**
 * Records the app's analytics events and page views, each tagged with the signed-in user and the
 * install channel, to the app log.
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Null until set, and then written into the line as "null".
     */
    private String userId;
    private String channel;
    private String currentPage;

    private AnalyticsManager() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void logEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public void logEvent(Context context, String event, Map<String, String> params) {
        record("event", event, null, params);
    }

    public void logEventWithValue(Context context, String event, String value, Map<String, String> params) {
        record("event", event, value, params);
    }

    public void onNewGame(String gameId) {
        record("event", "New_Game", gameId, null);
    }

    public void trackPage(Context context, String pageName) {
        // Sets the page without recording a previous one.
        currentPage = pageName;
        record("page", pageName, null, null);
    }

    public void trackPageOpen(Context context, String pageName) {
        // Records the earlier page as value before updating it: after trackPage "A", trackPageOpen
        // "B" logs "analytics page_open B value=A user=… channel=…".
        record("page_open", pageName, currentPage, null);
        currentPage = pageName;
    }

    public void trackPageReplace(Context context, String pageName) {
        record("page_replace", pageName, currentPage, null);
        currentPage = pageName;
    }

    private void record(String kind, String name, String value, Map<String, String> params) {
        StringBuilder sb = new StringBuilder("analytics ").append(kind).append(' ').append(name);
        if (value != null) {
            sb.append(" value=").append(value);
        }
        if (params != null) {
            // The map is written with its toString, for example "{k=v}".
            sb.append(" params=").append(params);
        }
        sb.append(" user=").append(userId).append(" channel=").append(channel);
        AppLog.logMessage(sb.toString());
    }
}
