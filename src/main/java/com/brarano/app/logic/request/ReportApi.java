/*
 * Posts a report about a user under command 108 to reportUserUrl. Five string fields set by the
 * caller go into a Gson JSON body, and the reply parses into an empty ReportResponse.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class ReportApi {

	/**
	 * Reports a user.
	 */
	public static class ReportRequest extends BaseRequest {

		private static final long serialVersionUID = -7465625050516902110L;

		private String uid;
		private String reason;
		private String fromType;
		/**
		 * type and fromType are free strings, and this class checks no allowed values.
		 */
		private String type;
		private String content;

		public ReportRequest() {
			setCommandId(108);
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setFromType(String fromType) {
			this.fromType = fromType;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public String getUrl() {
			return ApiUrls.reportUserUrl;
		}

		@Override
		public String getHttpEntity() {
			// Fields left null are dropped by Gson, so a report with only uid set sends just that
			// one of the fields declared here.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, ReportResponse.class);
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

	public static class ReportResponse extends BaseResponse {

		private static final long serialVersionUID = 5049072095129105295L;
	}
}
