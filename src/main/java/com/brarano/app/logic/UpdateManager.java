/*
 * checkUpdate sends the current app version through RequestManager with this presenter as the
 * receiver. The reply passes from the background thread to the main thread, and UpdateInfo is
 * posted there only when an update URL is present. startUpdate hands the URL to
 * VersionUpdateService.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.logic.request.CheckVersionApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.service.VersionUpdateService;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Asks the server for a newer version and posts its UpdateInfo when there is one; startUpdate
 * downloads and installs it through VersionUpdateService.
 */
public class UpdateManager extends AsyncPresenter {
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    private UpdateManager() {

    }

    public void checkUpdate() {
        CheckVersionApi.CheckVersionRequest request = new CheckVersionApi.CheckVersionRequest();
        request.setVersion(AppUtils.getAppVersion());
        RequestManager.getInstance().request(request, this);
    }

    public void startUpdate(Activity activity, String url) {
        Intent intent = new Intent(activity, VersionUpdateService.class);
        // The service reads the download address from the "url" extra.
        intent.putExtra("url", url);
        activity.startService(intent);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // Only a successful reply to command 230 goes on; failures and other commands post
        // nothing, so subscribers get no event when the check fails.
        if (msg.what != 230 || msg.getData() == null || msg.getData().getInt("result", 1) != 0) {
            return;
        }
        CheckVersionApi.CheckVersionResponse resp = (CheckVersionApi.CheckVersionResponse) msg.getData().getSerializable("resp");
        // No data means the running version is the newest.
        if (resp != null && resp.getData() != null && !TextUtils.isEmpty(resp.getData().updateUrl)) {
            // The UpdateInfo itself is posted, not a wrapper event, so subscribers take UpdateInfo
            // directly; forceUpdate is left for them to act on.
            EventBus.getDefault().post(resp.getData());
        }
    }

    public static class UpdateInfo implements Serializable {
        private static final long serialVersionUID = 4518772916635128001L;
        public String content;
        public boolean forceUpdate;
        public String updateUrl;
    }
}
