/*
 * Sends one background string as a JSON body and parses the reply into a response holding only the
 * shared BaseResponse fields. Unlike most requests in this package, the value is fixed in the
 * constructor and has no setter.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class BackgroundApi {
    public static class BackgroundRequest extends BaseRequest {
        private static final long serialVersionUID = 6781735295356528510L;
        private String background;
        
        /**
         * A null argument is stored as is, and Gson then leaves the background key out of the
         * body.
         */
        public BackgroundRequest(String background){
            this.background = background;
            setCommandId(208);
        }
        
        @Override
        public String getUrl() {
            return ApiUrls.viewerCloseUrl;
        }
        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }
        @Override
        public int getMethod() {
            return 1;
        }
        @Override
        public String getContentType() {
            return null;
        }
        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, BackgroundResponse.class);
        }
    }

    public static class BackgroundResponse extends BaseResponse {
        private static final long serialVersionUID = 1236455898831662246L;

    }
}
