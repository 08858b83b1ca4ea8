/*
 * Looks up and caches a device's operating-system language by its suid. requestLanguage sends the
 * request, and the reply is forwarded to the main thread, stored under code 180 in a map keyed by
 * suid, and announced with a LanguageEvent on EventBus. getLanguage reads that map, and
 * clearLanguages empties it.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.DeviceLanguageApi;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LanguageCache extends AsyncPresenter {

	public static class LanguageEvent extends BaseEvent {
	}

	private ArrayList<Integer> requestCodes = new ArrayList<Integer>();

	private static volatile LanguageCache instance;

	private HashMap<String, String> languages;


	private LanguageCache() {
	}

	/**
	 * Created lazily under a class lock with double-checked locking; the volatile field makes the
	 * finished instance visible to other threads. When the instance is created, the request code
	 * list is reset to hold only 180.
	 */
	public static LanguageCache getInstance() {
		if (instance == null) {
			synchronized (LanguageCache.class) {
				if (instance == null) {
					instance = new LanguageCache();
				}
				if (instance.requestCodes == null) {
					instance.requestCodes = new ArrayList<Integer>();
				} else {
					instance.requestCodes.clear();
				}
				instance.requestCodes
						.add(180);
			}
		}
		return instance;
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		int resultCode;

		int what = msg.what;
		Serializable reqObject = null;
		Serializable respObject = null;

		if (msg.getData() != null) {
			reqObject = msg.getData().getSerializable("req");
			respObject = msg.getData().getSerializable("resp");
			resultCode = msg.getData().getInt("result");
		} else {
			// A message without a bundle is treated as a failure with result 1 and no request or
			// response.
			resultCode = 1;
		}

		handleResponse(what, resultCode, reqObject, respObject);

	}

	private void handleResponse(int what, int resultCode, Object reqObject,
			Object respObject) {
		LanguageEvent event = new LanguageEvent();
		switch (what) {

		case 180:

			// Any failure code or missing object becomes result 1 and leaves the map untouched.
			// Success overwrites any language stored earlier for the same suid.
			if (resultCode != 0 || reqObject == null
					|| respObject == null) {
				resultCode = 1;
			} else {
				DeviceLanguageApi.SuidRequest req = (DeviceLanguageApi.SuidRequest) reqObject;
				DeviceLanguageApi.LanguageResponse resp = (DeviceLanguageApi.LanguageResponse) respObject;
				if (req == null || resp == null) {
					resultCode = 1;
				} else {
					if (languages == null) {
						languages = new HashMap<String, String>();

					}
					languages.put(req.getSuid(), resp.getOsLanguage());
				}
			}

			break;

		default:
			break;
		}

		// An event is posted for every message, including codes other than 180.
		event.setResult(resultCode);
		event.setEventType(what);
		EventBus.getDefault().post(event);
	}

	public void requestLanguage(String suid) {
		if (StringUtils.isBlank(suid)) {
			return;
		}
		DeviceLanguageApi.SuidRequest request = new DeviceLanguageApi.SuidRequest();
		request.setSuid(suid);
		RequestManager.getInstance().request(request, this);
	}

	public String getLanguage(String suid) {
		if (StringUtils.isBlank(suid)) {
			return null;
		}
		if (languages == null) {
			return null;
		}
		return languages.get(suid);
	}
	
	/**
	 * Drops the whole map, so getLanguage returns null for every suid until a new reply is stored.
	 */
	public void clearLanguages() 
	{
		if (languages != null)
		{
			languages.clear();
		}
		languages = null;
	}
}
