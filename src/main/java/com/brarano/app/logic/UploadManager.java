/*
 * Uploads files to S3 through RequestManager and reports each result and each progress update as
 * an UploadTask on EventBus. Upload results arrive as what 34 and progress as what 35;
 * onAsynThread passes both to onMainThread, which fills an UploadTask and tags it with the result
 * and the message code. requestIdentityId sends what 60 to the worker. There the Cognito identity
 * provider and caching credentials provider are rebuilt whenever the uid changes, and are
 * published through CredentialsHolder.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.brarano.app.common.AppConfig;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.auth.S3TokenIdentityProvider;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.UploadProgress.ProgressRequest;
import com.brarano.app.logic.request.UploadProgress.ProgressResponse;
import com.brarano.app.logic.request.UploadS3.UploadRequest;
import com.brarano.app.logic.request.UploadS3.UploadResponse;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.CredentialsHolder;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadManager extends AsyncPresenter {
	private static UploadManager instance = new UploadManager();

	public static UploadManager getInstance() {
		return instance;
	}

	private ArrayList<Integer> handledWhats = new ArrayList<>();

	private UploadManager() {
		if (handledWhats == null) {
			handledWhats = new ArrayList<>();
		} else {
			handledWhats.clear();
		}
		// The message codes this presenter works with: upload result, progress and identity
		// refresh.
		handledWhats.add(34);
		handledWhats.add(35);
		handledWhats.add(60);
	}

	/**
	 * Set by uploadFile and cleared by an upload result; uploadFileWithMessage leaves it
	 * unchanged.
	 */
	private boolean uploading = false;

	@Override
	public void onAsynThread(Message msg) {		
		if (msg.what == 34) {
			sendToMainThread(msg);
		} else if (msg.what == 35) {
			sendToMainThread(msg);
		} else if (msg.what == 60) {

			// The credentials provider is created once per user and shared through CredentialsHolder.
			String uid = MeowApp.getInstance().getUid();
			// Rebuilds on the first call and whenever the uid differs from the one the provider
			// was built for; the check allows null on either side. The same uid reuses the
			// existing provider.
			if (identityProvider == null || (uid == null ? identityUid != null : !uid.equals(identityUid))) {
				boolean switched = identityProvider != null;
				identityProvider = new S3TokenIdentityProvider(null, AppConfig.identityPoolId, MeowApp.getAppContext(),
						AppConfig.awsRegion);
				CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
						MeowApp.getAppContext(), identityProvider, AppConfig.awsRegion);
				if (switched) {
					// After an account switch the cached credentials and identity are cleared, so
					// the new user does not pick up the previous user's.
					credentialsProvider.clear();
				}
				HashMap<String, String> logins = new HashMap<String, String>();
				// The login map is keyed by the package name, with the uid as its value.
				logins.put(AppConfig.packageName, uid);
				identityUid = uid;

				credentialsProvider.setLogins(logins);

				CredentialsHolder.credentialsProvider = credentialsProvider;

			}

			// Runs on the worker thread for both new and reused providers; what 60 is not
			// forwarded to the main thread.
			identityProvider.getIdentityId();
		}
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle bundle = null;
		if(msg != null)
		bundle = msg.getData();
		UploadTask task = new UploadTask();
		// With no Bundle the result defaults to 1. With a Bundle that lacks "result", getInt
		// returns 0.
		int result = 1;
		int responseCode = msg.what;
		if (bundle != null) {
			result = bundle.getInt("result");
		}

		switch (responseCode) {
		case 34: {
			uploading = false;
			UploadRequest req = null;
			if (bundle.containsKey("req")) {
				req = (UploadRequest) bundle.getSerializable("req");
			}
			UploadResponse resp = (UploadResponse) bundle.getSerializable("resp");
			// The task gets a url only when the request carries a non-empty key. The url is
			// imageBaseUrl followed directly by the key.
			if (req != null && !StringUtils.isEmpty(req.getKey())) {
				String url = AppConfig.imageBaseUrl + req.getKey();
				// An uploaded avatar replaces the local user's avatar right away.
				if (req.isHead())
					UserManager.getInstance().updateAvatar(url);
				task.setPath(url);
				task.setFilePath(req.getFilePath());
				task.setNewMsg(req.getNewMsg());
			}

			break;
		}
		case 35: {
			ProgressRequest req = (ProgressRequest) bundle.getSerializable("req");
			ProgressResponse resp = (ProgressResponse) bundle.getSerializable("resp");
			if (resp != null) {
				task.setProgress(resp.getProgress());
				System.out.println("eventbus " + resp.getProgress());
			}

			break;
		}
		}
		// Subscribers tell result events from progress events by the event type, which is 34 or
		// 35.
		task.setResult(result);
		task.setEventType(msg.what);
		EventBus.getDefault().post(task);
	}

	/**
	 * Types 1 and 2 map to image, 3 to video and 4 to audio; any other value falls back to image.
	 */
	public void uploadFile(byte fileType, String filePath, boolean saveHead) {
		String fileTypeStr = UploadRequest.UPLOAD_FILETYPE_IMAGE;
		if (fileType == 1 || fileType == 2) {
			fileTypeStr = UploadRequest.UPLOAD_FILETYPE_IMAGE;
		} else if (fileType == 3) {
			fileTypeStr = UploadRequest.UPLOAD_FILETYPE_VIDEO;
		} else if (fileType == 4) {
			fileTypeStr = UploadRequest.UPLOAD_FILETYPE_AUDIO;
		}

		uploading = true;
		UploadRequest req = new UploadRequest();
		req.setFileType(fileTypeStr);
		req.setFilePath(filePath);
		req.setHead(saveHead);
		RequestManager.getInstance().requestUploadS3(req, this);
	}

	public void uploadFileWithMessage(String type, String uri, Message2 chatMessage) {
		UploadRequest req = new UploadRequest();
		req.setFileType(type);
		req.setFilePath(uri);
		// The chat message rides along in the request and comes back in the upload result's
		// UploadTask.
		req.setNewMsg(chatMessage);
		RequestManager.getInstance().requestUploadS3(req, this);
	}

	/**
	 * Paired with identityUid: the uid this provider and the published credentials were built for.
	 */
	S3TokenIdentityProvider identityProvider = null;

	private String identityUid = null;

	public void requestIdentityId() {
		Message msg = new Message();
		msg.what = 60;
		sendToAsynThread(msg);
	}

	/**
	 * Posted for both upload results and progress; path, filePath and newMsg are set only for a
	 * successful upload, and progress only for progress updates.
	 */
	public static class UploadTask extends BaseEvent {
		private String path;
		private String filePath;
		private int progress;
		private Message2 newMsg;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * The local file that was uploaded; getPath() is its public url.
		 */
		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}

		public Message2 getNewMsg() {
			return newMsg;
		}

		public void setNewMsg(Message2 newMsg) {
			this.newMsg = newMsg;
		}

	}
}
