/*
 * Redeems an invite code. InviteCodeRequest writes the code as a Gson JSON body for the exchange
 * invite code url under command 121. The reply's top-level offset is read as an int.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;

public class InviteCodeApi {

	public static class InviteCodeRequest extends BaseRequest {

		private static final long serialVersionUID = -4688237629883068140L;

		/**
		 * A null code is left out of the body rather than sent as null.
		 */
		private String inviteCode;

		public InviteCodeRequest() {
			setCommandId(121);
		}

		public String getInviteCode() {
			return inviteCode;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		@Override
		public String getUrl() {
			return ApiUrls.exchangeInviteCodeUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, InviteCodeResponse.class);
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

	/**
	 * offset: diamonds credited for the code.
	 */
	public static class InviteCodeResponse extends BaseResponse {

		private static final long serialVersionUID = 3603369306959992802L;

		/**
		 * The offset is 0 when the key is absent, the same value as a zero credit.
		 */
		private int offset;

		public int getOffset() {
			return offset;
		}
	}
}
