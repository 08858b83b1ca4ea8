/*
 * Adds call time by spending cards. GameCardRequest writes the ids, the card count and the remote
 * stream as a Gson body for the viewer add-time url. GameCardResponse returns a string map of
 * values plus the remote stream.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;
import java.util.HashMap;

public class GameCardApi {

	/**
	 * Spends cards to add call time.
	 */
	public static class GameCardRequest extends BaseRequest {

		private static final long serialVersionUID = -6663286444823698794L;

		private String fid;
		private String tid;
		private String gid;
		private String num;
		/**
		 * This is sent with the request and read back separately from the reply's top-level
		 * remoteStream key, not from data.
		 */
		private String remoteStream;

		public GameCardRequest() {
			setCommandId(182);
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

		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}

		@Override
		public String getUrl() {
			return ApiUrls.viewerAddTimeUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, GameCardResponse.class);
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

	public static class GameCardResponse extends BaseResponse {

		private static final long serialVersionUID = -1039715032959181370L;

		/**
		 * Values arrive as strings even when the JSON holds numbers, and the map is null if data
		 * is missing.
		 */
		private HashMap<String, String> data;
		private String remoteStream;

		public HashMap<String, String> getData() {
			return data;
		}

		public String getRemoteStream() {
			return remoteStream;
		}
	}
}
