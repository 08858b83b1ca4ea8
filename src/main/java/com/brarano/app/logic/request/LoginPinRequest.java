/*
 * Posts to phoneCheckRegisterUrl under command 41. The request declares no fields, so Gson adds
 * none of its own to the body, and the reply is read only through BaseResponse.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class LoginPinRequest {

	public static class Request extends BaseRequest {

		private static final long serialVersionUID = 5151867281878771988L;

		public Request() {
			setCommandId(41);
		}

		@Override
		public String getUrl() {
			return ApiUrls.phoneCheckRegisterUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			// Response is the empty nested class, so no extra reply data is kept.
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

		private static final long serialVersionUID = -8573183068512916923L;
	}
}
