/*
 * Sends an upoint value and parses the reply into the user's card count. UpointRequest serializes
 * itself to JSON for the body, and dePackage maps the reply to CardCountResponse, whose data holds
 * a CardCount.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class CardCountMessages {
	public static class UpointRequest extends BaseRequest implements
			Serializable {

		private static final long serialVersionUID = 6097490177345467738L;
		/**
		 * The only instance field declared here, so it is what this class adds to the JSON from
		 * getHttpEntity; if never set, 0 is sent.
		 */
		private int upoint;

		public int getUpoint() {
			return upoint;
		}

		public void setUpoint(int upoint) {
			this.upoint = upoint;
		}

		public UpointRequest() {
			setCommandId(100);
		}

		@Override
		public String getUrl() {
			return ApiUrls.utoCardUrl;
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String data) {
			// A malformed reply makes Gson throw; a null reply yields null rather than a response
			// object.
			return new Gson().fromJson(data, CardCountResponse.class);
		}
	}

	public static class CardCountResponse extends BaseResponse implements
			Serializable {
		private static final long serialVersionUID = -2096817982380582700L;

		/**
		 * Null if the reply has no data object, in which case no card count can be read.
		 */
		private CardCount data;

		public CardCount getData() {
			return data;
		}

		public void setData(CardCount data) {
			this.data = data;
		}

	}

	public static class CardCount implements Serializable {

		private static final long serialVersionUID = 4795243735198926827L;
		// 记录的user表
		private String uId;

		// 用户拥有的点卡数
		private int cardCount;

		public String getuId() {
			return uId;
		}

		public void setuId(String uId) {
			this.uId = uId;
		}

		public int getCardCount() {
			return cardCount;
		}

		public void setCardCount(int cardCount) {
			this.cardCount = cardCount;
		}
	}
}
