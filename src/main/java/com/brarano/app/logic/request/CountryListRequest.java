/*
 * Fetches location data for the caller under command 199 from viewerConfigUrl with no body and
 * parses it into a Response of five strings.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class CountryListRequest {

	/**
	 * Country and city of the client IP.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -4960769111329302161L;

		public Request() {
			setCommandId(199);
		}

		@Override
		public String getUrl() {
			return ApiUrls.viewerConfigUrl;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, Response.class);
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

	public static class Response extends BaseResponse {

		private static final long serialVersionUID = -4688237629883068140L;

		/**
		 * Each of these stays null when the reply omits it, so callers need null checks.
		 */
		private String country;
		private String city;
		/**
		 * Kept as one string; any latitude and longitude inside it are not split here.
		 */
		private String cityLatLong;
		private String region;
		private String userIP;

		public String getCountry() {
			return country;
		}

		public String getCity() {
			return city;
		}

		public String getCityLatLong() {
			return cityLatLong;
		}

		public String getRegion() {
			return region;
		}

		public String getUserIP() {
			return userIP;
		}
	}
}
