package com.chatparty.io.ui;

import android.os.Bundle;

import com.brarano.app.R;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.CrashLogUploader;
import com.brarano.app.logic.DynamicLinkManager;
import com.brarano.app.logic.PushManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页. Sets going the start-up work (device id, country lookup, push token, app links, the
 * upload of crash logs left by an earlier run), then signs the stored session in again and opens
 * the main tabs; with no stored session, or when the sign-in fails, it opens the login screen.
 */
public class SplashActivity extends BaseActivity {

    /**
     * True from a started auto sign-in until its result arrives; while true, onResume leaves
     * routing to the result event.
     */
    private boolean signingIn;
    /**
     * Set once a route is taken, so a later onResume or a repeated result never opens a second
     * screen.
     */
    private boolean routed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthRequestManager.getInstance().requestCollectDevice();
        AuthRequestManager.getInstance().requestCountries();
        PushManager.getInstance().registerFcm();
        DynamicLinkManager.getInstance().fetchDeferredLink(this);
        DynamicLinkManager.getInstance().handleIntent(this, getIntent());
        CrashLogUploader.getInstance().requestUpload();
        // False when no sign-in was started; onResume then opens the login screen.
        signingIn = AuthRequestManager.getInstance().autoSignIn();
    }

    /**
     * Routing waits for onResume, where this screen becomes PageRouter's current activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again each time the user comes back here, and routed keeps login from
        // opening twice.
        if (!signingIn && !routed) {
            routed = true;
            PageRouter.openLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInResult(AuthRequestManager.ResultEvent event) {
        // Sign-in answers with command 3.
        if (!signingIn || routed || event.getEventType() != 3) {
            return;
        }
        signingIn = false;
        routed = true;
        if (event.getResult() == 0) {
            PageRouter.openMainTab();
        } else {
            PageRouter.openLogin();
        }
    }
}
