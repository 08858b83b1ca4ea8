/*
 * Keeps the signed-in user's one-to-one conversations in memory and mirrors every change to table
 * ChatMessage in that user's database. Every lookup and every change first runs ensureLoaded,
 * which reloads the rows whenever the signed-in uid differs from the uid of the open database.
 * Writers change a Conversation, save it as a whole row, rebuild the sorted ChatItem list, and
 * only after leaving the lock post a change notice to the main thread. The conversation list, the
 * item list and the database fields are only touched by methods holding the instance lock.
 */
package com.brarano.app.logic.videogame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.UserDbHelper;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.model.Conversation;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One-to-one conversations of the signed-in user with their unread counts. Each conversation is a
 * row of table ChatMessage in the user's own database (UserDbHelper), keyed by the peer uid; the
 * list handed to the screens is kept newest first.
 */
public class ChatFriendManager {
    private static ChatFriendManager instance = new ChatFriendManager();

    public static ChatFriendManager getInstance() {
        return instance;
    }

    public interface ChangeListener {
        void onChanged();
    }

    private static final String TABLE = "ChatMessage";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Conversations loaded from the table, cleared before each reload and kept sorted, pinned
     * first and then newest, by rebuildItems.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * One ChatItem per conversation in the same order; getItems hands out this reference itself,
     * and a rebuild replaces it rather than changing it.
     */
    private List<ChatItem> items = new ArrayList<>();
    private UserDbHelper dbHelper;
    /**
     * Uid of the database last opened through getDb; ensureLoaded compares it with the signed-in
     * uid to decide whether the loaded rows still belong to that user.
     */
    private String dbUid;
    /**
     * Set only after a successful read; while no database can be opened it stays false, so each
     * call retries the load and sees an empty list.
     */
    private boolean loaded;
    private ChangeListener listener;

