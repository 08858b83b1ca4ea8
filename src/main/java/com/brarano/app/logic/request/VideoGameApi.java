/*
 * Queries ApiUrls.callStatusUrl under command id 131 and turns the reply into a
 * VideoGameStatusResponse, whose data key Gson parses into a single VideoGameData object.
 */
package com.brarano.app.logic.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoGameData;

public class VideoGameApi {
	public static class VideoGameStatusResponse extends BaseResponse
	{

		private static final long serialVersionUID = -936935996985453039L;


		@SerializedName(value = "data")
		private VideoGameData data;

		public VideoGameData getData() {
			return data;
		}

		public void setData(VideoGameData data) {
			this.data = data;
		}
		
	
	}
	public static class VideoGameStatusRequest extends BaseRequest
	{

		private static final long serialVersionUID = -6803030163120631581L;
		
		public VideoGameStatusRequest()
		{
			setCommandId(131);
		}

		@Override
		public String getUrl() {
			return ApiUrls.callStatusUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			// Writes the whole raw reply to the Android log at error level, under the tag
			// VideoGame, on every call before parsing; the parse result does not depend on it.
			Log.e("VideoGame", "GetCallStatusResponse:"+json);
			return new Gson().fromJson(json, VideoGameStatusResponse.class);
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
}
