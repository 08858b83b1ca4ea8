/*
 * Collects push settings into a string map and posts that map as JSON to pushCallbackUrl under
 * command id 179. Only values the caller has set appear in the body. The reply maps onto
 * PushSettingResponse, which adds no fields.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PushSettingApi {

	public static class PushSettingRequest extends BaseRequest {

		private static final long serialVersionUID = -1261997827002589244L;

		private Map<String, String> bodys = new HashMap<String, String>();

		public PushSettingRequest() {
			super();
			setCommandId(179);
		}

		public void setGid(String gid) {
			// A null or empty gid is skipped. Any earlier gid stays in place, and if none was set
			// the key is kept out of the body.
			if (StringUtils.isEmpty(gid)) {
				return;
			}

			bodys.put("gid", gid);
		}

		public void setPushType(int pushType) {
			// Stored as text, so pushType 2 is sent as "2". A second call replaces the first,
			// because HashMap.put overwrites.
			bodys.put("pushType", pushType + "");
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, PushSettingResponse.class);
		}

		@Override
		public String getUrl() {
			return ApiUrls.pushCallbackUrl;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			// Gson writes the map as a flat object, e.g. {"gid":"g1","pushType":"2"}, with key
			// order following HashMap iteration.
			return (new Gson()).toJson(bodys);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class PushSettingResponse extends BaseResponse {

		private static final long serialVersionUID = -9215305725570464545L;

	}
}
