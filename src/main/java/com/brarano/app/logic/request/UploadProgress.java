/*
 * Fits upload progress into the request and response shape the other APIs use. ProgressRequest
 * carries only the local file path under command 35 and has neither a url nor a body.
 * ProgressResponse holds the percentage, which can be set directly or filled by dePackage from a
 * progress key.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

/**
 * Progress of a running S3 upload (what 35), reported by RequestManager while the file is sent.
 */
public class UploadProgress {

	public static class ProgressRequest extends BaseRequest {

		private static final long serialVersionUID = 6625039811920817544L;

		private String filePath;

		public ProgressRequest() {
			setCommandId(35);
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		@Override
		public String getUrl() {
			// Both the url and the body are null, so nothing in this request names an endpoint.
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, ProgressResponse.class);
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

	public static class ProgressResponse extends BaseResponse {

		private static final long serialVersionUID = -3093622730283271836L;

		/**
		 * Percent sent, 0 to 100.
		 */
		private int progress;

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}
	}
}
