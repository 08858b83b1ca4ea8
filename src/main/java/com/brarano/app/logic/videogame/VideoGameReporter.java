/*
 * Singleton presenter that sends a profile report about another user through RequestManager and
 * passes itself as the request's callback.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request2.ReportApi;
import com.brarano.app.net.RequestManager;

public class VideoGameReporter extends AsyncPresenter {

    private static VideoGameReporter instance;

    /**
     * The current uid fills both the user and reporter fields, the reported user's id goes into
     * the profile's oid, and the mode is fixed at 28.
     */
    public void reportProfile(String targetUserId) {
        ReportApi.ReportRequest params = new ReportApi.ReportRequest();
        params.setMode(28);
        params.setUserID("" + MeowApp.getInstance().getUid());
        params.setReporter("" + MeowApp.getInstance().getUid());
        ReportApi.ReportProfile reportProfile = new ReportApi.ReportProfile();
        reportProfile.oid = targetUserId;
        params.setProfile(reportProfile);
        RequestManager.getInstance().request(params, this);
    }

    private VideoGameReporter() {
    }

    /**
     * Returns an existing instance without locking; otherwise it rechecks for null inside the
     * class lock before creating one.
     */
    public static VideoGameReporter getInstance() {
        if (instance != null) return instance;
        synchronized (VideoGameReporter.class) {
            if (instance == null) {
                instance = new VideoGameReporter();
            }
            return instance;
        }
    }

    @Override
    public void onAsynThread(Message message) {
    }

    @Override
    public void onMainThread(Message message) {
    }
}
