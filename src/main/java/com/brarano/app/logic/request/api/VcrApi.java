/*
 * VcrRequest writes one video value under the JSON key vcr_01 as a Gson body for the change cover
 * url under command 106. The reply carries only the base fields.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;

public class VcrApi {

	/**
	 * Sets the host's intro video.
	 */
	public static class VcrRequest extends BaseRequest {

		private static final long serialVersionUID = -745885611016186644L;

		/**
		 * Gson uses the field name as the key, so renaming this field changes the key the server
		 * receives.
		 */
		private String vcr_01;

		public VcrRequest() {
			setCommandId(106);
		}

		public String getVcr_01() {
			return vcr_01;
		}

		public void setVcr_01(String vcr_01) {
			this.vcr_01 = vcr_01;
		}

		@Override
		public String getUrl() {
			return ApiUrls.changeCoverUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, VcrResponse.class);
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

	public static class VcrResponse extends BaseResponse {

		private static final long serialVersionUID = -8716888008979268753L;
	}
}
