/*
 * Requests a phone pincode. Request uses Gson to write its country code and phone number as the
 * body sent to the pincode apply url. dePackage turns the reply into Response, whose only own
 * field is the account uid.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class SendCodeRequest {

	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -8716888008979268753L;

		private String countryCode;
		private String phoneNumber;

		public Request() {
			setCommandId(8);
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		@Override
		public String getUrl() {
			return ApiUrls.pincodeApplyUrl;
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

		private static final long serialVersionUID = 8377620178888086397L;

		/**
		 * Gson fills this only from a JSON key spelled exactly uId; if the reply lacks that key,
		 * getuId returns null.
		 */
		private String uId;

		public String getuId() {
			return uId;
		}
	}
}
