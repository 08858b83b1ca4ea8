/*
 * Sends the viewer's card gift for a call. The three ids and the card count go as a Gson JSON body
 * to the viewer gratuity url, and the reply's data object is read into a string-to-string map.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;
import java.util.HashMap;

public class CardOffsetApi {

	/**
	 * Gives cards to the host during a call.
	 */
	public static class CardOffsetRequest extends BaseRequest {

		private static final long serialVersionUID = -5703472532369771461L;

		private String fid;
		private String tid;
		private String gid;
		/**
		 * The count is a string, so it is sent quoted, and any id or count left unset is left out
		 * of the body.
		 */
		private String num;

		public CardOffsetRequest() {
			setCommandId(88);
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setNum(String num) {
			this.num = num;
		}

		@Override
		public String getUrl() {
			return ApiUrls.viewerGratuityUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CardOffsetResponse.class);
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
	 * data holds cardOffset and the new timer values.
	 */
	public static class CardOffsetResponse extends BaseResponse {

		private static final long serialVersionUID = 5103131449388014783L;

		/**
		 * Gson's string adapter turns numeric values into their text, so a number 30 reads back as
		 * "30". A nested object value would make parsing fail.
		 */
		private HashMap<String, String> data;

		public HashMap<String, String> getData() {
			return data;
		}
	}
}
