/*
 * Reports a live room's stream status to the server in a LiveStatusRequest.Report, together with
 * whether the top activity holds camera and audio permission. The request goes through
 * RequestManager with this presenter as its callback, and both thread handlers here are empty.
 */
package com.brarano.app.logic;

import android.os.Message;
import android.util.Log;

import com.brarano.app.logic.request.LiveStatusRequest;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.permission.PermissionChecker;

public class LiveMonitor extends AsyncPresenter {
	private static LiveMonitor instance = new LiveMonitor();
	private LiveMonitor(){
		
	}
	public static LiveMonitor getInstance() {
		return instance;
	}
	public void reportStatus(String gid,int status,int type,String stream) {
			Log.e("LogicLiveServiceMonitor", "roomid="+gid+",code="+status+",type="+type+",streamName="+stream);
			
			LiveStatusRequest.Report req = new LiveStatusRequest.Report();
			req.setGid(gid);
			req.setStatus(status);
			req.setType(type);
			req.setStream(stream);
			// If either permission lookup throws, camera and microphone are left unset and the
			// report is still sent.
			try{
				boolean camera=PermissionChecker.hasPermission(PageRouter.getInstance().getTopActivity(), PermissionChecker.Permission.CAMERA);
				boolean microphone=PermissionChecker.hasPermission(PageRouter.getInstance().getTopActivity(), PermissionChecker.Permission.AUDIO);
				// The permission flags are sent as 1 for granted and 0 for not granted.
				int camera_value=camera? 1:0;
				int microphone_value=microphone? 1:0;
				req.setCamera(camera_value);
				req.setMicrophone(microphone_value);
			}catch(Exception e){
				
			}
			RequestManager.getInstance().request(req, this);
	}
	@Override
	public void onAsynThread(Message msg) {
	}

	@Override
	public void onMainThread(Message msg) {
	}
}
