/*
 * Posts a rating for one tid under command 151. tid is formatted into hostAppraiseUrl, and type,
 * tags, keys and score go into a Gson JSON body; tid is also sent there, since Gson writes every
 * set field. The reply parses into an empty SearchResponse.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class SearchApi {

	/**
	 * Rates a host: score plus the chosen tag and key ids, comma separated.
	 */
	public static class SearchRequest extends BaseRequest {

		private static final long serialVersionUID = -6170581761424140144L;

		private String tid;
		private String type;
		/**
		 * tags and keys each hold one already joined string, so joining the ids with commas is the
		 * caller's job.
		 */
		private String tags;
		private String keys;
		/**
		 * score is a string, so the caller must format any number before calling setScore.
		 */
		private String score;

		public SearchRequest() {
			setCommandId(151);
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public void setKeys(String keys) {
			this.keys = keys;
		}

		public void setScore(String score) {
			this.score = score;
		}

		@Override
		public String getUrl() {
			return String.format(ApiUrls.hostAppraiseUrl, tid);
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, SearchResponse.class);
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

	public static class SearchResponse extends BaseResponse {

		private static final long serialVersionUID = -723673506388048087L;
	}
}
