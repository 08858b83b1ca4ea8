/*
 * Reports the device position and push registration under command 27. The caller sets a Position
 * bean on the Request, and Gson writes both as one JSON body with the position as a nested object.
 * The reply gives matchSwitch and interval. Position has setters only, so it is read only through
 * serialization.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;
import java.io.Serializable;

public class PositionReportRequest {

	public static class Position implements Serializable {

		private static final long serialVersionUID = -4559042079620818981L;

		/**
		 * Coordinates are kept as strings and sent exactly as given, with no number checks.
		 */
		private String latitude;
		private String longitude;
		private String location;

		public Position() {
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public void setLocation(String location) {
			this.location = location;
		}
	}

	/**
	 * Periodic report of the position and the push token.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = 3681644321529397254L;

		private String deviceId;
		private String refreshToken;
		private String uid;
		/**
		 * A null position is left out of the body rather than sent as an empty object.
		 */
		private Position position;
		/**
		 * pushId and pushType are sent as given, and nothing here ties one to the other.
		 */
		private String pushId;
		private String pushType;

		public Request() {
			setCommandId(27);
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setPosition(Position position) {
			this.position = position;
		}

		public void setPushId(String pushId) {
			this.pushId = pushId;
		}

		public void setPushType(String pushType) {
			this.pushType = pushType;
		}

		@Override
		public String getUrl() {
			return ApiUrls.heartbeatUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, Response.class);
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

	/**
	 * interval: seconds until the next report.
	 */
	public static class Response extends BaseResponse {

		private static final long serialVersionUID = -745885611016186644L;

		private boolean matchSwitch;
		/**
		 * Primitive fields: if the reply omits them, matchSwitch reads false and interval reads 0.
		 */
		private int interval;

		public boolean getMatchSwitch() {
			return matchSwitch;
		}

		public int getInterval() {
			return interval;
		}
	}
}
