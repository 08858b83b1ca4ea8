/*
 * Posts gid, fid, tid and typeId as a JSON body to anchorCallUrl and maps the reply onto
 * GameEnterResponse, which adds no fields to BaseResponse. The constructor tags each request with
 * command id 95. The request carries no state beyond the four identifiers and what BaseRequest
 * holds.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class GameEnterApi {

	public static class GameEnterRequest extends BaseRequest implements
			Serializable {

		private static final long serialVersionUID = -8042872009886544944L;

		private String gid;
		private String fid;
		private String tid;
		private String typeId;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getTypeId() {
			return typeId;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public GameEnterRequest() {
			super();
			setCommandId(95);
		}

		@Override
		public Object dePackage(String aMsg) {
			// A null message gives null, while text that is not valid JSON makes Gson throw
			// JsonSyntaxException.
			return (new Gson()).fromJson(aMsg, GameEnterResponse.class);
		}

		@Override
		public String getUrl() {
			return ApiUrls.anchorCallUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// The JSON keys match the field names, so typeId is sent as "typeId". Renaming a field
			// changes the wire format unless a SerializedName annotation keeps the old key.
			return (new Gson()).toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class GameEnterResponse extends BaseResponse implements
			Serializable {

		private static final long serialVersionUID = -4939223154871353126L;

	}
}
