/*
 * Posts the caller's location as a JSON body to ApiUrls.geoCallbackUrl under command id 200 and
 * parses the reply into a LocationResponse that has no fields of its own.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class LocationApi {
	
	
	public static class LocationResponse extends BaseResponse
	{
		private static final long serialVersionUID = 4128405676776665606L;
	}
	
	
	public static class LocationRequest extends BaseRequest
	{


		private String city;
		private String region;
		private String cityLatLong;
		private String country;
		private String userIP;
		
		
		public void setCity(String city) {
			this.city = city;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setCityLatLong(String cityLatLong) {
			this.cityLatLong = cityLatLong;
		}

		public void setUserIP(String userIP) {
			this.userIP = userIP;
		}

		public LocationRequest()
		{
			setCommandId(200);
		}

		@Override
		public String getUrl() {
			return ApiUrls.geoCallbackUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson leaves out null fields by default, so any of city, region, cityLatLong, country
			// or userIP that is unset is absent from the body rather than sent as null.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, LocationResponse.class);
		}

		

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		private static final long serialVersionUID = -7209823697047051309L;
	}
}
