/*
 * Reads the diamond balance and the withdraw accounts. AccountInfoRequest sends no body, with
 * method code 0, to the user diamond url and passes its code only as a url parameter. The reply's
 * data object becomes an AccountInfo.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;
import java.io.Serializable;

public class AccountInfoApi {

	/**
	 * Diamond balance and the withdraw accounts.
	 */
	public static class AccountInfo implements Serializable {

		private static final long serialVersionUID = -3270167420125494643L;

		/**
		 * The balance arrives as a string, so it has to be parsed before doing arithmetic on it.
		 */
		private String diamond;
		private String paypalAccount;
		private String emailAccount;

		public String getDiamond() {
			return diamond;
		}

		public String getPaypalAccount() {
			return paypalAccount;
		}

		public void setPaypalAccount(String paypalAccount) {
			this.paypalAccount = paypalAccount;
		}

		public String getEmailAccount() {
			return emailAccount;
		}
	}

	public static class AccountInfoRequest extends BaseRequest {

		private static final long serialVersionUID = -8134821459930397129L;

		private String code;

		public AccountInfoRequest() {
			setCommandId(116);
		}

		/**
		 * Because getHttpEntity returns null, the code reaches the server only through
		 * addUrlParams; a null code adds no parameter.
		 */
		public void setCode(String code) {
			this.code = code;
			if (code != null) {
				addUrlParams("code", code);
			}
		}

		@Override
		public String getUrl() {
			return ApiUrls.userDiamondUrl;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, AccountInfoResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}

	public static class AccountInfoResponse extends BaseResponse {

		private static final long serialVersionUID = 4270731095254877492L;

		/**
		 * This is null if the reply has no data key.
		 */
		private AccountInfo data;

		public AccountInfo getData() {
			return data;
		}
	}
}
