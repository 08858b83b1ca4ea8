/*
 * Reports a share callback. ItemParamsRequest, tagged with command id 167, gathers url, type and
 * result strings into a map and posts that map, not the request object, as UTF-8 JSON to
 * callbackShareUrl. The VideoItem it carries is held only for the caller and is not part of the
 * body. The reply is parsed into an EmptyResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoItem;

import java.util.HashMap;
import java.util.Map;

public class ItemApi {

    public static class ItemParamsRequest extends BaseRequest{

        private static final long serialVersionUID = 3846803494735551523L;


        private Map<String,String> params;
        private VideoItem item;

        public ItemParamsRequest(){
            params = new HashMap<String, String>();
            setCommandId(167);
        }

        /**
         * Fills the url entry of the body map only; it does not change the endpoint, which getUrl
         * always takes from callbackShareUrl.
         */
        public void setUrl(String url){
            params.put("url",url);
        }

        public void setType(String type){
            params.put("type",type);
        }

        /**
         * Stored under the short key f, which is the name the body uses for the result.
         */
        public void setResult(String result){
            params.put("f",result);
        }

        public void setItem(VideoItem item) {
            this.item = item;
        }

        public VideoItem getItem() {
            return item;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return ApiUrls.callbackShareUrl;
        }

        @Override
        public String getHttpEntity() {
            // HTML escaping is disabled so URL characters are kept as they are
            return new GsonBuilder().disableHtmlEscaping().create().toJson(params);
        }

        @Override
        public Object dePackage(String str) {
            return new Gson().fromJson(str, EmptyResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }
    }

    public static class EmptyResponse extends BaseResponse {

        private static final long serialVersionUID = -449430473162362950L;
    }
}
