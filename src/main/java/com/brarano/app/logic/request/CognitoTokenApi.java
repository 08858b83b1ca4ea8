/*
 * Fetches cloud identity credentials. S3TokenRequest, tagged with command id 59, builds its query
 * from the app-wide uid and session held by MeowApp, logs when a reply arrives and parses it into
 * a CognitoResponse. That response wraps one CognitoCredentials object holding a cognito id and an
 * OID token, both filled by Gson from the nested cognito JSON object.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;

import java.io.Serializable;

//获取aws cognito相关信息
public class CognitoTokenApi {

    public static class S3TokenRequest extends BaseRequest{

        private static final long serialVersionUID = -986197117573933535L;

        public S3TokenRequest(){
            setCommandId(59);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            // Both values are read from the MeowApp singleton each time the URL is built and are
            // appended without encoding, so a null uid or session shows up as the text null.
            return ApiUrls.cognitoTokenUrl + "?uid=" + MeowApp.getInstance().getUid() + "&session=" + MeowApp.getInstance().getSession();
        }

        @Override
        public Object dePackage(String str) {
            AppLog.logMessage("s3 token response received");
            return new Gson().fromJson(str,CognitoResponse.class);
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public String getContentType() {
            return null;
        }
    }


    public static class CognitoResponse extends BaseResponse {

        private static final long serialVersionUID = 792914148143919179L;

        /**
         * Stays null when the reply has no cognito object, so callers must check it before reading
         * credentials.
         */
        private CognitoCredentials cognito;

        public CognitoCredentials getCognito() {
            return cognito;
        }

        public void setCognito(CognitoCredentials cognito) {
            this.cognito = cognito;
        }

    }

    public static class CognitoCredentials implements Serializable{

        private String cognitoId;

        private String oidToken;

        public String getCognitoId() {
            return cognitoId;
        }

        public void setCognitoId(String cognitoId) {
            this.cognitoId = cognitoId;
        }

        public String getOidToken() {
            return oidToken;
        }

        public void setOidToken(String oidToken) {
            this.oidToken = oidToken;
        }
    }

}
