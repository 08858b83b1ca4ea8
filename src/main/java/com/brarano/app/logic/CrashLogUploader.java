/*
 * Uploads crash log text files from a cache directory and deletes each file once its upload reply
 * comes back. requestUpload posts a 61 message with the directory and app version. The async
 * thread then lists the files and uploads up to ten of them through RequestManager, with this
 * object as the callback. A 113 reply carries the upload request back and queues a 62 message, and
 * the 62 branch deletes the file named in that request. onMainThread is empty, so all of the work
 * runs on the async thread.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.logic.request.UploadApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.DeviceUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;

public class CrashLogUploader extends AsyncPresenter {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static CrashLogUploader instance = new CrashLogUploader();
	
	public static CrashLogUploader getInstance() {
		return instance;
	}

	private CrashLogUploader() {
		
	}

	@Override
	public void onAsynThread(Message msg) {
		Bundle data = msg.getData();
		if (msg.what == 61) {
		
			String logDir = data.getString("dir");
			String versionName = data.getString("ver");
			// requestUpload supplies both values; a message missing either one uploads nothing.
			if (logDir == null || versionName == null) return;
			File dir = new File(logDir);
			if (!dir.exists()) return;
			
			File[] files = dir.listFiles(new FileFilter() {
				
				@Override
				public boolean accept(File pathname) {
					if (pathname.getName().equals(".") || pathname.getName().equals("..")) return false;
					// The test checks that the path ends in "txt" with no dot, so a name such as
					// "logtxt" also passes; directories are skipped.
					if (!pathname.isDirectory() && pathname.getPath() != null && pathname.getPath().endsWith("txt")) {
						return true;
					}
					return false;
				}
			});
			if (files == null || files.length == 0) return;
			
			
			String[] fileNames = new String[files.length];
			String[] fileUrls = new String[files.length];
			int i = 0;
			for (i = 0; i < files.length; i ++) {
				fileNames[i] = files[i].getName();
				fileUrls[i] = files[i].getAbsolutePath();
			}
			
			// The two arrays are sorted in descending order separately. Every path is the same
			// directory prefix plus the name, so index i still refers to the same file in both
			// arrays.
			Arrays.sort(fileNames, Collections.reverseOrder());
			Arrays.sort(fileUrls, Collections.reverseOrder());
			
			i = 0;
			
			// upload at most the 10 newest logs
			int maxUploadCount = 10;
			if (fileNames.length <= 10) {
				maxUploadCount = fileNames.length;
			}
			
			for (; i < maxUploadCount; i ++) {
				
				UploadApi.FileUploadRequest req = new UploadApi.FileUploadRequest();
				req.setUpyun(true);
				req.setFileName(fileUrls[i]);
				// The save key groups logs by app version, trimmed channel, and the class that
				// MediaCache.classifyException derives from the file name.
				req.setSAVE_KEY("/Meow/" + versionName + "_" + AppUtils.getGooglePlayChannel().trim() + "/" + MediaCache.classifyException(fileNames[i]) + "/" + fileNames[i]);
				req.setAPI_KEY("YOUR_UPYUN_API_KEY");
				req.setBUCKET("android-crash-logs");
				RequestManager.getInstance().buildCashFileFormRequest(req, this);
				// Pauses 50 ms after indexes 0, 2, 4 and so on, so ten uploads get five pauses,
				// about 250 ms in all.
				if (i % 2 == 0) {
					try {
						 Thread.sleep(50);
					 } catch (Exception e) {
				 }
				}
			}
			
		} else if (msg.what == 62) {
			String fileUrl = data.getString("file");
			if (fileUrl == null || fileUrl.length() == 0) return;
			File file = new File(fileUrl);
			if (!file.exists()) return;
			file.delete();
		} else if (msg.what == 113) {
			// The file name stored in the request is the absolute path set in the 61 branch, so
			// the 62 branch can delete the file by that path directly.
			UploadApi.FileUploadRequest req = (UploadApi.FileUploadRequest) data.getSerializable("req");
			UploadApi.FileUploadResponse response = (UploadApi.FileUploadResponse) data.getSerializable("resp");
			if (data != null) {
				Bundle params = new Bundle();
				params.putString("file", req.getFileName());
				Message tmsg = new Message();
				tmsg.setData(params);
				tmsg.what = 62;
				sendToAsynThread(tmsg);
			}
		}
	}

	@Override
	public void onMainThread(Message msg) {
		
	}
	
	public void requestUpload() {
		
		String netType = DeviceUtils.getNetworkType();
		// Uploads are skipped only on gprs or edge; any other value, including null, goes ahead.
		if ("gprs".equals(netType) || "edge".equals(netType)) {
			return;
		}

		Bundle data = new Bundle();
		data.putString("dir", MediaCache.getTypeDir(7));
		data.putString("ver", AppUtils.getAppVersion());
		Message msg = new Message();
		msg.what = 61;
		msg.setData(data);
		sendToAsynThread(msg);
	}

}
