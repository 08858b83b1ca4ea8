/*
 * Describes a paged fetch of game records together with a diamond count. The caller supplies the
 * full address through setUrl and the page through setPage, which also hands the page to
 * addUrlParams; no body is sent. Gson parses the reply into DiamondListResponse, whose more flag
 * tells whether another page exists.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.GameRecord2;

import java.io.Serializable;

public class DiamondListApi {

	public static class DiamondListRequest extends BaseRequest implements
			Serializable {

		private static final long serialVersionUID = 108447641053427470L;

		private String Url;

		private int page;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;

			// The page is passed as its decimal string, so page 3 becomes the parameter value "3".
			addUrlParams("page", page + "");
		}

		public void setUrl(String url) {
			Url = url;
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, DiamondListResponse.class);
		}

		@Override
		public String getUrl() {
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

	public static class DiamondListResponse extends BaseResponse implements
			Serializable {

		private static final long serialVersionUID = 6538509057060081922L;

		private int diamond;

		private int more;

		private GameRecord2[] data;

		public boolean hasMore() {
			// Only the value 1 means more; 0, a missing key (which leaves the field at 0) or any
			// other number gives false.
			return (more == 1);
		}

		public int getDiamond() {
			return diamond;
		}

		public GameRecord2[] getData() {
			return data;
		}
	}
}
