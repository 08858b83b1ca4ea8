/*
 * Reports how a call ended. CallStatusRequest writes the three ids, callStatus and typeId as a
 * Gson body for the check-call url. The reply becomes a CallStatusResponse holding an error info
 * object and an array of host profiles.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.google.gson.Gson;

public class CallStatusApi {

	/**
	 * Ends a call: cancel / hang up (callStatus) or no answer (typeId 1).
	 */
	public static class CallStatusRequest extends BaseRequest {

		private static final long serialVersionUID = -7925908899418092646L;

		private String fid;
		private String gid;
		private String tid;
		/**
		 * Being ints, these two are never null, so Gson always writes them, and an unset one is
		 * sent as 0.
		 */
		private int callStatus;
		private int typeId;

		public CallStatusRequest() {
			setCommandId(86);
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setCallStatus(int callStatus) {
			this.callStatus = callStatus;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		@Override
		public String getUrl() {
			return ApiUrls.checkCallUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CallStatusResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}

	/**
	 * errdata says why the call failed; hosts are other hosts to call instead.
	 */
	public static class CallStatusResponse extends BaseResponse {

		private static final long serialVersionUID = -8769435737933309277L;

		private VideoCallApi.CallErrorInfo errdata;
		/**
		 * The array is read from the JSON key hosts even though its getter is named getHostList.
		 * The getter returns the array itself, or null when the key is missing.
		 */
		private AnchorProfile[] hosts;

		public VideoCallApi.CallErrorInfo getErrdata() {
			return errdata;
		}

		public AnchorProfile[] getHostList() {
			return hosts;
		}
	}
}
