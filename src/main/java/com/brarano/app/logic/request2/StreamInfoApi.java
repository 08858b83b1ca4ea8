/*
 * Posts stream details for a game to ApiUrls.fakeGameOverTimeUrl under command id 183. Gson
 * serializes the five fields set through the setters as the body. The reply is parsed into a
 * StreamInfoResponse that exposes only errdata, a VideoCallApi.CallErrorInfo.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request2.VideoCallApi.CallErrorInfo;

import java.io.Serializable;

public class StreamInfoApi {

    public static class StreamInfoRequest extends BaseRequest implements Serializable {

        private static final long serialVersionUID = -1894084830911376604L;

        private String remoteStream;

        private String gid;

        private String fid;

        private String tid;

        /**
         * This is a primitive int, so it is sent as 0 when setTypeId is not called. The string
         * fields differ: Gson leaves them out while they are null.
         */
        private int typeId;

        public String getRemoteStream() {
            return remoteStream;
        }

        public void setRemoteStream(String remoteStream) {
            this.remoteStream = remoteStream;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            // The whole request is the body, with the keys remoteStream, gid, fid, tid and typeId
            // taken from the field names.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return ApiUrls.fakeGameOverTimeUrl;
        }

        @Override
        public Object dePackage(String jsonStr) {
            // Only errdata is declared on the response. Other reply keys are ignored unless
            // BaseResponse declares them.
            return new Gson().fromJson(jsonStr, StreamInfoResponse.class);
        }

        public StreamInfoRequest() {
            super();
            setCommandId(183);
        }
    }

    public static class StreamInfoResponse extends BaseResponse implements Serializable {

        private static final long serialVersionUID = -1503116273172251164L;

        /**
         * Null when the reply has no errdata key.
         */
        private CallErrorInfo errdata;

        public CallErrorInfo getErrdata() {
            return errdata;
        }

        public void setErrdata(CallErrorInfo errdata) {
            this.errdata = errdata;
        }
    }
}
