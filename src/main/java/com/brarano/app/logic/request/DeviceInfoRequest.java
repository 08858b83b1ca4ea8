/*
 * Posts to appActiveStatusUrl under command 28 with a Gson body of a request that declares no
 * fields. It reads back two strings from the reply, the device id and the app store.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class DeviceInfoRequest {

	/**
	 * Registers the device; the reply gives the device id and the app store.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = 3603369306959992802L;

		public Request() {
			setCommandId(28);
		}

		@Override
		public String getUrl() {
			return ApiUrls.appActiveStatusUrl;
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

		private static final long serialVersionUID = 3132846614671974193L;

		private String appstore;
		/**
		 * Null when the reply omits it; nothing in this class stores it, so the caller must keep
		 * it.
		 */
		private String deviceId;

		public String getAppstore() {
			return appstore;
		}

		public String getDeviceId() {
			return deviceId;
		}
	}
}
