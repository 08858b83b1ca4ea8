/*
 * Models a call that submits details of a resource. Each String setter stores its value and also
 * mirrors it into the params map. getHttpEntity sends that map as a JSON object with a JSON
 * content type, while type stays out of the body and is appended to the URL path instead. The
 * reply is parsed into an empty BaseResponse subclass.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceInfoApi {
    
    public static class ResourceInfoResponse extends BaseResponse {
        
        private static final long serialVersionUID = -3979809343297221303L;
        
    }
    
    public static class ResourceInfoRequest extends BaseRequest {
        private static final long serialVersionUID = -6585614772575463996L;
        private String sourceType;
        private String resId;
        private String ownerId;
        private String thumbUrl;
        private String albumUrl;
        private String uucid;
        /**
         * Defaults to "0", so getUrl yields albumBuyUrl followed by /0 until setType is called.
         */
        private String type = "0";
        /**
         * Held only for the caller; neither the URL nor the body built here includes it.
         */
        private Message2 msg;
        /**
         * Holds only the keys whose setters have run, so an unset field is absent from the JSON
         * rather than sent as an empty string.
         */
        private Map<String, String> params = new HashMap<String, String>();

        public ResourceInfoRequest() {
            setCommandId(177);
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
            // When StringUtils.isBlank reports the input blank, params stores an empty string
            // while the field keeps the raw value. Every setter below follows the same rule.
            if (!StringUtils.isBlank(sourceType)) {
                params.put("sourceType", sourceType);
            }else {
                params.put("sourceType", "");
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
        
        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
            if (!StringUtils.isBlank(resId)) {
                params.put("resId", resId);
            }else {
                params.put("resId", "");
            }
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
            if (!StringUtils.isBlank(ownerId)) {
                params.put("ownerId", ownerId);
            }else {
                params.put("ownerId", "");
            }
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            if (!StringUtils.isBlank(thumbUrl)) {
                params.put("thumbUrl", thumbUrl);
            }else {
                params.put("thumbUrl", "");
            }
        }

        public String getAlbumUrl() {
            return albumUrl;
        }

        public void setAlbumUrl(String albumUrl) {
            this.albumUrl = albumUrl;
            if (!StringUtils.isBlank(albumUrl)) {
                params.put("albumUrl", albumUrl);
            }else {
                params.put("albumUrl", "");
            }
        }

        public String getUucid() {
            return uucid;
        }

        public void setUucid(String uucid) {
            this.uucid = uucid;
            if (!StringUtils.isBlank(uucid)) {
                params.put("uucid", uucid);
            }else {
                params.put("uucid", "");
            }
        }

        public Message2 getMsg() {
            return msg;
        }

        public void setMsg(Message2 msg) {
            this.msg = msg;
        }

        @Override
        public String getUrl() {
            // Builds the URL by plain concatenation: type "2" gives albumBuyUrl/2, and a null type
            // gives albumBuyUrl/null.
            return ApiUrls.albumBuyUrl+"/"+type;
        }

        @Override
        public String getHttpEntity() {
            // Serializes the map, not this object, so msg and the raw field values never reach the
            // body directly.
            return new Gson().toJson(params);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, ResourceInfoResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }
}
