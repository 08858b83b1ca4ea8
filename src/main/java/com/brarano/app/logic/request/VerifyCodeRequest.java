/*
 * Checks a phone code. Gson writes the country code, phone, code, password and reason from Request
 * as the body for the pincode auth url. The reply's data object becomes a UserData holding the
 * account's uid.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class VerifyCodeRequest {

	/**
	 * Checks a phone code; reason "0" = sign-up, "1" = password reset (with password), "2" = phone
	 * change.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -5423510814556323183L;

		private String countryCode;
		private String phoneNumber;
		private String verifyCode;
		/**
		 * The password stays null unless set, and is then absent from the body, as in a sign-up or
		 * phone change check.
		 */
		private String password;
		private String reason;

		public Request() {
			setCommandId(9);
		}

		public String getCountryCode() {
			return countryCode;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		@Override
		public String getUrl() {
			return ApiUrls.pincodeAuthUrl;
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

		private static final long serialVersionUID = 3560859763517550127L;

		/**
		 * This is null when the reply lacks data, so getData().getuId() would then throw.
		 */
		private UserData data;

		public UserData getData() {
			return data;
		}
	}
}
