/*
 * Posts a small JSON object built from a string map to ApiUrls.albumSaveUrl under command id 186.
 * Values go into the map through setGid. getHttpEntity serializes the map, not the request, so
 * only keys placed there reach the server.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BodyMapApi {

    public static class BodyMapRequest extends BaseRequest {

        private static final long serialVersionUID = 679076373126291986L;

        /**
         * LinkedHashMap keeps keys in insertion order, and that is the order they take in the
         * JSON.
         */
        private Map<String, String> bodys;

        public BodyMapRequest() {
            super();
            bodys = new LinkedHashMap<String, String>();
            setCommandId(186);
        }

        public void setGid(String value) {
            // Values that StringUtils.isEmpty rejects are not stored, so the body stays {} until a
            // usable gid arrives. A later non-empty value replaces the earlier one under the same
            // key.
            if (!StringUtils.isEmpty(value)) {
                bodys.put("gid", value);
            }
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(bodys);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return ApiUrls.albumSaveUrl;
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, BodyMapResponse.class);
        }

    }

    public static class BodyMapResponse extends BaseResponse {
        private static final long serialVersionUID = 4280033233923847738L;
    }

}
