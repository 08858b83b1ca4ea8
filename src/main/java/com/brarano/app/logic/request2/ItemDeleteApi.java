/*
 * Posts a delete request that carries an ids string and a type, under command id 155. The endpoint
 * comes from formatting albumDeleteUrl with the type, and the body holds both values as JSON. The
 * reply maps onto ItemDeleteResponse, which adds no fields.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

public class ItemDeleteApi {

	public static class ItemDeleteRequest extends BaseRequest {

		private static final long serialVersionUID = 7883681593067785535L;

		/**
		 * Although the field is called ids, Gson reads and writes it under the JSON key "id", so
		 * the body looks like {"id":"...","type":"..."}.
		 */
		@SerializedName("id")
		private String ids;

		private String type;

		public ItemDeleteRequest() {
			super();
			setCommandId(155);
		}

		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, ItemDeleteResponse.class);
		}

		@Override
		public String getUrl() {
			// type is used twice: once in the URL here and again in the JSON body.
			return StringUtils.format(ApiUrls.albumDeleteUrl, getType());
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return (new Gson()).toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class ItemDeleteResponse extends BaseResponse {

		private static final long serialVersionUID = -6558628215707074741L;

	}
}
