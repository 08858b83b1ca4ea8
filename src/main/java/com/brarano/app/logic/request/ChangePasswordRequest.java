/*
 * Wraps the request posted to retrievePassUrl under command 6: getHttpEntity serializes the
 * request with Gson, and the reply is parsed into a Response that adds no fields to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class ChangePasswordRequest {

	/**
	 * Password reset reply.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -7925908899418092646L;

		public Request() {
			setCommandId(6);
		}

		@Override
		public String getUrl() {
			return ApiUrls.retrievePassUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			// Response declares no fields, so only the common BaseResponse fields are read from
			// the reply.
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

		private static final long serialVersionUID = -8769435737933309277L;
	}
}
