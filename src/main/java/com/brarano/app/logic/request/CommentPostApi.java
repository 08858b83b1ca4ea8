/*
 * Collects comment fields into an ordered string map and sends that map, not the request object,
 * as a UTF-8 JSON body. The reply is parsed into a response that holds only BaseResponse fields. A
 * key appears in the body only if its setter was called.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommentPostApi{
    public static class CommentPostRequest extends BaseRequest {
        private static final long serialVersionUID = 3884453724945632060L;

        /**
         * LinkedHashMap keeps insertion order, so JSON keys follow the order in which the setters
         * were first called. Calling a setter again replaces the value without moving its key.
         */
        private Map<String, String> params = new LinkedHashMap<String, String>();

        public CommentPostRequest() {
            setCommandId(160);
        }
        
        /**
         * A value that StringUtils.isEmpty accepts is stored as an empty string, so once the
         * setter is called the key is always present. For example, setVid("v1") followed by
         * setText("") gives {"vid":"v1","text":""}.
         */
        public void setVid(String vid) {
            if (StringUtils.isEmpty(vid)) {
                params.put("vid", "");
            } else {
                params.put("vid", vid);
            }
        }

        public void setUid(String uid) {
            if (StringUtils.isEmpty(uid)) {
                params.put("uid", "");
            } else {
                params.put("uid", uid);
            }
        }

        public void setText(String text) {
            if (StringUtils.isEmpty(text)) {
                params.put("text", "");
            } else {
                params.put("text", text);
            }
        }

        public void setAuthorId(String authorId) {
            if (StringUtils.isEmpty(authorId)) {
                params.put("authorId", "");
            } else {
                params.put("authorId", authorId);
            }
        }

        public void setTargetId(String targetId){
            if (StringUtils.isEmpty(targetId)) {
                params.put("targetId", "");
            } else {
                params.put("targetId", targetId);
            }
        }

        @Override
        public String getUrl() {
            return ApiUrls.videoCommentSaveUrl;
        }

        @Override
        public String getHttpEntity() {
            // Only the map is serialized, so the request's own instance fields, inherited ones
            // included, are not in this body.
            return new Gson().toJson(params);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            // A JSON content type is declared here because the body is the JSON map built above.
            return "application/json;charset=UTF-8";
        }
        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, CommentPostResponse.class);
        }
    }
    public static class CommentPostResponse extends BaseResponse {
        private static final long serialVersionUID = -5498539318453348759L;

    }
}
