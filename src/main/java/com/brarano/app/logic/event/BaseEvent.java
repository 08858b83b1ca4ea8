package com.brarano.app.logic.event;

/**
 * Base of the EventBus events: the command id the event answers (eventType), its result
 * (0 = success), a message to show and the server's error code.
 */
public class BaseEvent {

	private int eventType;

	/**
	 * An event whose result is never set reads 0, which counts as success.
	 */
	private int result;

	private String message;

	private String errcode;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
}
