package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Jump descriptor ("jumpui"): the page to open and its arguments.
 */
public class PageRequest implements Serializable {

	private static final long serialVersionUID = 5910563279425186613L;

	public String page_id;

	/**
	 * All values are strings. This is null when the jump carries no arguments.
	 */
	public HashMap<String, String> arguments;

	public PageRequest() {
	}
}
