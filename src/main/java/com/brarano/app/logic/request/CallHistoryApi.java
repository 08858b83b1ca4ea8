/*
 * Builds the three call-history calls, each as a BaseRequest subclass that supplies its URL, body,
 * method code and a parser for the reply. CallHistoryRequest reads one page of records of one type
 * into CallHistoryResponse, whose list and more flag tell a caller whether another page exists.
 * HistoryDeleteRequest posts the type and record ids as JSON. SummaryRequest reads one
 * DailyEarnSummary with a tips text. The two requests without a body return null from
 * getHttpEntity and method code 0, the delete posts Gson JSON with code 1, and each parse maps the
 * raw reply onto its response class with a fresh Gson.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.logic.videogame.model.DailyEarnSummary;

import java.util.List;

/**
 * Call history of the signed-in user: one page of a history type (82), deleting records (115)
 * and the daily earning summary (172).
 */
public class CallHistoryApi {

    /**
     * Type and page travel only in the URL, so no body is sent.
     */
    public static class CallHistoryRequest extends BaseRequest {
        private static final long serialVersionUID = -2380166385893407612L;

        private int type;
        private int page;

        public CallHistoryRequest() {
            setCommandId(82);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        @Override
        public String getUrl() {
            // String.format puts type into the callHistoryUrl template and the page is appended as
            // a query parameter, so type 2, page 3 gives the formatted URL followed by ?page=3.
            return String.format(ApiUrls.callHistoryUrl, type) + "?page=" + page;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, CallHistoryResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }
    }

    public static class CallHistoryResponse extends BaseResponse {
        private static final long serialVersionUID = 6620541302719873419L;

        private List<CallRecord> data;
        /**
         * Raw flag from the reply; hasMore treats only 1 as true, so 0, 2 or a missing field,
         * which leaves the primitive at 0, all end paging.
         */
        private int more;

        public List<CallRecord> getData() {
            return data;
        }

        public boolean hasMore() {
            return more == 1;
        }
    }

    public static class HistoryDeleteRequest extends BaseRequest {
        private static final long serialVersionUID = 4418250213657329270L;

        private int type;
        // gids of the deleted calls
        private String[] gids;

        public HistoryDeleteRequest() {
            setCommandId(115);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String[] getGids() {
            return gids;
        }

        public void setGids(String[] gids) {
            this.gids = gids;
        }

        @Override
        public String getUrl() {
            // Only type goes into the URL; the ids travel in the JSON body.
            return String.format(ApiUrls.historyDeleteUrl, type);
        }

        @Override
        public String getHttpEntity() {
            // Gson writes the type and gids fields of this object; a gids never set is left out of
            // the JSON, since Gson skips nulls by default.
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String response) {
            // The reply carries nothing beyond the common BaseResponse fields, so no subclass is
            // used.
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

    public static class SummaryRequest extends BaseRequest {
        private static final long serialVersionUID = -5170392516904413866L;

        public SummaryRequest() {
            setCommandId(172);
        }

        @Override
        public String getUrl() {
            return ApiUrls.callHistoryStatisUrl;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, SummaryResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }
    }

    public static class SummaryResponse extends BaseResponse {
        private static final long serialVersionUID = 3172204886123975214L;

        /**
         * Filled from the reply's data object; stays null when the reply has none.
         */
        private DailyEarnSummary data;
        // explanation shown behind the tips icon
        private String tips;

        public DailyEarnSummary getData() {
            return data;
        }

        public String getTips() {
            return tips;
        }
    }
}
