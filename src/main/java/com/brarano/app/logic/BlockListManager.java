/*
 * Keeps the set of blocked users in memory as a map keyed by uid, and saves it as a JSON list in
 * cache type 8 under a key that includes the current uid. refresh asks the worker to load that
 * list. If the list is missing, the worker migrates the older "blocklist" profile cache instead,
 * then hands the list back in a Bundle so onMainThread can refill the map. addUser, addUsers and
 * removeUser change the map directly, then saveList sends a copy to the worker to be written. Only
 * the add paths also set enabled and post a BlockListChangedEvent.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockListManager extends AsyncPresenter {
	/**
	 * Created eagerly, so every caller shares one map and one enabled flag.
	 */
	private static BlockListManager instance = new BlockListManager();

	public static BlockListManager getInstance() {
		return instance;
	}

	private BlockListManager() {

	}

	/**
	 * addUser and addUsers set this to true; nothing in this class sets it back to false.
	 */
	private boolean enabled = false;

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onAsynThread(Message msg) {
		// One list per account: uid "42" gives the key "forbidden42". Loading (what 2) and saving
		// (what 1) both use this key.
		String cacheKey = "forbidden" + MeowApp.getInstance().getUid();
		if (msg.what == 2) {
			Bundle b = new Bundle();

			ArrayList<BlockedUser> users = null;
			// The per-user file wins whenever it exists, so the migration below runs only until a
			// non-empty per-user list has been saved.
			if (MediaCache.isCached(8, cacheKey)) {
				String listStr = CacheIO.readFile(MediaCache.getCachePath(8, cacheKey));
				if (!TextUtils.isEmpty(listStr)) {
					users = JsonUtils.fromJson(listStr, new TypeToken<ArrayList<BlockedUser>>() {
					}.getType());
				}
			} else {
				// Migrate the older "blocklist" cache of profiles into the per-user list.
				ArrayList<AnchorProfile> oldUsers = null;
				if (MediaCache.isCached(8, "blocklist")) {
					String listStr = CacheIO.readFile(MediaCache.getCachePath(8, "blocklist"));
					if (!TextUtils.isEmpty(listStr)) {
						oldUsers = JsonUtils.fromJson(listStr, new TypeToken<ArrayList<AnchorProfile>>() {
						}.getType());
					}
				}
				if (!ListUtils.isEmpty(oldUsers)) {
					users = new ArrayList<>();
					for (AnchorProfile u : oldUsers) {
						if (u == null)
							continue;
						// Migrated entries get source 1; create returns null for an empty uid, and
						// such entries are skipped.
						BlockedUser blocked = BlockedUser.create(u.getUId(), 1);
						if (blocked != null)
							users.add(blocked);
					}
				}
				// An empty result is not saved, so the migration is tried again on the next load.
				if (!ListUtils.isEmpty(users)) {
					CacheIO.save(8, cacheKey, users);
				}
			}
			// With no users the Bundle has no "list", and onMainThread returns before touching the
			// map.
			if (!ListUtils.isEmpty(users)) {
				b.putSerializable("list", users);
			}
			msg.setData(b);
		} else if (msg.what == 1) {
			@SuppressWarnings("unchecked")
			ArrayList<BlockedUser> users = (ArrayList<BlockedUser>) msg.obj;
			CacheIO.save(8, cacheKey, users);
		}
		// Both load and save messages come back to the main thread, but only what 2 is acted on
		// there.
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		switch (msg.what) {
		case 2: {
			if (msg.getData() == null)
				break;
			Bundle bundle = msg.getData();
			if (bundle == null)
				return;
			@SuppressWarnings("unchecked")
			ArrayList<BlockedUser> users = (ArrayList<BlockedUser>) bundle.getSerializable("list");
			// An empty or missing list returns before clear(), so a load never empties the map.
			if (ListUtils.isEmpty(users))
				return;
			// Clearing first makes the loaded list replace the in-memory entries rather than merge
			// with them.
			blockedUsers.clear();
			for (BlockedUser user : users) {
				// A list saved by an earlier version can hold null entries.
				if (user == null)
					continue;
				blockedUsers.put(user.uid, user);
			}
			break;
		}
		}
	}

	/**
	 * Serializable so it can travel in a Bundle and be written to the cache; from records which
	 * source blocked the user, and migrated entries use 1.
	 */
	public static class BlockedUser implements Serializable {
		private static final long serialVersionUID = -5689720972071948462L;
		public String uid;
		public int from;

		public static BlockedUser create(String uid, int from) {
			if (TextUtils.isEmpty(uid))
				return null;
			BlockedUser result = new BlockedUser();
			result.uid = uid;
			result.from = from;
			return result;
		}
	}

	/**
	 * Keyed by uid, so adding the same uid twice keeps one entry.
	 */
	private HashMap<String, BlockedUser> blockedUsers = new HashMap<>();

	public void refresh() {
		requestLoad();
	}

	/**
	 * An existing entry keeps its object but takes the new source: adding uid "a" with from 2 and
	 * then with from 3 leaves from 3, and a later removeUser with from 2 no longer removes it.
	 */
	private void putUser(String uid, int from) {
		if (TextUtils.isEmpty(uid))
			return;
		if (blockedUsers.containsKey(uid)) {
			blockedUsers.get(uid).from = from;
		} else {
			blockedUsers.put(uid, BlockedUser.create(uid, from));
		}
	}

	private void requestLoad() {
		Message msg = Message.obtain();
		msg.what = 2;
		sendToAsynThread(msg);
	}

	private void saveList() {
		// An empty map is written too, so removing the last user clears the saved list.
		// Copied into a fresh list so the worker thread does not read the map while the main
		// thread changes it.
		ArrayList<BlockedUser> users = new ArrayList<>();
		// The list copies references to the same BlockedUser objects, so a later putUser on an
		// existing uid changes an object that is also in this list.
		for (Map.Entry<String, BlockedUser> user : blockedUsers.entrySet()) {
			users.add(user.getValue());
		}
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = users;
		sendToAsynThread(msg);

	}

	/**
	 * The list is saved and the event is posted once after the loop, even when every entry was
	 * skipped for a null profile or empty uid.
	 */
	public void addUsers(List<AnchorProfile> users, int from) {
		if (ListUtils.isEmpty(users))
			return;
		for (AnchorProfile user : users) {
			if (user == null)
				continue;
			putUser(user.getUId(), from);
		}
		saveList();
		setEnabled(true);
		EventBus.getDefault().post(new BlockListChangedEvent());

	}

	public void addUser(String uid, int from) {
		if (TextUtils.isEmpty(uid))
			return;
		putUser(uid, from);
		saveList();
		setEnabled(true);
		EventBus.getDefault().post(new BlockListChangedEvent());

	}

	/**
	 * Removes only when the stored source matches from; no event is posted and enabled is left
	 * unchanged.
	 */
	public void removeUser(AnchorProfile user, int from) {
		if (user == null)
			return;
		if (CollectionUtils.isEmpty(blockedUsers))
			return;
		BlockedUser u = blockedUsers.get(user.getUId());
		if (u == null || u.from != from)
			return;
		blockedUsers.remove(user.getUId());
		saveList();
	}

	/**
	 * Answers from memory only, so it returns false for every uid until a load has reached
	 * onMainThread.
	 */
	public boolean isBlocked(String uid) {
		if (TextUtils.isEmpty(uid))
			return false;
		if (blockedUsers != null && blockedUsers.containsKey(uid))
			return true;
		return false;
	}

	/**
	 * Clears memory without saving, so the next refresh reloads the saved list.
	 */
	public void clearAll() {
		blockedUsers.clear();
	}

	public static class BlockListChangedEvent extends BaseEvent {
	}

}
