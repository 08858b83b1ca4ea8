/*
 * Looks up a user profile by id under command id 130, sending no body. getUrl puts the id into
 * ApiUrls.userSearchUrl. The reply's data object is parsed into an AnchorProfile, which
 * UserProfileResponse adjusts whenever it is read.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.StringUtils;

public class UserProfileApi {

    public static class UserProfileRequest extends BaseRequest {

        private static final long serialVersionUID = 5778048250739978066L;

        private String userId;

        public UserProfileRequest() {
            super();
            setCommandId(130);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, UserProfileResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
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
            // An id that StringUtils.isEmpty rejects is replaced by "", so the pattern never
            // receives null. An id of "42" is inserted as "42".
            return StringUtils.format(ApiUrls.userSearchUrl,
                    StringUtils.isEmpty(userId) ? "" : userId);
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class UserProfileResponse extends BaseResponse {

        private static final long serialVersionUID = 6194360515481931769L;

        private AnchorProfile data;

        public AnchorProfile getData() {
            // Sets identityStatus to 1 on the stored profile every time it is read, overriding
            // whatever the reply held. A null profile is returned as is.
            if (data != null) {
                data.setIdentityStatus(1);
            }
            return data;
        }

        public void setData(AnchorProfile data) {
            this.data = data;
        }
    }
}
