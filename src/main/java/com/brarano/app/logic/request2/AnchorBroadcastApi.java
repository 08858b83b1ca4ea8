/*
 * Describes a server call that reports an anchor's broadcast state. Both inputs travel in the URL.
 * The call sends no body or content type, and Gson parses the reply into an empty BaseResponse
 * subclass, so callers see only the shared response fields.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

public class AnchorBroadcastApi
{
	public static class AnchorBroadcastResponse extends BaseResponse
	{

		private static final long serialVersionUID = -3819326500895959104L;
		
	}
	
	public static class AnchorBroadcastRequest extends BaseRequest
	{
		private static final long serialVersionUID = -8904812478695209358L;

		public AnchorBroadcastRequest()
		{
			setCommandId(109);
		}

		/**
		 * Must be set before getUrl runs, because getUrl unboxes it and a null value throws
		 * NullPointerException.
		 */
		private Boolean bBroadCast;

		private int anchor_type;

		public Boolean getbBroadCast()
		{
			return bBroadCast;
		}

		public void setbBroadCast(Boolean bBroadCast)
		{
			this.bBroadCast = bBroadCast;
		}

		public int getAnchor_type()
		{
			return anchor_type;
		}

		public void setAnchor_type(int anchor_type)
		{
			this.anchor_type = anchor_type;
		}

		@Override
		public String getUrl()
		{
			// Example: with bBroadCast true and anchor_type 3, presenterUrl is filled with the
			// arguments 1 and 3.
			return StringUtils.format(ApiUrls.presenterUrl, bBroadCast ? 1 : 0, getAnchor_type());
		}

		@Override
		public Object dePackage(String json)
		{
			return new Gson().fromJson(json, AnchorBroadcastResponse.class);
		}

		@Override
		public String getHttpEntity()
		{
			return null;
		}

		@Override
		public String getContentType()
		{
			return null;
		}

		@Override
		public int getMethod()
		{
			return 0;
		}
		
	}
}
