/*
 * Posts to signoutUrl under command 31. The body is Gson JSON of a request with no fields of its
 * own, and the reply maps onto an empty Response, so success is judged from BaseResponse alone.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class ConfigRequest {

	/**
	 * Signs the current session out.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -1039715032959181370L;

		public Request() {
			setCommandId(31);
		}

		@Override
		public String getUrl() {
			return ApiUrls.signoutUrl;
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

		private static final long serialVersionUID = -6641811604979038932L;
	}
}
