/*
 * Fetches the user's invite and cash card state from inviteCodeUrl under command id 120, with no
 * body and no parameters of its own. Gson maps the reply onto InviteInfoResponse. Its data object
 * carries a card limit, the current card count and two codes, each read from the JSON key of the
 * same name.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * 邀请码和现金卡
 *
 */
public class InviteApi {

	public static class GetInviteInfoRequest extends BaseRequest {

		private static final long serialVersionUID = -186892886216024941L;

		public GetInviteInfoRequest() {
			super();
			setCommandId(120);
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, InviteInfoResponse.class);
		}

		@Override
		public String getUrl() {
			return ApiUrls.inviteCodeUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}

	public static class InviteInfoResponse extends BaseResponse {

		private static final long serialVersionUID = -5409194727182590851L;

		private InviteInfo data;

		/**
		 * Returns null when the reply had no data object.
		 */
		public InviteInfo getData() {
			return data;
		}

		public void setData(InviteInfo data) {
			this.data = data;
		}
	}

	public class InviteInfo implements Serializable {

		private static final long serialVersionUID = -8879896102621874555L;

		private int maxCard;

		private int cardCount;

		/**
		 * inviteCode and myCode are separate fields, each filled from its own JSON key, so a reply
		 * may set one and leave the other null.
		 */
		private String inviteCode;

		/**
		 * Свой пригласительный код
		 */
		private String myCode;

		public int getMaxCard() {
			return maxCard;
		}

		public void setMaxCard(int maxCard) {
			this.maxCard = maxCard;
		}

		public int getCardCount() {
			return cardCount;
		}

		public void setCardCount(int cardCount) {
			this.cardCount = cardCount;
		}

		public String getInviteCode() {
			return inviteCode;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		public String getMyCode() {
			return myCode;
		}

		public void setMyCode(String myCode) {
			this.myCode = myCode;
		}
	}

}
