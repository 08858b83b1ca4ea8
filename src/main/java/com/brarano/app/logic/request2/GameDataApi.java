/*
 * Reads game data for one game id under command id 185. The gid set on the request is appended to
 * ApiUrls.gameHeartbeatUrl as a query parameter, and no body is sent. Gson parses the reply's
 * "data" object into a GameData held by GameDataResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.GameData;

public class GameDataApi {

    public static class GameDataRequest extends BaseRequest {

        private static final long serialVersionUID = 1997672501238716703L;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        private String gid;

        public GameDataRequest() {
            super();
            setCommandId(185);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, GameDataResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            // gid is concatenated as is, with no encoding. gid "abc" yields the base URL plus
            // "?gid=abc", and an unset gid yields "?gid=null".
            return ApiUrls.gameHeartbeatUrl + "?gid=" + gid;
        }
    }

    public static class GameDataResponse extends BaseResponse {

        private static final long serialVersionUID = -4712407853399419978L;

        /**
         * Filled by Gson from the "data" key; it is null if the reply has none.
         */
        @SerializedName("data")
        private GameData data;

        public GameData getData() {
            return data;
        }

        public void setData(GameData data) {
            this.data = data;
        }

    }
}
