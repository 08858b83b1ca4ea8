/*
 * Sends a tid and a type id as a JSON body and parses a reply that carries only the shared
 * BaseResponse fields. Both values are strings set through setters, and Gson drops from the body
 * any value left null.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class TidTypeApi {
    public static class TidTypeRequest extends BaseRequest {
        private static final long serialVersionUID = 704167272696988209L;
        
        private String tid;
        /**
         * Written under the key typeId, the field's own name, since no SerializedName renames it.
         */
        private String typeId;

        public String getTid() {
            return tid;
        }
        public void setTid(String tid) {
            this.tid = tid;
        }
        public String getTypeId() {
            return typeId;
        }
        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public TidTypeRequest() {
            setCommandId(197);
        }
        @Override
        public String getUrl() {
            return ApiUrls.blackHandleUrl;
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
            return new Gson().fromJson(response, TidTypeResponse.class);
        }
    }
    public static class TidTypeResponse extends BaseResponse {
        private static final long serialVersionUID = -3296640446897313781L;
    }
}
