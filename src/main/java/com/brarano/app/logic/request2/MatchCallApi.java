/*
 * Requests a match call for a match type under command id 187 by substituting matchType into
 * ApiUrls.matchChoiceUrl. The reply is parsed into a MatchCallResponse. Its getData fills in call
 * flags on the VideoCallApi.CallInfo before returning it, and errdata carries failure details.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request2.VideoCallApi.CallErrorInfo;
import com.brarano.app.logic.request2.VideoCallApi.CallInfo;

public class MatchCallApi {

    public static class MatchCallRequest extends BaseRequest {

        private static final long serialVersionUID = 1867609251435401192L;

        private int matchType;

        public void setMatchType(int matchType) {
            this.matchType = matchType;
        }


        public MatchCallRequest() {
            super();
            setCommandId(187);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, MatchCallResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            // The body holds only matchType, the same value already placed in the URL.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            // matchType is passed as an int, so the pattern's placeholder must accept an integer.
            // A type of 2 puts 2 into the URL.
            return String.format(ApiUrls.matchChoiceUrl, matchType);
        }
    }

    public static class MatchCallResponse extends BaseResponse {

        private static final long serialVersionUID = 1463639295347743608L;

        private CallInfo data;

        private CallErrorInfo errdata;

        public CallInfo getData() {
            // Mutates the stored CallInfo on every call. Repeating the call is harmless, because
            // the same values are written again. A null data is returned untouched.
            if (data != null) {
                //如果为空set 默认值0
                if (data.getIsDirectCall() == null) {
                    data.setIsDirectCall("0");
                }
                //为直接联系set 为1
                data.setMatchTruthCall("1");
            }

            return data;
        }

        public CallErrorInfo getErrdata() {
            return errdata;
        }

    }
}
