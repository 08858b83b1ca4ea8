/*
 * Posts a single vid in an ordered string map as a UTF-8 JSON body and parses a reply that carries
 * only BaseResponse fields. The stored vid can be read back from the map through getVid.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoDetailApi{
    public static class VideoDetailRequest extends BaseRequest {
        private static final long serialVersionUID = -2119158176349565244L;
        private Map<String, String> params = new LinkedHashMap<String, String>();
        public VideoDetailRequest() {
            setCommandId(161);
        }
        
        /**
         * Values that StringUtils.isEmpty accepts are stored as "", so after this call the body is
         * either {"vid":""} or, for "v1", {"vid":"v1"}.
         */
        public void setVid(String vid) {
            if (StringUtils.isEmpty(vid)) {
                params.put("vid", "");
            } else {
                params.put("vid", vid);
            }
        }

        /**
         * Returns null until setVid has run, because the key is absent from the map before then.
         */
        public String getVid(){
            return params.get("vid");
        }
        
        @Override
        public String getUrl() {
            return ApiUrls.videoLikeUrl;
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
            return new Gson().fromJson(response, VideoDetailResponse.class);
        }
    }
    
    public static class VideoDetailResponse extends BaseResponse {
        private static final long serialVersionUID = 1433070508619070881L;

    }
}
