/*
 * Holds message lists in memory, keyed by owner id and then by list type, and bounds their size.
 * makeEmptyListIfNotExsit creates the maps and lists on demand and admits at most ten owners,
 * dropping the earliest-added owner when an eleventh arrives. The add methods all funnel into the
 * list-based addMessages, which appends or prepends, then trims the lowest indices to a per-type
 * maximum and, unless told otherwise, to fourteen. Lookups, deletions and clears return quietly
 * when the owner or list is absent.
 */
package com.brarano.app.logic.message;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class MessageCache {
	/**
	 * Applied by resetToLimitNumber after each add unless unLimitedSize is true.
	 */
	static final int MAX_NUMBER_CACHE_PER_OWNER = 14; // 每个用户缓存的消息上限
	private static final int MAX_NUMBER_CACHE_OWNER = 10; // 缓存内容的owner上限

	/**
	 * Created lazily and set back to null by clearAllMsg.
	 */
	private HashMap<String, SparseArray<List<Message2>>> messageCaches; // 消息缓存数组
	// 用于管理消息缓存，key=ownerid
	private List<String> curCachedMessageOwnerIds;
	/**
	 * Per-type caps supplied by the caller; a type with no entry reads as 0, which addMessages
	 * treats as no cap.
	 */
	private SparseIntArray listMaxNumber;

	public MessageCache(SparseIntArray mum) {
		this.listMaxNumber = mum;
	}

	public void setListMaxNumber(int listType, int number) {
		if (listMaxNumber != null) {
			listMaxNumber.put(listType, number);
		}
	}

	/**
	 * 如果不存在数据，新建一个空的集合
	 */
	public List<Message2> makeEmptyListIfNotExsit(String ownerId, int listType) {
		List<Message2> arrayCache;
		if (null == messageCaches) {
			messageCaches = new HashMap<String, SparseArray<List<Message2>>>();
		}
		SparseArray<List<Message2>> typeCaches = messageCaches.get(ownerId);
		if (null == typeCaches) { // 新数据拥有者，增加内容拥有者，尝试删除旧数据
			typeCaches = new SparseArray<List<Message2>>();
			messageCaches.put(ownerId, typeCaches);
			if (null == curCachedMessageOwnerIds) {
				curCachedMessageOwnerIds = new ArrayList<String>();
			}
			// Order is by first insertion, not by use: with ten owners cached, adding a new owner
			// removes whichever owner was added first, together with all its lists.
			if (curCachedMessageOwnerIds.size() == MAX_NUMBER_CACHE_OWNER) {
				messageCaches.remove(curCachedMessageOwnerIds.remove(0));
			}
			curCachedMessageOwnerIds.add(ownerId);
		}
		arrayCache = typeCaches.get(listType);
		if (null == arrayCache) {
			arrayCache = new ArrayList<Message2>();
			typeCaches.put(listType, arrayCache);
		}
		return arrayCache;
	}

	public void addMessages(String ownerId, int listType,
			List<Message2> messages, boolean addFormHead,
			boolean unLimitedSize, boolean forceAdd) {
		if (null == messages || messages.size() == 0) {
			return;
		}

		// 存在不新建list的情况
		if (!forceAdd && getMessages(ownerId, listType) == null) {
			return;
		}

		// Reached only when forceAdd is true or the list already exists, so without forceAdd,
		// messages for an uncached owner or type are dropped.
		this.makeEmptyListIfNotExsit(ownerId, listType);
		List<Message2> alm = messageCaches.get(ownerId).get(listType);

		// Prepended messages sit at indices 0 onward, so the trims below, which cut from index 0,
		// remove them first when the list is over a limit.
		if (addFormHead) {
			alm.addAll(0, messages);
		} else {
			alm.addAll(messages);
		}
		// 根据列表控制最大的消息上限
		int max = this.getListMaxNumber(listType);
		// Example: max 20 and 25 messages after the add removes indices 0 to 4, keeping the last
		// 20; then, with unLimitedSize false, the limit of 14 cuts six more.
		if (max > 0 && alm.size() > max) {
			alm.subList(0, alm.size() - max).clear();
		}

		if (!unLimitedSize) {
			this.resetToLimitNumber(ownerId, listType);
		}
	}

	/**
	 * 返回对应列表消息上限
	 */
	public int getListMaxNumber(int listType) {
		return listMaxNumber != null ? listMaxNumber.get(listType) : 0;
	}

	public void addMessages(String ownerId, int listType,
			Message2[] messages, boolean addFormHead, boolean unLimitedSize, boolean forceAdd) {
		if (null == messages || messages.length == 0) {
			return;
		}
		this.addMessages(ownerId, listType,
				new ArrayList<Message2>(Arrays.asList(messages)), addFormHead,
				unLimitedSize,  forceAdd);
	}

	public void addSingleMessage(String ownerId, int listType, Message2 message,
			boolean addFormHead, boolean unLimitedSize, boolean forceAdd) {
		if (null == message) {
			return;
		}
		List<Message2> messages = new ArrayList<Message2>();
		messages.add(message);
		this.addMessages(ownerId, listType, messages, addFormHead,
				unLimitedSize,  forceAdd);
	}

	/**
	 * 根据对象删除缓存的消息
	 */
	public void delete(String ownerId, int listType, Message2 message) {
		List<Message2> messages = getMessages(ownerId, listType);
		if (null == messages) {
			return;
		}
		int size = messages.size();
		// Only the first equal element is removed, and the method returns right after the removal,
		// before the shrunken list is read again.
		for (int i = 0; i < size; i++) {
			if (messages.get(i).equals(message)) {
				messages.remove(i);
				return;
			}
		}
	}

	/**
	 * 根据消息ID删除缓存的消息
	 */
	public void delete(String ownerId, int listType, String uuid) {
		List<Message2> messages = getMessages(ownerId, listType);
		if (null == messages) {
			return;
		}
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (uuid.equals(messages.get(i).getUucid())) {
				messages.remove(i);
				return;
			}
		}
	}

	/**
	 * 清除缓存的列表数据
	 */
	public void clear(String ownerId, int listType) {
		List<Message2> messages = getMessages(ownerId, listType);
		if (null == messages) {
			return;
		}
		// The emptied list stays cached, so later adds without forceAdd are still accepted, unlike
		// after remove.
		messages.clear();
	}

	/**
	 * 移除对应的消息列表，但消息拥有者会保留
	 */
	public void remove(String ownerId, int listType) {
		if (null == messageCaches || messageCaches.size() == 0) {
			return;
		}
		SparseArray<List<Message2>> typemap = messageCaches.get(ownerId);
		if (null == typemap) {
			return;
		}
		// With the list gone, later addMessages calls with forceAdd false are ignored for this
		// type until the list is created again.
		typemap.remove(listType);
	}

	/**
	 * 获取一条消息
	 */
	public Message2 getSingleMessage(String ownerId, int listType, String uuid) {
		List<Message2> messages = getMessages(ownerId, listType);
		if (null == messages) {
			return null;
		}
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (messages.get(i).getUucid().equals(uuid)) {
				return messages.get(i);
			}
		}
		return null;
	}

	public List<Message2> getMessages(String ownerId, int listType) {
		if (null == messageCaches || messageCaches.size() == 0) {
			return null;
		}
		SparseArray<List<Message2>> typemap = messageCaches.get(ownerId);
		if (null == typemap) {
			return null;
		}
		return typemap.get(listType);
	}

	public boolean resetToLimitNumber(String ownerId, int listType) {
		List<Message2> messages = getMessages(ownerId, listType);
		if (null == messages) {
			return false;
		}
		if (messages.size() > MAX_NUMBER_CACHE_PER_OWNER) {
			// Cuts from the front: 20 messages become the last 14 and true is returned; at 14 or
			// fewer nothing changes.
			messages.subList(0, messages.size() - MAX_NUMBER_CACHE_PER_OWNER)
			.clear();
			return true;
		}
		return false;
	}

	/***
	 * 清理所有消息队列
	 */
	public void clearAllMsg() {
		// The owner order list is reset here as well, so evictions start again from a fresh
		// insertion order.
		if (curCachedMessageOwnerIds != null) {
			curCachedMessageOwnerIds.clear();
		}
		if (messageCaches != null) {
			messageCaches.clear();
			// With the map null, getMessages returns null until makeEmptyListIfNotExsit rebuilds
			// it.
			messageCaches = null;
		}
	}
}
