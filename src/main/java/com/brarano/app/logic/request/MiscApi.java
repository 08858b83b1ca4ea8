/*
 * Calls ApiUrls.femaleHostPopUrl under command id 176 and parses the reply into a MiscResponse
 * that adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class MiscApi {
	
	
	public static class MiscResponse extends BaseResponse
	{
		private static final long serialVersionUID = 620300942866997054L;
	}
	
	
	public static class MiscRequest extends BaseRequest
	{



		private static final long serialVersionUID = 3925113999807914414L;
		
		public MiscRequest()
		{
			setCommandId(176);
		}

		@Override
		public String getUrl() {
			return ApiUrls.femaleHostPopUrl;
		}

		@Override
		public String getHttpEntity() {
			// The request declares no fields of its own, so the body holds only whatever Gson
			// finds in fields inherited from BaseRequest.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, MiscResponse.class);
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