    private ChatFriendManager() {
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Callers get the list object current at the time of the call; later rebuilds swap in a new
     * list instead of updating this one.
     */
    public synchronized List<ChatItem> getItems() {
        ensureLoaded();
        return items;
    }

    /**
     * Sum of the unread counts of all loaded conversations; for example counts 2, 0 and 5 give 7.
     */
    public synchronized int getTotalUnread() {
        ensureLoaded();
        int total = 0;
        for (Conversation c : conversations) {
            total += c.getUnreadNumber();
        }
        return total;
    }

    /**
     * Linear search of the item list by peer uid; a null or empty uid gives null without
     * searching.
     */
    public synchronized ChatItem findByUid(String uid) {
        ensureLoaded();
        if (StringUtils.isEmpty(uid)) {
            return null;
        }
        for (ChatItem item : items) {
            if (uid.equals(item.getUid())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same linear search, matched against each item's group uid.
     */
    public synchronized ChatItem findByGid(String gid) {
        ensureLoaded();
        if (StringUtils.isEmpty(gid)) {
            return null;
        }
        for (ChatItem item : items) {
            if (gid.equals(item.getGroupUid())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The stored conversation with this user as a list item, or null when there is none.
     */
    public ChatItem loadItem(String uid) {
        return findByUid(uid);
    }

    /**
     * Records a message of the conversation with ownerId. A new message (isUpdate false) counts
     * as one more unread unless unread is 0; an update sets the count to unread.
     */
    public void addMessage(String ownerId, Message2 message, int unread, boolean isUpdate) {
        // A missing owner or message is dropped without touching the store or notifying.
        if (StringUtils.isEmpty(ownerId) || message == null) {
            return;
        }
        synchronized (this) {
            ensureLoaded();
            // A first message from an unknown peer creates and registers a new conversation for
            // it.
            Conversation c = Conversation.findOut(conversations, ownerId);
            if (c == null) {
                c = new Conversation();
                c.setId(ownerId);
                conversations.add(c);
            }
            Message2 last = c.getLastMsg();
            // Same uucid means the incoming message is a newer copy of the stored last message, so
            // it replaces it even if its time is older.
            boolean sameMessage = last != null && last.getUucid() != null && last.getUucid().equals(message.getUucid());
            // The last message changes when there is none, on the same message, or when the
            // message time is not earlier than msgTime; a time that does not parse counts as 0, so
            // such a message only wins when msgTime is also 0.
            if (last == null || sameMessage || messageTime(message) >= c.getMsgTime()) {
                c.setLastMsg(message);
                // msgTime, which drives the sort order, is stamped from the device clock only
                // while it is still 0; later messages do not move it.
                if (c.getMsgTime() == 0) {
                    c.setMsgTime(System.currentTimeMillis());
                }
            }
            // An update sets the count outright, e.g. unread 3 gives 3 whatever it was before; a
            // new message with unread 5 still adds just one.
            if (isUpdate) {
                c.setUnreadNumber(unread);
            } else {
                // one call per new message; 0 means the conversation is open and read
                if (unread > 0) {
                    c.setUnreadNumber(c.getUnreadNumber() + 1);
                }
                // Every new message counts as received, read or not; updates do not count.
                c.setTotalRecCount(c.getTotalRecCount() + 1);
            }
            // Persist first, then re-sort, since the change may move this conversation in the
            // order.
            save(c);
            rebuildItems();
        }
        // Posted outside the lock; the listener and broadcast run later on the main thread.
        notifyChanged();
    }

    public void clearUnread(ChatItem item) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            ensureLoaded();
            // A null uid is looked up as the empty string.
            Conversation c = Conversation.findOut(conversations, item.getUid() != null ? item.getUid() : "");
            // Nothing to change: no save, no rebuild and no notice.
            if (c == null || c.getUnreadNumber() == 0) {
                return;
            }
            c.setUnreadNumber(0);
            save(c);
            rebuildItems();
        }
        notifyChanged();
    }

    public void removeItem(ChatItem item) {
        if (item == null || StringUtils.isEmpty(item.getUid())) {
            return;
        }
        synchronized (this) {
            ensureLoaded();
            Conversation c = Conversation.findOut(conversations, item.getUid());
            if (c == null) {
                return;
            }
            // The conversation leaves memory even when no database can be opened, in which case
            // its row stays on disk.
            conversations.remove(c);
            SQLiteDatabase db = getDb();
            if (db != null) {
                db.delete(TABLE, "id = ?", new String[]{item.getUid()});
            }
            rebuildItems();
        }
        notifyChanged();
    }

    /**
     * Forgets the signed-in user's conversations in memory and closes their database.
     */
    public synchronized void clear() {
        conversations.clear();
        items = new ArrayList<>();
        // With loaded false and dbUid null, the next access reloads from whatever database getDb
        // opens then.
        loaded = false;
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        dbUid = null;
    }

    /**
     * The message's time as a number; a null, empty or non-numeric value gives 0.
     */
    private long messageTime(Message2 message) {
        try {
            return Long.parseLong(message.getMsgTime());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs on the main looper so the listener and the broadcast are called on the main thread; the
     * listener is read when the post runs, not when it is queued.
     */
    private void notifyChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChanged();
                }
                // the home tabs redraw their unread badge
                AppUtils.sendUpdateBroadcast();
            }
        });
    }

    private SQLiteDatabase getDb() {
        // Passes the current helper and the table definition; on null the old helper and dbUid are
        // kept and callers skip the database work.
        UserDbHelper helper = UserDbHelper.forSignedInUser(dbHelper, "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "id TEXT PRIMARY KEY, clipChatUserId TEXT, isTop INTEGER, lastMsgJson TEXT, "
                + "lastSentMsgJson TEXT, totalRecCount INTEGER, msgTime INTEGER, unreadNumber INTEGER, "
                + "chatType INTEGER, gid TEXT, gname TEXT, mcount INTEGER, mlimit INTEGER, mute INTEGER, "
                + "notice TEXT, ownership TEXT, membersJson TEXT, extraData TEXT)");
        if (helper == null) {
            return null;
        }
        // Remembers the helper and its uid, which ensureLoaded compares against.
        dbHelper = helper;
        dbUid = helper.getUid();
        return helper.getWritableDatabase();
    }

    private void ensureLoaded() {
        String uid = MeowApp.getInstance().getUid();
        // Skip the reload only when rows were loaded from the database of the uid signed in now; a
        // null uid always reloads.
        if (loaded && uid != null && uid.equals(dbUid)) {
            return;
        }
        conversations.clear();
        SQLiteDatabase db = getDb();
        if (db != null) {
            // Reads only the columns this class uses; rebuildItems re-sorts the result anyway with
            // pinned rows on top.
            Cursor cursor = db.query(TABLE, new String[]{"id", "isTop", "lastMsgJson", "totalRecCount",
                    "msgTime", "unreadNumber"}, null, null, null, null, "msgTime DESC");
            try {
                while (cursor.moveToNext()) {
                    Conversation c = new Conversation();
                    c.setId(cursor.getString(0));
                    c.setIsTop(cursor.getInt(1));
                    String json = cursor.getString(2);
                    if (!StringUtils.isEmpty(json)) {
                        // A row whose last-message JSON is empty or gives null keeps no last
                        // message, so its item gets no description or peer name.
                        Message2 last = JsonUtils.fromJson(json, Message2.class);
                        if (last != null) {
                            c.setLastMsg(last);
                        }
                    }
                    c.setTotalRecCount(cursor.getInt(3));
                    c.setMsgTime(cursor.getLong(4));
                    c.setUnreadNumber(cursor.getInt(5));
                    conversations.add(c);
                }
            } finally {
                // Closed in finally so a failing row read does not leave the cursor open.
                cursor.close();
            }
            loaded = true;
        }
        rebuildItems();
    }

    /**
     * Writes the conversation as a full row keyed by id; with CONFLICT_REPLACE an existing row is
     * deleted and inserted again, so columns not put here come back as null rather than keeping
     * older values.
     */
    private void save(Conversation c) {
        SQLiteDatabase db = getDb();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", c.getId());
        values.put("clipChatUserId", c.getId());
        values.put("isTop", c.getIsTop());
        Message2 last = c.getLastMsg();
        values.put("lastMsgJson", last != null ? JsonUtils.toJson(last) : null);
        values.put("totalRecCount", c.getTotalRecCount());
        values.put("msgTime", c.getMsgTime());
        values.put("unreadNumber", c.getUnreadNumber());
        values.put("chatType", c.getChatType());
        values.put("gid", c.getGid());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void rebuildItems() {
        // Pinned (higher isTop) first, then larger msgTime first; e.g. isTop 1 with msgTime 100
        // comes before isTop 0 with msgTime 900, and two unpinned ones with 900 and 100 stay in
        // that order.
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.getIsTop() != b.getIsTop()) {
                    return b.getIsTop() - a.getIsTop();
                }
                return Long.compare(b.getMsgTime(), a.getMsgTime());
            }
        });
        // a new list, so a screen still reading the old one is not disturbed
        List<ChatItem> list = new ArrayList<>();
        for (Conversation c : conversations) {
            list.add(toItem(c));
        }
        items = list;
    }

    /**
     * Unread count and time come from the conversation; text, type and peer details come from its
     * last message.
     */
    private ChatItem toItem(Conversation c) {
        ChatItem item = new ChatItem();
        item.setUid(c.getId());
        item.setUnreadCount(c.getUnreadNumber());
        item.setMtime("" + c.getMsgTime());
        Message2 last = c.getLastMsg();
        if (last != null) {
            // the peer is whichever side of the last message is not the signed-in user
            Message2.MessageUser peer = last.getSender();
            // Use the sender only when it is the peer, otherwise the receiver; for conversation id
            // B, a message A→B gives receiver B and a message B→A gives sender B.
            if (peer == null || peer.userId == null || !peer.userId.equals(c.getId())) {
                peer = last.getReceiver();
            }
            // Name and avatar are set only if the chosen side really is the peer, so a message
            // naming neither side leaves them unset.
            if (peer != null && c.getId().equals(peer.userId)) {
                item.setNickName(peer.nickname);
                item.setAvatarId(peer.avatarId);
            }
            item.setDesc(last.getContent());
            item.setDescType(last.getMsgType());
        }
        return item;
    }
}
