/*
 * Builds a JSON request carrying an account name, a reason, a password and a PIN, and parses the
 * reply into a response that adds nothing to BaseResponse. Callers create the request and fill it
 * through the setters. The overrides supply the URL, body, method code and content type, and
 * dePackage turns the reply text into an AccountAppealResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class AccountAppealApi {
    public static class AccountAppealRequest extends BaseRequest {
        private static final long serialVersionUID = -1496645829681810405L;
        private String accountName;
        private String reason;
        private String password;
        private String pinCode;
        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }
        public void setReason(String reason) {
            this.reason = reason;
        }
        public void setPassword(String password) {
            this.password = password;
        }
        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }
        
        /**
         * The command id is fixed in the constructor, so every instance carries 143 whatever
         * setters run afterwards.
         */
        public AccountAppealRequest() {
            setCommandId(143);
        }
        @Override
        public String getUrl() {
            return ApiUrls.changePassAltUrl;
        }
        @Override
        public String getHttpEntity() {
            // Gson writes every non-static instance field, inherited ones included, and by default
            // leaves out fields that are still null, so an unset password or PIN is absent from
            // the body rather than sent as null.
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
            // If the reply text is null or empty, Gson returns null instead of a response object,
            // and malformed JSON makes it throw JsonSyntaxException.
            return new Gson().fromJson(response, AccountAppealResponse.class);
        }
    }
    public static class AccountAppealResponse extends BaseResponse {
        private static final long serialVersionUID = -7536479827982864728L;

    }
}
