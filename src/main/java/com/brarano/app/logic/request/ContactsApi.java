/*
 * Uploads an array of contact records as JSON and reads back an array of the same record type from
 * the reply's data key. The request is serialized whole with Gson, so the array appears under the
 * key contacts, next to any inherited instance fields. ContactRecord serves both directions, so
 * the sent and received entries share one shape.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class ContactsApi {
    public static class ContactsResponse extends BaseResponse {
        private static final long serialVersionUID = -8070863546650046109L;
        /**
         * This is null when the reply has no data key, while an empty JSON array gives a
         * zero-length array instead.
         */
        private ContactRecord[] data;

        public ContactRecord[] getData() {
            return data;
        }

        public void setData(ContactRecord[] data) {
            this.data = data;
        }
        
    }
    public static class ContactsRequest extends BaseRequest {
        private static final long serialVersionUID = -4265847490594523605L;
        /**
         * Gson's default null handling leaves a null array out of the body, while a zero-length
         * array is sent as [].
         */
        private ContactRecord[] contacts;
        
        public ContactRecord[] getContacts() {
            return contacts;
        }

        public void setContacts(ContactRecord[] contacts) {
            this.contacts = contacts;
        }


        public ContactsRequest() {
            setCommandId(26);
        }

        @Override
        public String getUrl() {
            return ApiUrls.contactsUrl;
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
        public String getContentType() {
            return null;
        }

        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, ContactsResponse.class);
        }
    }
    
    /**
     * A plain value holder: Gson maps the keys email, linkedUid, name and phoneNumber to the
     * fields of the same name. Any field left null is dropped when a record is written out.
     */
    public static class ContactRecord implements Serializable{
        private static final long serialVersionUID = -2459997392584376305L;
        
        private String email;
        private String linkedUid;
        private String name;
        private String phoneNumber;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLinkedUid() {
            return linkedUid;
        }

        public void setLinkedUid(String linkedUid) {
            this.linkedUid = linkedUid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

    }
}
