/*
 * Describes a fetch of one item's details. The caller gives the whole address through setUrl, and
 * nothing is sent as a body. Gson reads the reply into ItemDetailResponse, whose data holds an
 * ItemInfo.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.ItemInfo;

import java.io.Serializable;

public class ItemDetailApi {

	public static class ItemDetailRequest extends BaseRequest implements
			Serializable {

		private static final long serialVersionUID = -7509469083793565121L;

		private String Url;

		private String id;

		public void setUrl(String url) {
			Url = url;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, ItemDetailResponse.class);
		}

		@Override
		public String getUrl() {
			// Returns null until setUrl has been called, since Url has no default.
			return Url;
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
		public int getMethod() {
			return 0;
		}
	}

	public static class ItemDetailResponse extends BaseResponse implements
			Serializable {

		private static final long serialVersionUID = -3614535396494338766L;

		private ItemInfo data;

		public ItemInfo getData() {
			// Null when the reply has no data key.
			return data;
		}
	}
}
