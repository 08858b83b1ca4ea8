/*
 * Fetches a host list and holds each reply's hosts in a pending buffer instead of showing them at
 * once. The buffer reaches the displayed list, resetting the page index and the current host, only
 * when a refresh is pending; takeHosts also hands it out. Replies pass onAsynThread only if their
 * code is registered, and onMainThread then handles code 134 and posts a VideoGameListEvent. Hosts
 * set as current are kept in a small LRU cache keyed by uid.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.logic.event.BaseEvent;
import android.util.LruCache;
import com.brarano.app.logic.request.MiscApi;
import com.brarano.app.logic.request2.TypedListApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoGameListManager2 extends AsyncPresenter {

	public static class VideoGameListEvent extends BaseEvent {
	}

	private LruCache<String, AnchorProfile> hostCache;

	private ArrayList<Integer> requestCodes = new ArrayList<Integer>();

	private static VideoGameListManager2 instance;

	private boolean requesting = false;

	private int pageIndex = 0;

	private List<AnchorProfile> pendingHosts;

	private int pendingType = -1;

	private List<AnchorProfile> displayedHosts;
	private AnchorProfile currentHost;
	private boolean pendingRefresh = false;

	private VideoGameListManager2() {
	}

	/**
	 * Created lazily; on creation the accepted request codes are reset to just 134.
	 */
	public static VideoGameListManager2 getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (VideoGameManager.class) {
			if (instance == null) {
				instance = new VideoGameListManager2();

				if (instance.requestCodes == null) {
					instance.requestCodes = new ArrayList<Integer>();
				} else {
					instance.requestCodes.clear();
				}

				instance.requestCodes
						.add(134);

			}
		}
		return instance;
	}

	/**
	 * Keeps up to 20 hosts and drops the least recently used one. Removing before putting makes a
	 * host that is set again count as the most recent.
	 */
	private void cacheHost(AnchorProfile host) {
		if (host != null) {
			if (hostCache == null) {
				hostCache = new LruCache<String, AnchorProfile>(20);
			}
			hostCache.remove(host.getUId());
			hostCache.put(host.getUId(), host);
		}
	}

	/**
	 * Hands out the pending hosts once, as a copy, and empties the buffer. Returns null when
	 * nothing is pending, including after an empty reply.
	 */
	public List<AnchorProfile> takeHosts() {
		if (pendingHosts != null && pendingHosts.size() > 0) {
			List<AnchorProfile> hosts = new ArrayList<AnchorProfile>();
			hosts.addAll(pendingHosts);
			pendingHosts.clear();
			pendingHosts = null;
			return hosts;
		}

		return null;
	}

	// return true if hosts changed
	private boolean applyPendingHosts() {
		List<AnchorProfile> hosts = takeHosts();
		if (hosts != null || pendingRefresh) {
			displayedHosts = hosts;
			pageIndex = 0;
			setCurrentHost(null);
			return true;
		}

		return false;
	}

	public void setCurrentHost(AnchorProfile host) {
		this.currentHost = host;

		cacheHost(host);
	}

	public void requestHostList() {
		MiscApi.MiscRequest req = new MiscApi.MiscRequest();
		RequestManager.getInstance().request(req, this);
	}

	@Override
	public void onAsynThread(Message msg) {
		// Messages whose codes are not in requestCodes are dropped here and never reach
		// onMainThread.
		if (requestCodes.contains(msg.what)) {
			sendToMainThread(msg);
		}
	}

	@Override
	public void onMainThread(Message msg) {

		VideoGameListEvent event = new VideoGameListEvent();

		Bundle data = msg != null ? msg.getData() : null;
		int what = msg.what;
		// A missing bundle counts as a failure with result 1.
		int result = data != null ? data.getInt("result")
				: 1;

		switch (what) {
		case 134:
			requesting = false;

			// Only a successful reply that has a response replaces the buffer. A failure keeps any
			// earlier pending hosts, and a response with null data leaves the buffer empty.
			if (result == 0) {
				TypedListApi.TypedListResponse resp = (TypedListApi.TypedListResponse) data
						.getSerializable("resp");

				if (resp != null) {
					if (pendingHosts == null) {
						pendingHosts = new ArrayList<AnchorProfile>();
					}
					pendingHosts.clear();
					if (resp.getData() != null) {
						for (AnchorProfile host : resp.getData()) {
							pendingHosts.add(host);
						}
					}
				}
			}

			// if refresh pending
			if (pendingRefresh) {
				applyPendingHosts(); // apply refresh immediately
				pendingRefresh = false;
			}

			break;

		default:
			break;
		}

		// An event is posted for every message that reaches this method, whatever its code.
		event.setResult(result);
		event.setEventType(what);
		EventBus.getDefault().post(event);

	}

}
