/*
 * Tracks downloads keyed by URL and relays their status to one listener per URL on the main
 * thread. download registers a task and passes the URL to RequestManager along with a
 * DownloadWorker. The worker posts coded messages to handler, which looks up the task by URL,
 * calls its listener, and removes the task on failure or completion. While a task exists for a
 * URL, further download calls for that URL return without doing anything.
 */
package com.brarano.app.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.net.DownloadListener;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;

public class DownloadManager2 {

	private static DownloadManager2 instance = new DownloadManager2();

	public static DownloadManager2 getInstance() {
		return instance;
	}

	/**
	 * Keeps the stored progress when a task already exists and only swaps its listener; otherwise
	 * it creates a task at progress 0. The map always holds one task per URL.
	 */
	public void addListener(String url, DownloadListener listener) {
		if(StringUtils.isEmpty(url) || listener == null) {
			return;
		}
		if(tasks == null) {
			tasks = new HashMap<String, DownloadTask>();
		}
		DownloadTask task = tasks.remove(url);
		if(task == null) {
			task = new DownloadTask();
			task.progress = 0;
		}
		task.listener = listener;
		tasks.put(url, task);
	}

	private HashMap<String, DownloadTask> tasks;

	private DownloadTask getTask(String url) {
		if(tasks == null) {
			return null;
		}
		return tasks.get(url);
	}

	private void removeTask(String url) {
		if(tasks != null) {
			tasks.remove(url);
		}
	}

	/**
	 * A URL counts as downloading from registration until handler receives status 1 or 2 for it.
	 */
	public boolean isDownloading(String url) {
		boolean result = false;
		if(tasks != null && !StringUtils.isEmpty(url)) {
			result = tasks.containsKey(url);
		}
		return result;
	}

	public void download(String urlStr, int position, DownloadListener listener) {
		if(StringUtils.isEmpty(urlStr) || listener == null || isDownloading(urlStr)) {
			return;
		}
		addListener(urlStr, listener);
		RequestManager.getInstance().download(urlStr, new DownloadWorker(this, position));
	}

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread even though
	 * DownloadWorker posts from the network callback thread. The codes are 0 start, 1 fail, 2
	 * complete and 3 progress. Messages for URLs without a task are dropped.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if(msg != null && msg.getData() != null) {
				String url = msg.getData().getString("url");
				if(StringUtils.isEmpty(url)) {
					return;
				}
				DownloadManager2.DownloadTask task = getTask(url.toString());
				if(task == null) {
					return;
				}
				int progress;
				switch (msg.what) {
					case 0:
						task.listener.onStart();
						break;
					case 1:
						task.listener.onFail();
						removeTask(url);
						break;
					case 2:
						task.listener.onComplete(msg.getData().getString("path"), url);
						removeTask(url);
						break;
					case 3:
						progress = msg.getData().getInt("progress");
						String submitUrl = msg.getData().getString("url");
						task.listener.onProgress(progress, submitUrl);
						task.progress = progress;
						break;
					default:
						break;
				}
			}
		}
	};

	private class DownloadTask {
		private int progress;
		private DownloadListener listener;
	}

	/**
	 * Base callback that only carries the list position; both of its callbacks are empty, and
	 * DownloadWorker overrides them.
	 */
	class RequestCallback implements okhttp3.Callback {

		private int position;

		public int getPosition() {
			return position;
		}

		public RequestCallback(int position) {
			this.position = position;
		}

		@Override
		public void onFailure(okhttp3.Call call, IOException e) {
		}

		@Override
		public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
		}
	}


}
