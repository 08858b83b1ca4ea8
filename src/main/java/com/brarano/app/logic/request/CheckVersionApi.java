/*
 * Sends the running version as a query parameter under command 230 with no body, and parses the
 * reply's data into an UpdateManager.UpdateInfo.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.UpdateManager;

/**
 * Asks whether a newer version than the running one is published; data is null when there is
 * none.
 */
public class CheckVersionApi {

	public static class CheckVersionRequest extends BaseRequest {
		private static final long serialVersionUID = 5023337912842312265L;

		private String version;

		public CheckVersionRequest() {
			setCommandId(230);
		}

		public void setVersion(String version) {
			this.version = version;
		}

		@Override
		public String getUrl() {
			// An unset version is appended as the text null, so setVersion must be called before
			// the URL is built.
			return ApiUrls.checkVersionUrl + "?version=" + version;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CheckVersionResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}

	public static class CheckVersionResponse extends BaseResponse {
		private static final long serialVersionUID = -2817419604388245127L;

		/**
		 * Filled from the reply's data object by Gson; left null when the reply carries none.
		 */
		private UpdateManager.UpdateInfo data;

		public UpdateManager.UpdateInfo getData() {
			return data;
		}
	}
}
