/*
 * Response type that adds no fields, for replies carrying only BaseResponse content.
 */
package com.brarano.app.logic.request;

public class EmptyApi {
    public static class EmptyResponse extends BaseResponse {
        private static final long serialVersionUID = -7136714005992875299L;
    }
}
