/*
 * Requests game records for a time range and parses the reply into a list of GameRecord objects.
 * The range travels as URL parameters: each setter stores the value and also registers it through
 * addUrlParams, so the setters must run before the request is sent.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.GameRecord;

import java.util.List;

public class GameRecordMessages {

	public static class GameRecordRequest extends BaseRequest {
	
		private static final long serialVersionUID = 7826183658137074253L;
		
		private String startTime;
		
		private String endTime;

		/**
		 * Registering the parameter here rather than in getUrl means a bound that is never set is
		 * never sent; the stored field is not read anywhere in this class.
		 */
		public void setStartTime(String startTime) {
			this.startTime = startTime;
			this.addUrlParams("startTime", startTime);
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
			this.addUrlParams("endTime", endTime);
		}

		public GameRecordRequest() {
			setCommandId(173);
		}

		@Override
		public String getUrl() {
			return ApiUrls.withdrawHistoryUrl;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			// Returns null, so the time range reaches the server only through the URL parameters.
			return null;
		}

		@Override
		public Object dePackage(String data) {

			return new Gson().fromJson(data, GameRecordResponse.class);
		}
		
	}
	
	public static class GameRecordResponse extends BaseResponse {
		
		private static final long serialVersionUID = -7303219624532424884L;

		/**
		 * Null when the reply omits data.
		 */
		@SerializedName("data")
		private List<GameRecord> data;

		public List<GameRecord> getData() {
			return data;
		}
	}

}
