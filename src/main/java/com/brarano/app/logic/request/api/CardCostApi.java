/*
 * Buys room cards. CardCostRequest sends the card count as the string num in a Gson JSON body to
 * the buy room card url under command 89. The reply is a CardCostResponse with no fields beyond
 * BaseResponse.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;

public class CardCostApi {

	public static class CardCostRequest extends BaseRequest {

		private static final long serialVersionUID = -5465629054715277463L;

		/**
		 * Because num is a string, a count such as 5 goes out as "5", and a null num leaves the
		 * key out.
		 */
		private String num;

		public CardCostRequest() {
			setCommandId(89);
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		@Override
		public String getUrl() {
			return ApiUrls.buyRoomCardUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CardCostResponse.class);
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

	public static class CardCostResponse extends BaseResponse {

		private static final long serialVersionUID = -9186754593131213421L;
	}
}
