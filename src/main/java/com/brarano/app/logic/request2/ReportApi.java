/*
 * Files a report against a user under command id 108. Callers set the reported user id, the report
 * types, and optional messages and profile. getHttpEntity serializes the request's fields with
 * Gson as the body. getUrl builds ApiUrls.reportUrl from the app version, a fixed "3" and the id
 * given to setUserID. The reply is read into a ReportResponse that holds a code and a message.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

/**
 * @Description: 举报API
 */
public class ReportApi {

    public static class ReportRequest extends BaseRequest implements Serializable {

        private static final long serialVersionUID = -6832437165249593280L;

        private String buid;

        /**
         * Set through setUserID. Because Gson sends every instance field, it is used both in the
         * URL and in the body as nUserId.
         */
        private String nUserId;

        /**
         * Exposed as setMode and getMode but serialized under the field name "mod".
         */
        private int mod;

        private String reporter;

        /**
         * Sent as a JSON array of numbers: for example, {1,4} becomes [1,4]. A null array leaves
         * the key out.
         */
        private int[] type;

        /**
         * Each ReportMessage, and the ReportProfile, is nested in the body as an object whose keys
         * are its public field names.
         */
        private ReportMessage[] msgs;

        private ReportProfile profile;

        private String uid;

        private String memo;

        public String getBuid() {
            return buid;
        }

        public void setBuid(String buid) {
            this.buid = buid;
        }

        public void setUserID(String uid) {
            this.nUserId = uid;
        }

        public void setMode(int mode) {
            mod = mode;
        }

        public int getMode() {
            return mod;
        }

        public void setReporter(String reporterId) {
            reporter = reporterId;
        }

        public String getReporter() {
            return reporter;
        }


        public void setType(int[] values) {
            type = values;
        }

        public int[] getType() {
            return type;
        }

        public void setMsgs(ReportMessage[] value) {
            msgs = value;
        }

        public ReportMessage[] getMsgs() {
            return msgs;
        }

        public void setProfile(ReportProfile value) {
            profile = value;
        }

        public ReportProfile getProfile() {
            return profile;
        }


        public void setUid(String value) {
            uid = value;
        }

        public String getUid() {
            return uid;
        }


        public void setMemo(String value) {
            memo = value;
        }

        public String getMemo() {
            return memo;
        }

        public ReportRequest() {
            super();
            setCommandId(108);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, ReportResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            // nUserId + "" turns a never-set id into the text "null" rather than failing. The
            // three values fill the pattern's placeholders in order.
            return StringUtils.format(ApiUrls.reportUrl, AppUtils.getAppVersion()
                    , "3", nUserId + "");
        }
    }

    public static class ReportResponse extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 5235112145409995957L;

        /**
         * Gson fills code and info from the reply's "code" and "info" keys. setResultMsg and
         * getResultMsg work on info.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setResultMsg(String msg) {
            this.info = msg;
        }

        public String getResultMsg() {
            return info;
        }

        private int code;

        private String info;

    }

    /**
     * Its public fields become the keys of each message object, such as msg_type and thumburl.
     */
    public static class ReportMessage {
        public String msgid;

        public int msg_type;

        public String content;

        public String url;

        public String thumburl;

        public String senderid;

        public String receiverid;

        public String uucid;
    }

    public static class ReportProfile {
        public String oid;

        public String mid;

        public String name;

        public String desc;
    }
}
