/*
 * Holds the parsed attachment of a message as plain Serializable objects with public fields. A
 * PageRequest jump target can sit at three levels: on the attachment itself, on its popup and on
 * each popup button. A popup may also carry rich text spans.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Attachment of a reply or a message: a page to jump to and/or a popup to show.
 */
public class MessageAttach implements Serializable {

	private static final long serialVersionUID = -4426750716541532710L;

	public PageRequest jumpui;

	public Popup popup;

	public static class Popup implements Serializable {

		private static final long serialVersionUID = 7853370434826937005L;

		public String popup_type;

		public String popup_ret;

		public String title;

		public String text;

		public String icon_url;

		public PageRequest jumpui;

		/**
		 * Arrays rather than lists; either may be null.
		 */
		public PopupButton[] buttons;

		public FontSpan[] richList;
	}

	public static class PopupButton implements Serializable {

		private static final long serialVersionUID = -1183006414367702925L;

		public String text;

		public PageRequest jumpui;
	}

	public static class FontSpan implements Serializable {

		private static final long serialVersionUID = 2251979045131498460L;

		public String segment;

		public int start;

		public String fontColor;

		public int fontSize;
	}
}
