/*
 * Looks up the game entries for one tid under command 150: tid is formatted into
 * tagAppraiseListUrl, no body is sent, and the reply's data array maps onto GameInfo objects.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.GameInfo;
import com.google.gson.Gson;

public class GameTableApi {

	public static class GameTableRequest extends BaseRequest {

		private static final long serialVersionUID = -8926336365870999291L;

		private String tid;

		public GameTableRequest() {
			setCommandId(150);
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		@Override
		public String getUrl() {
			// String.format with an unset tid inserts the text null into the template.
			return String.format(ApiUrls.tagAppraiseListUrl, tid);
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, GameTableResponse.class);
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

	public static class GameTableResponse extends BaseResponse {

		private static final long serialVersionUID = 6707549387300270065L;

		/**
		 * An array, not a list; null if the reply has no data.
		 */
		private GameInfo[] data;

		public GameInfo[] getData() {
			return data;
		}
	}
}
