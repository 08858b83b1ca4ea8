/*
 * Fetches a configuration list under command id 112 with no parameters or body, and uses Gson to
 * parse the reply into TagListResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class TagListApi {

	public static class TagListRequest extends BaseRequest {

		private static final long serialVersionUID = -8875373282233110130L;

		public TagListRequest() {
			super();
			setCommandId(112);
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, TagListResponse.class);
		}

		@Override
		public String getUrl() {
			// Fetches levelConfigUrl, and the reply holds LevelInfoApi.LevelInfo items.
			return ApiUrls.levelConfigUrl;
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

	public static class TagListResponse extends BaseResponse {

		private static final long serialVersionUID = -587646714029316883L;

		/**
		 * The bracket after the name means the same as LevelInfoApi.LevelInfo[] data in Java. Gson
		 * fills it from the reply's "data" array.
		 */
		private LevelInfoApi.LevelInfo data[];

		public LevelInfoApi.LevelInfo[] getData() {
			// Hands back the array Gson built, not a copy, so a caller's changes show through.
			// Returns null when "data" is absent.
			return data;
		}

		public void setData(LevelInfoApi.LevelInfo[] aData) {
			data = aData;
		}
	}
}
