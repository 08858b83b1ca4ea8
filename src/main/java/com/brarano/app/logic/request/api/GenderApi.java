/*
 * Sets the match gender through the url alone. getUrl formats the int gender into the viewer match
 * url template, the request has no body and uses method code 0, and the reply carries only the
 * base fields.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;

public class GenderApi {

	/**
	 * Sets the gender the user wants to be matched with.
	 */
	public static class GenderRequest extends BaseRequest {

		private static final long serialVersionUID = -6641811604979038932L;

		private int gender;

		public GenderRequest() {
			setCommandId(83);
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		@Override
		public String getUrl() {
			// The url is formatted each time getUrl is called, so it reflects the gender current
			// at that call; an unset gender formats as 0.
			return String.format(ApiUrls.viewerMatchUrl, gender);
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, GenderResponse.class);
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

	public static class GenderResponse extends BaseResponse {

		private static final long serialVersionUID = -4960769111329302161L;
	}
}
