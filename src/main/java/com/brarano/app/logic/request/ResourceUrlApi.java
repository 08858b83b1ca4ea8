/*
 * Reports a share event by query string: ResourceUrlRequest, tagged with command id 32, appends
 * its three fields s, t and f to shareReportUrl, and the reply is parsed into a
 * ResourceUrlResponse that adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class ResourceUrlApi {

	public static class ResourceUrlRequest extends BaseRequest {


		private static final long serialVersionUID = 2637930783780410130L;

		private String s;

		private String t;

		private String f;

		public String getS() {
			return s;
		}

		public void setS(String s) {
			this.s = s;
		}

		public String getT() {
			return t;
		}

		public void setT(String t) {
			this.t = t;
		}

		public String getF() {
			return f;
		}

		public void setF(String f) {
			this.f = f;
		}

		public ResourceUrlRequest(){
			setCommandId(32);
		}

		@Override
		public int getMethod() {
			//get
			return 0;
		}

		@Override
		public String getUrl() {

			// Values go in as they stand, without URL encoding, and an unset field appears as the
			// text null; for example s=a, t unset and f=b give ?s=a&t=null&f=b.
			return ApiUrls.shareReportUrl + "?s=" + s + "&t=" + t + "&f=" + f;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(ResourceUrlRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str,ResourceUrlResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

	}

    public static class ResourceUrlResponse extends BaseResponse{

		private static final long serialVersionUID = 8028479417887583482L;
    }
}
