/*
 * Posts an account name and a reason code to emailApplyUrl under command 142. Gson turns the two
 * set fields into the JSON body, and the reply is read only for the common BaseResponse fields,
 * since Response adds none.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class CheckAccountRequest {

	/**
	 * Asks for an email code; reason "0" = sign-up, "1" = login or password reset.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = 6865870256662485576L;

		private String accountName;
		/**
		 * Kept as a string, so "0" and "1" are sent as JSON strings, not numbers.
		 */
		private String reason;

		public Request() {
			setCommandId(142);
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		@Override
		public String getUrl() {
			return ApiUrls.emailApplyUrl;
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

		private static final long serialVersionUID = -7128812281010539862L;
	}
}
