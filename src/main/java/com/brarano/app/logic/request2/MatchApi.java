/*
 * Posts a match acceptance for a given match type under command id 209. Gson serializes the fields
 * matchType, tid and fromType as the JSON body. matchType is also substituted into
 * ApiUrls.matchAcceptUrl. The reply is parsed into a MatchResponse that holds call details in data
 * and failure details in errdata, both types from VideoCallApi.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request2.VideoCallApi.CallErrorInfo;
import com.brarano.app.logic.request2.VideoCallApi.CallInfo;

public class MatchApi {

    public static class MatchRequest extends BaseRequest {

        private static final long serialVersionUID = 1867609251435401192L;

        private int matchType;
        private String tid;
        /**
         * Sent as 60 unless setFromType is called before the body is built.
         */
        private int fromType = 60;

        public MatchRequest() {
            super();
            setCommandId(209);
        }

        public void setMatchType(int matchType) {
            this.matchType = matchType;
        }

        /**
         * Stores the value into tid, so the body carries it under the key "tid".
         */
        public void setUid(String tid) {
            this.tid = tid;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, MatchResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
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
        public String getUrl() {
            // matchType is turned into a string first, so the pattern receives text. For example,
            // matchType 3 fills in "3".
            return String.format(ApiUrls.matchAcceptUrl, matchType + "");
        }
    }

    public static class MatchResponse extends BaseResponse {

        private static final long serialVersionUID = 1463639295347743608L;

        private CallInfo data;

        private CallErrorInfo errdata;

        public CallInfo getData() {
            return data;
        }

        public CallErrorInfo getErrdata() {
            return errdata;
        }

    }
}
