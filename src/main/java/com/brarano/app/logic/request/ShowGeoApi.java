/*
 * Saves the show-location setting. ShowGeoRequest, tagged with command id 12, posts its showGeo
 * string as JSON to userSettingsUrl with method code 1, and the reply becomes a ShowGeoResponse
 * holding ShowGeoData. DataApi reuses ShowGeoData to read the same settings, so changing its
 * fields changes both replies.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class ShowGeoApi {

    public static class ShowGeoRequest extends BaseRequest {

    	private static final long serialVersionUID = 2551511415261501491L;

		private String showGeo;

		public String getShowGeo() {
			return showGeo;
		}

		public void setShowGeo(String showGeo) {
			this.showGeo = showGeo;
		}

		public ShowGeoRequest(){
        	//set command id
        	setCommandId(12);

        }

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getUrl() {
			return ApiUrls.userSettingsUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(ShowGeoRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, ShowGeoResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
    }

    public static class ShowGeoResponse extends BaseResponse{

		private static final long serialVersionUID = -2523168857994544512L;

		private ShowGeoData data;

		public ShowGeoData getData() {
			return data;
		}

		public void setData(ShowGeoData data) {
			this.data = data;
		}

    }

    public static class ShowGeoData implements Serializable{

		private static final long serialVersionUID = 6286767657281460588L;

		private String showGeo;

		public String getShowGeo() {
			return showGeo;
		}

		public void setShowGeo(String showGeo) {
			this.showGeo = showGeo;
		}

		/**
		 * Renders the data as JSON: a showGeo of 1 prints as {"showGeo":"1"}, and a null showGeo
		 * prints as {} because Gson skips nulls.
		 */
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
    }
}
