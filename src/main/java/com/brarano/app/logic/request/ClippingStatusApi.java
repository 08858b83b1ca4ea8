/*
 * Posts uid, tid and status as Gson JSON under command 231 to clippingStatusUrl and parses the
 * reply into an empty BaseResponse subclass.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

/**
 * Tells the server that uid started (status 1) or stopped (status 0) recording a video for tid.
 */
public class ClippingStatusApi {

	public static class ClippingStatusRequest extends BaseRequest {
		private static final long serialVersionUID = -4702851317946052934L;

		private String uid;
		private String tid;
		/**
		 * status is a primitive, so a request whose setStatus was never called sends 0, the stop
		 * value.
		 */
		private int status;

		public ClippingStatusRequest() {
			setCommandId(231);
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public String getUrl() {
			return ApiUrls.clippingStatusUrl;
		}

		@Override
		public String getHttpEntity() {
			// Unlike status, a uid or tid left null is omitted from the body.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, ClippingStatusResponse.class);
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

	public static class ClippingStatusResponse extends BaseResponse {
		private static final long serialVersionUID = 3354601920451137410L;
	}
}
