/*
 * Sends a redeem code to an address the caller supplies and reads back VIP state: the VIP type, a
 * check-in value and the offered VipProduct packages. The code travels as a URL parameter rather
 * than a body, so setUrl and setCode must both be called before the request is sent.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.VipProduct;

import java.io.Serializable;

/**
 * 立刻购买会员
 */
public class VipApi {

	public static class RedeemCodeRequest extends BaseRequest implements Serializable {

		private static final long serialVersionUID = -5448924947119800157L;

		private String code;

		/**
		 * Marked transient, so both Java serialization and Gson skip it, and a deserialized
		 * request comes back with a null url.
		 */
		private transient String url;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;

			// A null code is still stored in the field but is not added as a URL parameter.
			if (code != null) {
				addUrlParams("code", this.code);
			}
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, VipInfoResponse.class);
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}

	public static class VipInfoResponse extends BaseResponse implements Serializable {

		private static final long serialVersionUID = -2065339025883298871L;

		private int vipType;

		private int checkIn;

		private VipProduct[] packages;

		public VipProduct[] getPackages() {
			return packages;
		}

		public int getVipType() {
			return vipType;
		}

		public int getCheckIn() {
			return checkIn;
		}
	}
}
