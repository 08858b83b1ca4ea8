/*
 * Posts a call room's live state under command 204. The setters fill gid, status, type, stream and
 * the two permission flags, Gson writes them as the JSON body, and the reply is an empty
 * BaseResponse subclass.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class LiveStatusRequest {

	/**
	 * Live stream state of a call room, with the camera and microphone permission (1 = granted).
	 */
	public static class Report extends BaseRequest {

		private static final long serialVersionUID = -4667327552069386133L;

		private String gid;
		/**
		 * status, type, camera and microphone are primitives, so any left unset are still sent as
		 * 0, which for camera and microphone means not granted.
		 */
		private int status;
		private int type;
		/**
		 * stream and gid are omitted from the body when null.
		 */
		private String stream;
		private int camera;
		private int microphone;

		public Report() {
			setCommandId(204);
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setStream(String stream) {
			this.stream = stream;
		}

		public void setCamera(int camera) {
			this.camera = camera;
		}

		public void setMicrophone(int microphone) {
			this.microphone = microphone;
		}

		@Override
		public String getUrl() {
			return ApiUrls.zegoHeartbeatUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, Response.class);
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

	public static class Response extends BaseResponse {

		private static final long serialVersionUID = -8700155292388778052L;
	}
}
