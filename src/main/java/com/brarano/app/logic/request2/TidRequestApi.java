/*
 * Looks up one host by tid under command id 107. The tid is formatted into jumpToAnchorUrl, and
 * the reply is parsed into TidInfoApi.TidInfoResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

public class TidRequestApi {

	public static class TidRequest extends BaseRequest {

		private static final long serialVersionUID = 1415183857654091131L;

		private String tid;

		public String getTid() {
			return tid;
		}

		public void setTid(String aTid) {
			tid = aTid;
		}

		public TidRequest() {
			super();
			setCommandId(107);
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, TidInfoApi.TidInfoResponse.class);
		}

		@Override
		public String getUrl() {
			return StringUtils.format(ApiUrls.jumpToAnchorUrl, tid);
		}

		@Override
		public String getHttpEntity() {
			// The tid also goes into the JSON body that Gson produces, alongside any inherited
			// BaseRequest fields.
			return (new Gson()).toJson(this);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}
}
