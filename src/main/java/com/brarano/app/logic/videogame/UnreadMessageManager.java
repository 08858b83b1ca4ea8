package com.brarano.app.logic.videogame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.logic.UserDbHelper;
import com.brarano.app.logic.message.AsyncMessageManager;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.event.TextHolder;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Message logic of channel "1", the system messages (notices, list types 101-111, and the video
 * feed, list type 10), kept per list type with their unread counts. They are stored in table
 * UMessage of the user's own database (UserDbHelper).
 */
public class UnreadMessageManager extends AsyncMessageManager {
    private static UnreadMessageManager instance = new UnreadMessageManager();

    public static UnreadMessageManager getInstance() {
        return instance;
    }

    public interface UnreadCallback {
        void onCountChanged(int type);

        void onFeedUpdated(int type, String content);

        void onNoticeCleared(int type);

        boolean shouldNotify(int type);
    }

    public interface MessageCallback {
        void onListChanged(int error);
    }

    public static final int FEED_TYPE = 10;
    private static final String TABLE = "UMessage";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<List<Message2>> messages = new SparseArray<>();
    private final List<VideoItem> feedMessages = new ArrayList<>();
    private UserDbHelper dbHelper;
    private String dbUid;
    private boolean loaded;
    private UnreadCallback unreadListener;
    private MessageCallback messageListener;

    private UnreadMessageManager() {
        super("1", null);
    }

    public void setUnreadListener(UnreadCallback listener) {
        this.unreadListener = listener;
    }

    public void setMessageListener(MessageCallback listener) {
        this.messageListener = listener;
    }

    /**
     * Messages of one list type, oldest first.
     */
    @Override
    public synchronized List<Message2> getLocalHistoryMessages(int type) {
        ensureLoaded();
        List<Message2> list = messages.get(type);
        return list != null ? new ArrayList<>(list) : new ArrayList<Message2>();
    }

    public synchronized int getCount(int type) {
        ensureLoaded();
        int count = 0;
        List<Message2> list = messages.get(type);
        if (list != null) {
            for (Message2 m : list) {
                if (!m.isReaded()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void clearCount(int type) {
        synchronized (this) {
            ensureLoaded();
            List<Message2> list = messages.get(type);
            if (list != null) {
                for (Message2 m : list) {
                    m.setReaded(true);
                }
            }
            SQLiteDatabase db = getDb();
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put("isReaded", 1);
                db.update(TABLE, values, "listType = ?", new String[]{String.valueOf(type)});
            }
        }
        final int t = type;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (unreadListener != null) {
                    unreadListener.onNoticeCleared(t);
                }
            }
        });
    }

