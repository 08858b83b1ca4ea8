/*
 * Request and reply pair for the list of free-call hosts under command 206. Gson writes the gender
 * filter into the request body, and getHostList reads back the reply's data list of host profiles.
 */
package com.brarano.app.logic.request2;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.google.gson.Gson;
import java.util.List;

public class FreeHostListRequest {

	/**
	 * Hosts that can be called for free.
	 */
	public static class FreeHostListRequestBody extends BaseRequest {

		private static final long serialVersionUID = 6131184449002431384L;

		/**
		 * This is an int, so 0 is sent when setGenderType is never called.
		 */
		private int genderType;

		public FreeHostListRequestBody() {
			setCommandId(206);
		}

		public void setGenderType(int genderType) {
			this.genderType = genderType;
		}

		@Override
		public String getUrl() {
			return ApiUrls.freeRankListUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, FreeHostListResponse.class);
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

	public static class FreeHostListResponse extends BaseResponse {

		private static final long serialVersionUID = -7273535914446625254L;

		private List<AnchorProfile> data;

		/**
		 * Returns the parsed list itself, or null when the reply has no data.
		 */
		public List<AnchorProfile> getHostList() {
			return data;
		}
	}
}
