/*
 * Posts a single item id as a JSON body to albumCoverUrl under command id 157 and parses the reply
 * into ItemActionResponse, which declares no fields beyond BaseResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class ItemActionApi {

	public static class ItemActionRequest extends BaseRequest {

		private static final long serialVersionUID = -8823185963964873761L;

		private String id;

		public ItemActionRequest() {
			super();
			setCommandId(157);
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, ItemActionResponse.class);
		}

		@Override
		public String getUrl() {
			return ApiUrls.albumCoverUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// The body carries the id under the key "id"; Gson omits that key when id was never
			// set.
			return (new Gson()).toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class ItemActionResponse extends BaseResponse {

		private static final long serialVersionUID = -2946286999240102526L;
	}
}
