/*
 * Signs the user in. Request holds whichever credentials the chosen sign-in type needs, and Gson
 * writes them, together with any fields inherited from BaseRequest, as the body for the sign-in
 * url. The reply is parsed into Response, whose data is a SignInData holding the AnchorProfile
 * fields plus uid, api key, amount and status. Gson does not write null fields, so a
 * phone-and-code sign-in sends neither a password nor tokens.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.google.gson.Gson;

public class SignInRequest {

	/**
	 * Sign-in; signType tells which of the credentials are set (1 phone + code, 2 phone + password, 3
	 * Facebook, 5 account, 6 third party, 7 username, 8 Google).
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -8134821459930397129L;

		/**
		 * It is held and sent as a JSON string, for example "2" for phone and password, not as a
		 * number.
		 */
		private String signType;
		private String code;
		private String phoneNumber;
		private String password;
		private String accountName;
		private String authId;
		private String accessToken;
		private String manual;
		private String autoType;
		private String refreshToken;

		public Request() {
			setCommandId(3);
		}

		public String getSignType() {
			return signType;
		}

		public void setSignType(String signType) {
			this.signType = signType;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getAuthId() {
			return authId;
		}

		public void setAuthId(String authId) {
			this.authId = authId;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public void setManual(String manual) {
			this.manual = manual;
		}

		public void setAutoType(String autoType) {
			this.autoType = autoType;
		}

		public void setRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
		}

		@Override
		public String getUrl() {
			return ApiUrls.signinUrl;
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

		private static final long serialVersionUID = 4270731095254877492L;

		private String appstore;
		/**
		 * This is the top-level JSON boolean matchSwitch, a separate value from the string
		 * matchSwitch in SignInData; it is false when the key is absent.
		 */
		private boolean matchSwitch;
		private SignInData data;

		public String getAppstore() {
			return appstore;
		}

		public boolean getMatchSwitch() {
			return matchSwitch;
		}

		public SignInData getData() {
			return data;
		}
	}


	/**
	 * The user's profile with the account values of a sign-in or sign-up reply.
	 */
	public static class SignInData extends AnchorProfile {

		private static final long serialVersionUID = -3270167420125494643L;

		private String uid;

		/**
		 * "1" = matching off, "0" = on.
		 */
		private String matchSwitch;

		private String apiKey;

		/**
		 * Gson leaves amount and status at 0 when their keys are missing from data.
		 */
		private int amount;

		private int status;

		public String getUid() {
			return uid;
		}

		public String getMatchSwitch() {
			return matchSwitch;
		}

		public String getApiKey() {
			return apiKey;
		}

		public int getAmount() {
			return amount;
		}

		/**
		 * Only a setter exists for status, so it can be changed locally but not read back through
		 * this class.
		 */
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
