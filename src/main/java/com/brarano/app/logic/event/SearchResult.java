/*
 * Event carrying the results and paging state of a message search: keyword, matched messages,
 * counts, cursors and offsets, plus a chat user and a last message.
 */
package com.brarano.app.logic.event;

import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.ChatMessageData.ChatUser;

import java.util.List;

public class SearchResult extends BaseEvent {
	public int count;
	public String keyword;
	public List<Message2> messages;
	public String nextCursor;
	public int total;

	public String cursor;
	public ChatUser user;
	public int index;
	public boolean hasMore;
	public int offset;
	public Message2 lastMessage;
}
