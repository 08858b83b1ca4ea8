/*
 * Parses a name lookup reply and reports the name as taken when the reply carries a uId that
 * StringUtils.isBlank does not reject.
 */
package com.brarano.app.logic.request;

import com.brarano.app.util.StringUtils;

public class NameCheckApi {
    public static class NameCheckResponse extends BaseResponse {
        private static final long serialVersionUID = -7536479827982864728L;
        private String uId;
        
        public boolean isNameUsed() {
            return !StringUtils.isBlank(uId);
        }
    }
}
