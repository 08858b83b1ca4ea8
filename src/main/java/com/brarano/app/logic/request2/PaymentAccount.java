/*
 * Holds one payout account of a given kind and mirrors each field that has been set into a string
 * map returned by getData. The kind is fixed at construction, and each setter writes both the
 * field and a map entry named after it, so the map holds only the keys whose setters have run.
 */
package com.brarano.app.logic.request2;

import java.io.Serializable;
import java.util.HashMap;

public class PaymentAccount implements Serializable{
	
	private static final long serialVersionUID = -7048538843285773296L;
	
	//0微信,1支付宝,2PaypaL
	public static final int TYPE_WECHAT = 0;
	public static final int TYPE_ALIPAY = 1;
	public static final int TYPE_PAYPAL = 2;
    public static final int TYPE_EMAIL = 3;

	private String type;
	
	private String diamond;
	private String openId;
	private String code;
	private String unionId;
	private String paypalAccount;
	private String emailAccount;
	
	/**
	 * Entries are added only by the setters; a null argument still adds its key, with a null
	 * value.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();
	
	public PaymentAccount(int type) {
		// Stored as decimal text; for example, TYPE_PAYPAL 2 becomes "2", which is the value
		// isPaypal compares against.
		this.type = type+"";
	}
	
	public String getType() {
		return type;
	}
	
	public String getDiamond() {
		return diamond;
	}
	public void setDiamond(String diamond) {
		this.diamond = diamond;
		data.put("diamond", diamond);
	}

	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
		data.put("openId", openId);
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
		data.put("code", code);
	}

	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
		data.put("unionId", unionId);
	}

	public String getPaypalAccount() {
		return paypalAccount;
	}
	public void setPaypalAccount(String paypalAccount) {
		this.paypalAccount = paypalAccount;
		data.put("paypalAccount", paypalAccount);
	}
	
	public String getEmailAccount() {
		return emailAccount;
	}
	public void setEmailAccount(String emailAccount) {
		this.emailAccount = emailAccount;
		data.put("emailAccount", emailAccount);
	}

	public boolean isPaypal() {
		return type != null && type.equals("2");
	}
	
	/**
	 * Returns the live map, not a copy, so changes the caller makes show up in this object.
	 */
	public HashMap<String, String> getData() {
		return data;
	}
}
