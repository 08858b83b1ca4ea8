/*
 * Holds the reply fields shared by every response in this package, while each subclass adds its
 * own payload. Gson fills all of these fields by name when a request's dePackage parses the reply.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable{
    private static final long serialVersionUID = -1920396203081776305L;
    
    private AuthHolder.Authorization authorization;
    /**
     * ret stays 0 when the reply has no ret key, because Gson leaves absent primitives at their
     * default value.
     */
    private int ret;
    public MessageAttach attach;
    /**
     * The JSON key errinfo fills this field, and Gson uses the same key if the object is written
     * back out.
     */
    @SerializedName("errinfo")
    private String info;
    private String errcode;
    public AuthHolder.Authorization getAuthorization() {
        return authorization;
    }
    public void setAuthorization(AuthHolder.Authorization authorization) {
        this.authorization = authorization;
    }
    public int getRet() {
        return ret;
    }
    public void setRet(int ret) {
        this.ret = ret;
    }
    public MessageAttach getAttach() {
        return attach;
    }
    public void setAttach(MessageAttach attach) {
        this.attach = attach;
    }
    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    
    public String getErrcode() {
        return errcode;
    }
    
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }
    
    
}