    /**
     * Reads the stored messages, then tells the unread listener the count of every type.
     */
    public void loadAllLocalMessages() {
        final List<Integer> types = new ArrayList<>();
        synchronized (this) {
            loaded = false;
            ensureLoaded();
            for (int i = 0; i < messages.size(); i++) {
                types.add(messages.keyAt(i));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (unreadListener == null) {
                    return;
                }
                for (int type : types) {
                    unreadListener.onCountChanged(type);
                }
            }
        });
    }

    public synchronized List<VideoItem> getFeedMessages() {
        return feedMessages;
    }

    /**
     * Rebuilds the feed from the stored feed messages, newest first, and tells the message
     * listener.
     */
    public void loadFeedMessages() {
        synchronized (this) {
            ensureLoaded();
            rebuildFeed();
        }
        notifyListChanged(0);
    }

    /**
     * Asks for the current like/comment figures of the videos in the feed.
     */
    public void uploadFeedIds() {
        StringBuilder ids = new StringBuilder();
        synchronized (this) {
            for (VideoItem item : feedMessages) {
                if (item == null || StringUtils.isEmpty(item.id)) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(item.id);
            }
        }
        if (ids.length() > 0) {
            ChatManager.getInstance().loadVideoBatch(ids.toString());
        }
    }

    @Override
    public synchronized void release() {
        super.release();
        messages.clear();
        feedMessages.clear();
        loaded = false;
        unreadListener = null;
        messageListener = null;
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        dbUid = null;
    }

    @Override
    protected void newMessageReceived(int where, List<Message2> received) {
        if (received == null) {
            return;
        }
        final List<Integer> changed = new ArrayList<>();
        final List<Message2> feeds = new ArrayList<>();
        synchronized (this) {
            ensureLoaded();
            SQLiteDatabase db = getDb();
            for (Message2 m : received) {
                if (m == null || m.getListType() < 0) {
                    continue;
                }
                int type = m.getListType();
                List<Message2> list = messages.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    messages.put(type, list);
                }
                if (list.contains(m)) {
                    continue;
                }
                list.add(m);
                if (db != null) {
                    save(db, m);
                }
                if (!changed.contains(type)) {
                    changed.add(type);
                }
                if (type == FEED_TYPE) {
                    feeds.add(m);
                }
            }
            if (!feeds.isEmpty()) {
                rebuildFeed();
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (unreadListener != null) {
                    for (int type : changed) {
                        if (unreadListener.shouldNotify(type)) {
                            unreadListener.onCountChanged(type);
                        }
                    }
                    for (Message2 m : feeds) {
                        unreadListener.onFeedUpdated(FEED_TYPE, m.getMessage_content_feed());
                    }
                }
                if (!feeds.isEmpty() && messageListener != null) {
                    messageListener.onListChanged(0);
                }
                if (changed.size() > (changed.contains(FEED_TYPE) ? 1 : 0)) {
                    // an open notice list reloads itself on this
                    TextHolder holder = new TextHolder();
                    holder.text = "EVENT_TYPE_UPDATE_NOTICE_MESSAGE";
                    EventBus.getDefault().post(holder);
                }
            }
        });
    }

    private void notifyListChanged(final int error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (messageListener != null) {
                    messageListener.onListChanged(error);
                }
            }
        });
    }

    private void rebuildFeed() {
        feedMessages.clear();
        List<Message2> list = messages.get(FEED_TYPE);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            VideoItem item = VideoItem.fromMessage(list.get(i));
            if (item != null) {
                feedMessages.add(item);
            }
        }
    }

    private SQLiteDatabase getDb() {
        UserDbHelper helper = UserDbHelper.forSignedInUser(dbHelper, "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "uucid TEXT PRIMARY KEY, msgId TEXT, msgTime TEXT, msgType INTEGER, listType INTEGER, "
                + "channelId TEXT, ownerId TEXT, isReaded INTEGER, json TEXT)");
        if (helper == null) {
            return null;
        }
        dbHelper = helper;
        dbUid = helper.getUid();
        return helper.getWritableDatabase();
    }

    private void ensureLoaded() {
        String uid = MeowApp.getInstance().getUid();
        if (loaded && uid != null && uid.equals(dbUid)) {
            return;
        }
        messages.clear();
        SQLiteDatabase db = getDb();
        if (db == null) {
            return;
        }
        Cursor cursor = db.query(TABLE, new String[]{"listType", "isReaded", "json"},
                "channelId = ?", new String[]{"1"}, null, null, "CAST(msgTime AS INTEGER) ASC");
        try {
            while (cursor.moveToNext()) {
                Message2 m = JsonUtils.fromJson(cursor.getString(2), Message2.class);
                if (m == null) {
                    continue;
                }
                m.setReaded(cursor.getInt(1) == 1);
                int type = cursor.getInt(0);
                List<Message2> list = messages.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    messages.put(type, list);
                }
                list.add(m);
            }
        } finally {
            cursor.close();
        }
        loaded = true;
    }

    private void save(SQLiteDatabase db, Message2 m) {
        ContentValues values = new ContentValues();
        values.put("uucid", m.getUucid() != null ? m.getUucid() : m.getMsgId());
        values.put("msgId", m.getMsgId());
        values.put("msgTime", m.getMsgTime());
        values.put("msgType", m.getMsgType());
        values.put("listType", m.getListType());
        values.put("channelId", m.getChannelId());
        values.put("ownerId", m.getOwnerId());
        values.put("isReaded", m.isReaded() ? 1 : 0);
        values.put("json", JsonUtils.toJson(m));
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
