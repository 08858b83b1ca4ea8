/*
 * Describes one list request: BannerRequest, tagged with command id 25, points at the
 * recommended-users URL, sends itself as JSON and turns the reply text into a BannerResponse. That
 * response holds an array of ChatMessageData.ChatUser entries and keeps the server's more field as
 * a raw string.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class BannerApi {

    public static class BannerRequest extends BaseRequest {

    	private static final long serialVersionUID = 7762317238268399304L;

		public BannerRequest(){
        	//set command id
        	setCommandId(25);

        }

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getUrl() {
			return ApiUrls.recommendUsersUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(BannerRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			// Gson maps the JSON keys more and data onto the same-named fields, and a missing key
			// leaves its field null.
			return new Gson().fromJson(str, BannerResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
    }

    public static class BannerResponse extends BaseResponse{

		private static final long serialVersionUID = -1599841843005298319L;

        private String more;
        private ChatMessageData.ChatUser[] data;

		public String getMore() {
			return more;
		}

		public void setMore(String more) {
			this.more = more;
		}

		public ChatMessageData.ChatUser[] getData() {
			return data;
		}

		public void setData(ChatMessageData.ChatUser[] data) {
			this.data = data;
		}

    }
}
