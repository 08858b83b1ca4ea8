/*
 * Base class for the message types in this package, holding an optional attach object and a string
 * map of extra parameters that is created on the first addExtraParam call; reads treat a missing
 * map as empty.
 */
package com.brarano.app.logic.message;

import com.brarano.app.logic.request.MessageAttach;

import java.io.Serializable;
import java.util.HashMap;

class BaseMessage implements Serializable {
	private static final long serialVersionUID = -3604741500842679515L;
	public MessageAttach attach;
	public HashMap<String, String> extra_params;
	public void addExtraParam(String key, String value){
		if(extra_params == null){
			extra_params = new HashMap<String, String>();
		}
		extra_params.put(key, value);
	}
	public String getExtraParam(String key){
		if(extra_params != null)
			return extra_params.get(key);
		
		return null;
		
	}
	/**
	 * Unlike getExtraParam, this tells a key stored with a null value apart from an absent key.
	 */
	public boolean isExtraParamExsit(String key){
		if(extra_params != null)
			return extra_params.containsKey(key);
		
		return false;
	}
}
