/*
 * Sends a query keyed by a type id and accepts a reply that carries only the base response fields.
 * The id goes into the URL through StringUtils.format, and the request has no body.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class ItemTypeMessages {

	public static class ItemTypeRequest extends BaseRequest implements Serializable {

		private static final long serialVersionUID = 5845325670982590278L;

		private int type_id;

		public int getType_id() {
			return type_id;
		}

		public void setType_id(int type_id) {
			this.type_id = type_id;
		}

		public ItemTypeRequest() {
			setCommandId(94);
		}

		@Override
		public String getUrl() {
			// type_id is read when the URL is built, so setType_id must be called first; otherwise
			// 0 is formatted in.
			return StringUtils.format(ApiUrls.orderStateUrl, type_id);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String data) {
			return new Gson().fromJson(data, EmptyResponse.class);
		}
	}

	/**
	 * Adds nothing to BaseResponse; dePackage uses it when only the common result fields matter.
	 */
	public static class EmptyResponse extends BaseResponse implements Serializable {

		private static final long serialVersionUID = -2735775028813015294L;

	}
}
