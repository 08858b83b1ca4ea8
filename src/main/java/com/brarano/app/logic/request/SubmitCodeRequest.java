/*
 * Submits a phone number, the received code and a reason string to the verify-phone url as a Gson
 * JSON body. The reply is parsed into a Response that adds no fields to BaseResponse, so only the
 * base fields are read.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class SubmitCodeRequest {

	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -7542170059218654035L;

		private String phoneNumber;
		private String code;
		/**
		 * All three fields have setters only, and any field left null is left out of the body.
		 */
		private String reason;

		public Request() {
			setCommandId(7);
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		@Override
		public String getUrl() {
			return ApiUrls.verifyPhoneUrl;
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

		private static final long serialVersionUID = 3787360158533556872L;
	}
}
