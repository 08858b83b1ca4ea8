/*
 * Turns AsyncMessageManager callbacks into SearchResult events posted on the default EventBus.
 * Each event carries an index that tells subscribers which callback produced it. For a
 * multi-recipient message, upload progress, local changes and send-over notifications fan out into
 * one event per entry of getSendUMesssages(), so subscribers see each recipient's copy on its own.
 * Several callbacks have empty bodies, and asyncIsMessageCorrect always returns false.
 */
package com.brarano.app.logic;

import android.os.Message;
import android.util.SparseIntArray;

import com.brarano.app.logic.event.SearchResult;
import com.brarano.app.logic.message.AsyncMessageManager;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.ChatMessageData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageEventDispatcher extends AsyncMessageManager {
	/**
	 * userId and statusMap go straight to AsyncMessageManager.
	 */
	protected MessageEventDispatcher(String userId, SparseIntArray statusMap) {
		super(userId, statusMap);
	}

	@Override
	protected void otherMessageRead(Message2 lastmessage) {
		SearchResult result = new SearchResult();
		// Index 15 tells subscribers which callback posted this event; only lastMessage is filled.
		result.index = 15;
		result.lastMessage = lastmessage;
		EventBus.getDefault().post(result);
	}

	@Override
	protected void newMessageList(String belongId, int count, Message2 message) {
		SearchResult searchresult = new SearchResult();
		// Index 3 with only the message; belongId and count are not forwarded.
		searchresult.index = 3;
		searchresult.lastMessage = message;
		EventBus.getDefault().post(searchresult);
	}

	@Override
	protected void resUploadPercentChanged(int percent, String belongId, String totalNumber, Message2 message) {
		// A multi-send message posts one index-6 event per recipient message, each with the same
		// percent in count, belongId in keyword and totalNumber in cursor. A null or empty array
		// posts nothing.
		if(message.isSendMore()){
			if(message.getSendUMesssages() != null && message.getSendUMesssages().length > 0){
				for(int i = 0; i < message.getSendUMesssages().length; i++){
					SearchResult searchresult = new SearchResult();
					searchresult.index = 6;
					searchresult.count = percent;
					searchresult.keyword = belongId;
					searchresult.cursor = totalNumber;
					searchresult.lastMessage = message.getSendUMesssages()[i];
					if(message != null){
						// The user is built from each recipient message's receiver, not from the
						// parent message.
						searchresult.user = ChatMessageData.Converter.umember2ClipChatUser(message.getSendUMesssages()[i].getReceiver());
					}
					EventBus.getDefault().post(searchresult);
				}

			}
		} else {
			// Single-recipient case: one event that carries the message itself.
			SearchResult searchresult = new SearchResult();
			searchresult.index = 6;
			searchresult.count = percent;
			searchresult.keyword = belongId;
			searchresult.cursor = totalNumber;
			searchresult.lastMessage = message;
			if(message != null){
				searchresult.user = ChatMessageData.Converter.umember2ClipChatUser(message.getReceiver());
			}
			EventBus.getDefault().post(searchresult);
		}
	}

	@Override
	protected void localMessageListChanged(String belongId, int count, Message2 message) {
	}

	
	@Override
	protected void localMessageChanged(String belongId, int count, Message2 message) {
		// Same fan-out as upload progress, but with index 4 and only lastMessage set; belongId and
		// count are not forwarded.
		if(message.isSendMore()){
			if(message.getSendUMesssages() != null && message.getSendUMesssages().length > 0){
				for(int i = 0; i < message.getSendUMesssages().length; i++){
					SearchResult searchresult = new SearchResult();
					searchresult.index = 4;
					searchresult.lastMessage = message.getSendUMesssages()[i];
					EventBus.getDefault().post(searchresult);
				}	
			}
		} else{
			SearchResult searchresult = new SearchResult();
			searchresult.index = 4;
			searchresult.lastMessage = message;
			EventBus.getDefault().post(searchresult);
		}
		
	}
	
	@Override
	protected void privateVideoStatus(String belongId, int count, Message2 message) {
	}
	
	@Override
	protected void sendOverMessageChanged(String id, int newCount, Message2 message) {
		// Index 5, fanned out per recipient as in localMessageChanged; id and newCount are not
		// forwarded.
		if(message.isSendMore()){
			if(message.getSendUMesssages() != null && message.getSendUMesssages().length > 0){
				for(int i = 0; i < message.getSendUMesssages().length; i++){
					SearchResult searchresult = new SearchResult();
					searchresult.index = 5;
					searchresult.lastMessage = message.getSendUMesssages()[i];
					EventBus.getDefault().post(searchresult);
				}
				
			}
		} else {
			SearchResult searchresult = new SearchResult();
			searchresult.index = 5;
			searchresult.lastMessage = message;
			EventBus.getDefault().post(searchresult);
		}
		
	}
	
	@Override
	public void onMainThread(Message msg) {
	}

	@Override
	protected void newMessageNumberAdded(int id, int count, Message2 message) {
		SearchResult result = new SearchResult();
		// The id and count are dropped; only the message travels, with index 1.
		result.index = 1;
		result.lastMessage = message;
		EventBus.getDefault().post(result);
	}

	@Override
	protected void newMessageReceived(int id, List<Message2> messages) {
		SearchResult result = new SearchResult();
		// Posts the whole list in one index-2 event rather than one event per message.
		result.index = 2;
		result.messages = messages;
		EventBus.getDefault().post(result);
	}
	
	@Override
	protected void loadChatMessage(int id, ArrayList<Message2> messages, String belongId, boolean isLoadMore) {
		// No index is set, so subscribers see the SearchResult default. belongId travels in
		// nextCursor and isLoadMore in hasMore.
		SearchResult result = new SearchResult();
		result.messages = messages;
		result.nextCursor = belongId;
		result.hasMore = isLoadMore;
		EventBus.getDefault().post(result);
	}
	
	@Override
	protected void loadChatUnReadMessage(ArrayList<Message2> messages, String belongId, boolean isLoadMore) {
		SearchResult result = new SearchResult();
		// Same fields as loadChatMessage, but tagged with index 7 so subscribers can tell the two
		// apart.
		result.index = 7;
		result.messages = messages;
		result.nextCursor = belongId;
		result.hasMore = isLoadMore;
		EventBus.getDefault().post(result);
	}
	
	@Override
	protected void loadChatMessageCount(int offset, String cursor, int totalSize) {
		// Posts with the default index. The event's offset field carries totalSize, and cursor
		// goes into nextCursor.
		SearchResult result = new SearchResult();
		result.nextCursor = cursor;
		result.offset = totalSize;
		EventBus.getDefault().post(result);
	}
	
	@Override
	protected void editStatusChanged(String friendId, int totalAmount) {
		// friendId is carried in nextCursor and totalAmount in total, under index 16.
		SearchResult result = new SearchResult();
		result.index = 16;
		result.nextCursor = friendId;
		result.total = totalAmount;
		EventBus.getDefault().post(result);
	}

	@Override
	protected boolean asyncIsMessageCorrect(Message2 message) {
		return false;
	}
}
