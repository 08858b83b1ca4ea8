/*
 * Requests a page of AnchorProfile entries of a given type under command id 134 and sends no body.
 * The URL comes from formatting viewerMatchsUrl with the type and the page. The reply is read into
 * TypedListResponse, which gives the profiles and whether more pages follow.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.StringUtils;

public class TypedListApi {

    public static class TypedListRequest extends BaseRequest {

        private static final long serialVersionUID = 2378872602580924890L;
        /**
         * type defaults to 2 and page to 0 until the setters change them.
         */
        private int type = 2;
        private int page;

        public TypedListRequest() {
            super();
            setCommandId(134);
        }

        public int getType() {
            return type;
        }

        public void setType(int aType) {
            type = aType;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int aPage) {
            page = aPage;
        }

        @Override
        public Object dePackage(String aMsg) {
            return (new Gson()).fromJson(aMsg, TypedListResponse.class);
        }

        @Override
        public String getUrl() {
            // type is passed before page, so the format string's placeholders must take them in
            // that order; by default that is type 2, then page 0.
            return StringUtils.format(ApiUrls.viewerMatchsUrl, type, page);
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
    }

    public static class TypedListResponse extends BaseResponse {

        private static final long serialVersionUID = 3617019586602966028L;

        private AnchorProfile data[];

        private int more;

        public AnchorProfile[] getData() {
            return data;
        }

        public boolean hasMore() {
            // Only 1 means more pages. A missing key leaves the field at 0 and gives false.
            return (more == 1);
        }
    }
}
