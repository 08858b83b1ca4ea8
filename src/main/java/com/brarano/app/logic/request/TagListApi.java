/*
 * Fetches the tag groups. TagListRequest sends no body, with method code 0, to the tag list url,
 * and the reply's data array is parsed into TagGroup objects.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.TagGroup;
import com.google.gson.Gson;

public class TagListApi {

	public static class TagListRequest extends BaseRequest {

		private static final long serialVersionUID = 965097463871468847L;

		public TagListRequest() {
			setCommandId(148);
		}

		@Override
		public String getUrl() {
			return ApiUrls.tagListUrl;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, TagListResponse.class);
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

	public static class TagListResponse extends BaseResponse {

		private static final long serialVersionUID = 5353069007027642595L;

		/**
		 * This is null, not empty, when the reply has no data key, so check it before iterating.
		 */
		private TagGroup[] data;

		public TagGroup[] getData() {
			return data;
		}
	}
}
