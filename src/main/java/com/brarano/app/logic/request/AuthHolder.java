/*
 * Nests a serializable Authorization with the access token, refresh token and user id from a
 * reply; the outer class holds no state and only groups it, and the getters are the only access.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Holder of the "authorization" part of a reply.
 */
public class AuthHolder {

	public static class Authorization implements Serializable {

		private static final long serialVersionUID = -2719873180913302545L;

		private String accessToken;

		private String refreshToken;

		private String uid;

		public String getAccessToken() {
			return accessToken;
		}

		public String getRefreshToken() {
			return refreshToken;
		}

		public String getUid() {
			return uid;
		}
	}
}
