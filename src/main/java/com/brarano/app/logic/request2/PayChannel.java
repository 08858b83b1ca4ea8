package com.brarano.app.logic.request2;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * Payment channels offered by the server (cmd 103).
 */
public class PayChannel {

	public enum PayType {
		E_PAYTYPE_GOOLEPAY
	}

	public static class Channel implements Serializable {

		private static final long serialVersionUID = -2387960219431925641L;

		/**
		 * The server's channel key; geteType maps it to a PayType.
		 */
		private String type;

		private String name;

		private String logo;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		/**
		 * The pay type for the channel's type; null for a channel the app cannot pay through.
		 */
		public PayType geteType() {
			// Case-insensitive, so "GooglePay" also matches; a null type gives null.
			if ("googlepay".equalsIgnoreCase(type)) {
				return PayType.E_PAYTYPE_GOOLEPAY;
			}
			return null;
		}
	}

	public static class ChannelResponse extends BaseResponse implements Serializable {

		private static final long serialVersionUID = 4772580919017208013L;

		/**
		 * Null when the reply lists no channels.
		 */
		private Channel[] channels;

		public Channel[] getChannels() {
			return channels;
		}
	}
}
