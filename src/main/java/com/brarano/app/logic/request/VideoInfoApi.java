/*
 * Posts one vid, held in an ordered string map, as a UTF-8 JSON body and parses a reply with only
 * the shared BaseResponse fields. getVid reads the value back from the same map that getHttpEntity
 * serializes.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoInfoApi{
    public static class VideoInfoRequest extends BaseRequest {
        private static final long serialVersionUID = 3745696532133886588L;
        private Map<String, String> params = new LinkedHashMap<String, String>();
        public VideoInfoRequest() {
            setCommandId(164);
        }
        
        /**
         * An empty value is stored as "", so the vid key is present after any call; the body is
         * then {"vid":""} or, for "v9", {"vid":"v9"}.
         */
        public void setVid(String vid) {
            if (StringUtils.isEmpty(vid)) {
                params.put("vid", "");
            } else {
                params.put("vid", vid);
            }
        }
        
        /**
         * Null before setVid is called, because the map starts with no vid key.
         */
        public String getVid(){
            return params.get("vid");
        }
        @Override
        public String getUrl() {
            return ApiUrls.videoDislikeUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(params);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }
        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, VideoInfoResponse.class);
        }
    }
    
    public static class VideoInfoResponse extends BaseResponse {
        private static final long serialVersionUID = 8598066267544455577L;

    }
}
