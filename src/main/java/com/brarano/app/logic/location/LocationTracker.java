/*
 * Lazily created singleton that owns one LocationHelper, starts location requests with the
 * application context, and on its background thread passes each incoming message to the helper's
 * reverseGeocode.
 */
package com.brarano.app.logic.location;

import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.base.AsyncHandlerLogic;

public class LocationTracker extends AsyncHandlerLogic {
	private LocationHelper locationHelper;
	private static volatile LocationTracker instance;


	/**
	 * Double-checked locking on the volatile field creates at most one instance, even across
	 * threads.
	 */
	public static LocationTracker getInstance() {
		if (instance == null) {
			synchronized (LocationTracker.class) {
				if (instance == null) {
                    instance = new LocationTracker();
                }
            }
        }
		return instance;
	}

	private LocationTracker() {
		// A fused provider is created only when AppUtils reports support; exceptions thrown by
		// init are caught and printed.
		if (AppUtils.isSupported()) {
			locationHelper = new FusedLocationProvider();
		}
		try {
			locationHelper.init(MeowApp.getAppContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startLocation() {
		if (locationHelper != null) {
			try {
				locationHelper.start(MeowApp.getAppContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRequestResult(int requestCode, int responseCode, Object data, Object key) {
	}

	@Override
	public void onAsynThread(Message msg) {
		if (locationHelper != null) {
			locationHelper.reverseGeocode(msg);
		}
	}
}
