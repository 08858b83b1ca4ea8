/*
 * Builds a request that posts an album entry's type, album address and thumbnail address as a JSON
 * body, and parses the reply into AlbumResponse. AlbumRequest picks its endpoint by formatting
 * albumSaveUrl with the type, so setType should run before the URL is read. The reply's resource
 * id sits in the nested AlbumResource and is read through AlbumResponse.getResId.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class AlbumApi {

	public static class AlbumRequest extends BaseRequest {

		private static final long serialVersionUID = -5662668296228599349L;

		private String type;
		private String albumUrl;
		private String thumbUrl;

		public AlbumRequest() {
			super();
			setCommandId(156);
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAlbumUrl() {
			return albumUrl;
		}

		public void setAlbumUrl(String albumUrl) {
			this.albumUrl = albumUrl;
		}

		public String getThumbUrl() {
			return thumbUrl;
		}

		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, AlbumResponse.class);
		}

		@Override
		public String getUrl() {
			return StringUtils.format(ApiUrls.albumSaveUrl, getType());
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes type, albumUrl and thumbUrl plus any non-static, non-transient fields
			// inherited from BaseRequest; by Gson's default settings, fields that are null are
			// left out.
			return (new Gson()).toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class AlbumResponse extends BaseResponse {

		private static final long serialVersionUID = 911711160066898464L;

		private AlbumResource data;

		public String getResId() {
			// Returns null both when the reply carried no data object and when that object had no
			// resourceId.
			if (data != null) {
				return data.resourceId;
			}

			return null;
		}
	}

	private static class AlbumResource implements Serializable {

		private static final long serialVersionUID = -8919645996467023067L;

		public String resourceId;
	}
}
