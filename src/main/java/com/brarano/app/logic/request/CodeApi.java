/*
 * Posts a single code string to ApiUrls.firebaseLogUrl under command id 192 and parses the reply
 * into a CodeResponse that adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class CodeApi {

	public static class CodeResponse extends BaseResponse
	{

		private static final long serialVersionUID = -689305771642237119L;
	}
	
	public static class CodeRequest extends BaseRequest
	{


		private String code;


		public void setCode(String code) {
			this.code = code;
		}


		public CodeRequest()
		{
			setCommandId(192);
		}

		@Override
		public String getUrl() {
			return ApiUrls.firebaseLogUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes every non-static, non-transient field, inherited ones included, so code
			// appears only after setCode; if it is left null, Gson omits it.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CodeResponse.class);
		}

		
		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		private static final long serialVersionUID = 5283090402365173907L;
	}
}
