/*
 * Sends the identifiers of a game action (gid, fid, tid and gameType) as a JSON body to
 * playGameUrl and parses the reply into GameActionResponse. The response class declares no fields
 * of its own, so anything a caller reads from it comes from BaseResponse. The constructor tags
 * each request with command id 87.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

/**
 * 开始游戏
 */
public class GameActionApi {

	public static class GameActionRequest extends BaseRequest {

		private static final long serialVersionUID = 5346761993275090285L;

		private String gid;

		private String fid;

		private String tid;

		private String gameType;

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

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public GameActionRequest() {
			super();

			setCommandId(87);
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, GameActionResponse.class);
		}

		@Override
		public String getUrl() {
			return ApiUrls.playGameUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Gson serializes this object, so the body holds gid, fid, tid and gameType under
			// those same key names, plus any inherited BaseRequest fields. Under Gson's defaults,
			// null values are omitted.
			return (new Gson()).toJson(this);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class GameActionResponse extends BaseResponse {

		private static final long serialVersionUID = -3132789276497849929L;

	}
}
