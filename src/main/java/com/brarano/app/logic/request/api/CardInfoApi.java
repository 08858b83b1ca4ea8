/*
 * Fetches how many cards the user holds. CardInfoRequest sends no body, with method code 0, to the
 * videogame user card url. The reply's data object is parsed into a CardInfo holding a single
 * count.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;
import java.io.Serializable;

public class CardInfoApi {

	public static class CardInfo implements Serializable {

		private static final long serialVersionUID = 6865870256662485576L;

		/**
		 * The count is 0 both when the user has no cards and when the key is absent, since Gson
		 * leaves the int at its default.
		 */
		private int cardCount;

		public int getCardCount() {
			return cardCount;
		}
	}

	public static class CardInfoRequest extends BaseRequest {

		private static final long serialVersionUID = -7128812281010539862L;

		public CardInfoRequest() {
			setCommandId(101);
		}

		@Override
		public String getUrl() {
			return ApiUrls.videogameUserCardUrl;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CardInfoResponse.class);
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

	public static class CardInfoResponse extends BaseResponse {

		private static final long serialVersionUID = -4755507099651412068L;

		private CardInfo data;

		public CardInfo getData() {
			return data;
		}
	}
}
