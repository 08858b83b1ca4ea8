/*
 * Posts one username to checkUsernameUrl under command 10 as Gson JSON; the answer is carried only
 * by the common BaseResponse fields, because Response declares none.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class CheckUsernameRequest {

	public static class Request extends BaseRequest {

		private static final long serialVersionUID = 5103131449388014783L;

		private String username;

		public Request() {
			setCommandId(10);
		}

		public void setUsername(String username) {
			this.username = username;
		}

		@Override
		public String getUrl() {
			return ApiUrls.checkUsernameUrl;
		}

		@Override
		public String getHttpEntity() {
			// With username unset, the body has no username field, because Gson skips nulls by
			// default.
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

		private static final long serialVersionUID = -6663286444823698794L;
	}
}
