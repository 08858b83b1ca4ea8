package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every request. RequestManager sends getUrl() (plus the url params added here) with
 * getMethod(), the body getHttpEntity() and the headers, and hands the reply to dePackage().
 * The fields are transient so that new Gson().toJson(this) in the subclasses leaves them out.
 */
public abstract class BaseRequest implements Serializable {

	private static final long serialVersionUID = 3072413391604411218L;

	/**
	 * Each subclass sets it in its constructor, e.g. 171 in BuyStateApi.
	 */
	private transient int commandId;

	private transient List<String[]> urlParams = new ArrayList<>();

	private transient HashMap<String, String> headers = new HashMap<>();

	public abstract String getUrl();

	public abstract String getHttpEntity();

	public abstract Object dePackage(String response);

	/**
	 * 0 = GET, 1 = POST.
	 */
	public abstract int getMethod();

	public abstract String getContentType();

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public void addUrlParams(String name, String value) {
		// Transient fields come back null after Java deserialization, so each accessor recreates
		// them.
		if (urlParams == null) {
			urlParams = new ArrayList<>();
		}
		// Duplicates are kept: a name added twice gives two pairs.
		urlParams.add(new String[] { name, value });
	}

	/**
	 * Pairs {name, value} in the order they were added.
	 */
	public List<String[]> getUrlParams() {
		if (urlParams == null) {
			urlParams = new ArrayList<>();
		}
		return urlParams;
	}

	public void addHeader(String name, String value) {
		// Adding a name again replaces its earlier value; order is not kept.
		getHeaders().put(name, value);
	}

	public Map<String, String> getHeaders() {
		if (headers == null) {
			headers = new HashMap<>();
		}
		return headers;
	}
}
