/*
 * Sends the user's chosen tags. TagDetailsRequest holds a list of GameTag objects, which Gson
 * writes as a JSON array inside the body for the custom tag url. The reply is read as a
 * TagDetailsResponse that carries only the base fields.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.GameTag;
import com.google.gson.Gson;
import java.util.List;

public class TagDetailsApi {

	/**
	 * Saves the tags the user chose for the profile.
	 */
	public static class TagDetailsRequest extends BaseRequest {

		private static final long serialVersionUID = -3116664670113664761L;

		/**
		 * If the list is never set it stays null, and Gson then leaves the tagList key out of the
		 * body entirely rather than sending an empty array.
		 */
		private List<GameTag> tagList;

		public TagDetailsRequest() {
			setCommandId(149);
		}

		public List<GameTag> getTagList() {
			return tagList;
		}

		public void setTagList(List<GameTag> tagList) {
			this.tagList = tagList;
		}

		@Override
		public String getUrl() {
			return ApiUrls.customTagUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, TagDetailsResponse.class);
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

	public static class TagDetailsResponse extends BaseResponse {

		private static final long serialVersionUID = -6462080061201736890L;
	}
}
