/*
 * Defines a request that reads ApiUrls.matchHeartbeatUrl with no body under command id 189, and
 * the response type it produces. dePackage turns the reply JSON into an ActionResponse with Gson.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class ActionApi {

    public static class ActionRequest extends BaseRequest {


        private static final long serialVersionUID = 828413422001667017L;

        public ActionRequest() {
            super();
            setCommandId(189);
        }

        @Override
        public Object dePackage(String jsonStr) {
            // A new Gson is built on each call. ActionResponse declares no fields, so only what
            // BaseResponse declares can be filled.
            return new Gson().fromJson(jsonStr, ActionResponse.class);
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
            return ApiUrls.matchHeartbeatUrl;
        }
    }

    public static class ActionResponse extends BaseResponse {

        private static final long serialVersionUID = -7534359399814219713L;

    }
}
