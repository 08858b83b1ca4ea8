/*
 * Submits a PaymentAccount's data as JSON to ApiUrls.cashBindAltUrl under command id 122. The
 * account passed to the constructor is the only state. getHttpEntity sends info.getData(), and
 * getDiamond reads a numeric balance string from the same object.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class DiamondApi {

    public static class DiamondRequest extends BaseRequest {

        private static final long serialVersionUID = 6735511977622560283L;

        public PaymentAccount getInfo() {
            return info;
        }

        private PaymentAccount info;

        public DiamondRequest(PaymentAccount info) {
            super();
            this.info = info;
            setCommandId(122);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, DiamondResponse.class);
        }

        /**
         * Returns 0 when info or its diamond string is null. Otherwise it parses the string, so
         * "120" gives 120, and a non-numeric string throws NumberFormatException.
         */
        public int getDiamond() {
            if (info != null && info.getDiamond() != null) {
                return Integer.parseInt(info.getDiamond());
            }

            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            // info must be non-null here, because getData is called on it directly.
            return new Gson().toJson(info.getData());
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return ApiUrls.cashBindAltUrl;
        }
    }


    public static class DiamondResponse extends BaseResponse {
        private static final long serialVersionUID = -7668059845036486494L;

    }

}
