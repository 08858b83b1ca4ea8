/*
 * Singleton that starts and stops a keep-alive made of an alive activity, managed by
 * ActivityTracker, plus one of two services, WhiteService or GrayService, chosen by
 * shouldUseWhiteService. startKeepAlive and stopKeepAlive skip all work when
 * AppUtils.isSupported() returns true or when there is no active profile with a verified identity.
 * ensureInitialized creates the tracker and notifier lazily, and release drops them and then sends
 * a stop action to the chosen service. The notifier's callbacks call back into the singleton: a
 * click removes the alive activity, and a removal restarts keep-alive together with the activity.
 */
package com.brarano.app.ui.KeepAlive;

import android.content.Intent;
import android.os.Build;

import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.RomChecker;
import com.brarano.app.util.ServiceStarter;

public class KeepAliveManager {
	/**
	 * Created eagerly, so getInstance needs no locking; the two fields below stay null until
	 * ensureInitialized runs.
	 */
	private static KeepAliveManager instance = new KeepAliveManager();
	private ActivityTracker activityTracker = null;
	private KeepAliveNotifier notifier = null;
	
	private KeepAliveManager() {
		
	}
	
	public static KeepAliveManager getInstance() {
		return instance;
	}
	
	/**
	 * Both fields are set together, so a null activityTracker means neither is ready; after the
	 * first call this does nothing. Every public entry point except release calls it before using
	 * the tracker.
	 */
	public void ensureInitialized() {
		if (activityTracker == null) {
	        activityTracker = ActivityTracker.getInstance();
	        notifier = new KeepAliveNotifier(MeowApp.getAppContext());
	        notifier.setListener(new KeepAliveNotifier.Listener() {
				@Override
				public void onNotificationClicked() {
					getInstance().removeAliveActivity();
				}
				
				@Override
				public void onNotificationRemoved() {
					// Passing true shows the alive activity again as well as restarting the
					// service, so a dismissed notification brings back the whole keep-alive,
					// subject to the same profile checks.
					getInstance().startKeepAlive(true);
				}
			});
		}
	}

    /**
     * Returns true for API 25 (N_MR1) and above on any device. Below that, only a device matching
     * one of the four RomChecker checks gets GrayService. Example: API 24 on a matching device
     * returns false.
     */
    private boolean shouldUseWhiteService() {
        // 7.1及以上使用前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return true;
        }
        if (RomChecker.isHuawei() || RomChecker.isLenovo() || RomChecker.isOppo() || RomChecker.isVivo()) {
            return false;
        }
        return true;
    }
	
	public void startKeepAlive(boolean isNeedTopActivity) {
        AppLog.logMessage("MeowKeepAliveMgr startKeepAlive. isNeedTopActivity=" + isNeedTopActivity);
        // The same isSupported guard appears in stopKeepAlive and in release.
        if (AppUtils.isSupported()) {
            return;
        }
        AnchorProfile anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        // Only an active profile whose identity is verified gets keep-alive; otherwise nothing is
        // initialized.
        if (anchorProfile == null || !anchorProfile.isIdentityVerified()) {
            return;
        }

		ensureInitialized();
		if (isNeedTopActivity) {
			activityTracker.startAliveActivity();
		}

		// The service receives the action "start". stopKeepAlive and release send "stop" to
		// whichever class this same check picks at that time.
		if(!shouldUseWhiteService()) {
            Intent intent = new Intent(MeowApp.getAppContext(), GrayService.class);
            intent.setAction("start");
            ServiceStarter.startService(MeowApp.getAppContext(), intent);
		} else {
            Intent intent = new Intent(MeowApp.getAppContext(), WhiteService.class);
            intent.setAction("start");
            ServiceStarter.startService(MeowApp.getAppContext(), intent);
		}
	}
	
	/**
	 * Has no profile or isSupported guard, so it can run from a notification click at any time.
	 */
	public void removeAliveActivity() {
	    AppLog.logMessage("MeowKeepAliveMgr removeAliveActivity. ");
		ensureInitialized();
		activityTracker.removeAliveActivity();
	}
	
	public void stopKeepAlive() {
	    AppLog.logMessage("MeowKeepAliveMgr stopKeepAlive. ");
        if (AppUtils.isSupported()) {
            return;
        }
        AnchorProfile anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        if (anchorProfile == null || !anchorProfile.isIdentityVerified()) {
            return;
        }
		ensureInitialized();
		// The alive activity is removed before the stop intent is sent.
		activityTracker.removeAliveActivity();

		if(!shouldUseWhiteService()) {
            Intent intent = new Intent(MeowApp.getAppContext(), GrayService.class);
            intent.setAction("stop");
            ServiceStarter.startService(MeowApp.getAppContext(), intent);
		} else {
            Intent intent = new Intent(MeowApp.getAppContext(), WhiteService.class);
            intent.setAction("stop");
            ServiceStarter.startService(MeowApp.getAppContext(), intent);
		}
	}
	
	
	/**
	 * Tears down the tracker and notifier without the profile check; a later start or
	 * removeAliveActivity recreates them through ensureInitialized.
	 */
	public void release() {
		if (activityTracker != null) {
			activityTracker.release();
		}
		activityTracker = null;
		if (notifier != null) {
			notifier.release();
		}
		notifier = null;

        // This guard comes after the teardown, so the fields are cleared even when no stop intent
        // is sent.
        if (AppUtils.isSupported()) {
            return;
        }
		if(!shouldUseWhiteService()) {
            Intent intent = new Intent(MeowApp.getAppContext(), GrayService.class);
            intent.setAction("stop");
            ServiceStarter.startService(MeowApp.getAppContext(), intent);
		} else {
            Intent intent = new Intent(MeowApp.getAppContext(), WhiteService.class);
            intent.setAction("stop");
            ServiceStarter.startService(MeowApp.getAppContext(), intent);
		}
	}
}
