/*
 * Loads the list of report reasons from ApiUrls.reportConfigUrl under command id 126, sending no
 * body. Gson parses the reply's data array into ReasonItem objects, each pairing a numeric id with
 * its reason text, and ReasonListResponse holds them.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * @Description:举报原因
 */
public class ReasonApi {

    public static class ReasonListRequest extends BaseRequest {


        private static final long serialVersionUID = -1715562173437773691L;

        public ReasonListRequest() {
            super();
            setCommandId(126);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, ReasonListResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            // Returns null because the reason list is read by URL alone.
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            return ApiUrls.reportConfigUrl;
        }
    }


    /**
     * Fields are filled from the JSON keys "id" and "reason". A missing id stays 0 and a missing
     * reason stays null.
     */
    public static class ReasonItem implements Serializable {

        private static final long serialVersionUID = -5976101757904343027L;

        private int id;

        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public static class ReasonListResponse extends BaseResponse {

        private static final long serialVersionUID = 806393420671803276L;

        /**
         * Null rather than empty when the reply omits data, so iterate only after a null check. An
         * empty JSON array gives a zero-length array.
         */
        private ReasonItem[] data;

        public ReasonItem[] getData() {
            return data;
        }

        public void setData(ReasonItem[] data) {
            this.data = data;
        }
    }
}
