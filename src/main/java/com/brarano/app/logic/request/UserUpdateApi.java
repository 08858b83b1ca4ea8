/*
 * Carries an optional new nickname, head image, gender, birthday and signature, all as strings, to
 * the update-profile url. They go as a Gson JSON body with method code 1. The reply is read as a
 * bare BaseResponse because no subclass is defined for it.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

/**
 * Updates fields of the signed-in user's profile (command 20); null fields are left out of the
 * body and stay as they are on the server.
 */
public class UserUpdateApi {

    public static class UserUpdateRequest extends BaseRequest {
        private static final long serialVersionUID = 2408715604311742985L;

        /**
         * Reusing one instance keeps the earlier values, so a second update would resend every
         * field already set.
         */
        private String nickName;
        private String headImg;
        private String gender;
        /**
         * Birthday and gender are free strings here, and no format is checked before they are
         * sent.
         */
        private String birthday;
        private String signature;

        public UserUpdateRequest() {
            setCommandId(20);
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        @Override
        public String getUrl() {
            return ApiUrls.updateProfileUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String response) {
            // The reply is parsed straight into BaseResponse, so Gson drops any extra data it
            // holds.
            return new Gson().fromJson(response, BaseResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            return null;
        }
    }
}
