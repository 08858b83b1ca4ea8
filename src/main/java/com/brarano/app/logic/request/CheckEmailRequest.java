/*
 * Posts an email, a pin code and a reason to emailAuthUrl under command 141, serialized with Gson,
 * and maps the reply onto a Response that has no fields of its own.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class CheckEmailRequest {

	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -4755507099651412068L;

		private String email;
		private String pinCode;
		/**
		 * Sent as text like the other fields; a value never set is dropped from the JSON by Gson.
		 */
		private String reason;

		public Request() {
			setCommandId(141);
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setPinCode(String pinCode) {
			this.pinCode = pinCode;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		@Override
		public String getUrl() {
			return ApiUrls.emailAuthUrl;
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

		private static final long serialVersionUID = -5703472532369771461L;
	}
}
