package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * The "data" part of a phone code check: the uid of the account the phone belongs to.
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 3946218034817461262L;

	/**
	 * Kept as "uId" so Gson finds that key of the reply.
	 */
	private String uId;

	public String getuId() {
		return uId;
	}
}
