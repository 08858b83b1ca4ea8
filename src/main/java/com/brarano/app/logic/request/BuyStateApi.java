/*
 * Request and reply for one album item. The request GETs albumSingleUrl with the video id
 * appended, sends no body or content type, and Gson parses the reply into Response, whose data is
 * the VideoItem.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.google.gson.Gson;

public class BuyStateApi {

	/**
	 * One album item of a user, with its purchase state.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -7050612641585478007L;

		private String uid;
		private String vid;

		public Request() {
			// Every instance carries the fixed command id 171 from construction.
			setCommandId(171);
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		@Override
		public String getUrl() {
			// vid is appended with no separator or encoding; if setVid was never called, the url
			// ends in the text null.
			return ApiUrls.albumSingleUrl + vid;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			// Gson returns null for null or empty text, so callers can get null here.
			return new Gson().fromJson(json, Response.class);
		}

		@Override
		public int getMethod() {
			// 0 means GET in BaseRequest's method codes.
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}

	public static class Response extends BaseResponse {

		private static final long serialVersionUID = -818386488571071364L;

		private VideoItem data;

		public VideoItem getData() {
			return data;
		}
	}
}
