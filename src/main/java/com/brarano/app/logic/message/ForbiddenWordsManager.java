/*
 * Keeps a per-category table of forbidden words in memory, loads it from a disk cache, refreshes
 * it from the server and answers case-insensitive substring checks against it. A refresh first
 * reads the cache on the worker thread if no table is held yet, then issues a network request
 * carrying the stored timestamp. The main-thread handler adopts the server's table only when the
 * returned timestamp differs, and sends it back to the worker thread to be saved. The instance is
 * a single eager static, and isRefreshing blocks overlapping refreshes until a message other than
 * MSG_READ reaches the main thread.
 */
package com.brarano.app.logic.message;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.common.AppLog;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.logic.CacheIO;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.request.ForbiddenWordsApi;

import java.util.HashMap;

/***
 * 非法字符的管理类
 * 
 */
public class ForbiddenWordsManager extends AsyncPresenter {
    
    /**
     * Message codes passed between the worker and main threads; MSG_READ loads the cached table,
     * MSG_WRITE saves a new one.
     */
    private static final int MSG_READ = 2, MSG_WRITE = 1;
    private static final String forbiddenWordsCacheFile = "forbiddenwords";
    private static ForbiddenWordsManager single = new ForbiddenWordsManager();

    public static ForbiddenWordsManager getSingleton() {
        return single;
    }

    /**
     * Set when a refresh starts and cleared only in the non-read branch of onMainThread, so
     * refreshWords calls in between return at once.
     */
    private boolean isRefreshing;
    /**
     * Category to word list; stays null until a cache read or a server response fills it, and
     * isMatched returns false while it is null.
     */
    private HashMap<String, String[]> mapForbiddenWords;

    private ForbiddenWordsManager() {
        isRefreshing = false;
    }

    // 从网络获取非法字符表
    private void getForbiddenWordsFromNet() {
        // The stored timestamp goes into the request and is later compared with the one in the
        // response.
        String ts = AppSettings.getForbiddenWordsTs();
        AppLog.logMessage("local forbidden words ts=:" + ts);
        ForbiddenWordsApi.ForbiddenWordsRequest req = new ForbiddenWordsApi.ForbiddenWordsRequest();
        req.setTs(ts);
        RequestManager.getInstance().request(req, this);
    }

    public void refreshWords() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Without a table in memory the cache is read first, and the MSG_READ branch of
        // onMainThread then makes the network request, so both paths end in
        // getForbiddenWordsFromNet.
        if (mapForbiddenWords == null) {
            Message msg = Message.obtain();
            msg.what = MSG_READ;
            sendToAsynThread(msg);
        } else {
            getForbiddenWordsFromNet();
        }
    }

    // 查找指定非法字符的函数
    public boolean isMatched(String message, String category) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(category)) {
            return false;
        }
        if (mapForbiddenWords == null) {
            return false;
        }
        String[] words = mapForbiddenWords.get(category);
        if (words == null || words.length == 0) {
            return false;
        }
        // Both sides are upper-cased, so matching ignores case: message "Say bad" and word "Bad"
        // give "SAY BAD" containing "BAD", which returns true.
        message = message.toUpperCase();
        for (String word : words) {
            if (message.contains(word.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAsynThread(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == MSG_READ) {
            Bundle b = new Bundle();
            String cont = CacheIO.readFile(MediaCache.getCachePath(8, forbiddenWordsCacheFile));
            AppLog.logMessage("read forbidden words:" + cont);
            // A missing or empty cache gives no usable map; then no list entry is stored and the
            // MSG_READ branch of onMainThread assigns null.
            HashMap<String, String[]> map = new Gson().fromJson(cont, new TypeToken<HashMap<String, String[]>>() {
            }.getType());
            if (!CollectionUtils.isEmpty(map)) {
                b.putSerializable("list", map);
            }
            msg.setData(b);
        } else if (msg.what == MSG_WRITE) {
            Bundle b = msg.getData();
            if (b == null) {
                return;
            }
            HashMap<String, String[]> map = (HashMap<String, String[]>) b.getSerializable("list");
            AppLog.logMessage("write forbidden words:" + map.toString());
            CacheIO.save(8, forbiddenWordsCacheFile, map);
        }
        // Read and write messages both continue to the main thread; a write message carries no req
        // or resp, so there it only clears isRefreshing.
        sendToMainThread(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMainThread(Message msg) {
        if (msg == null || msg.getData() == null) {
            return;
        }
        Bundle b = msg.getData();
        int result = b.getInt("result");
        if (b == null) {
            return;
        }
        if (msg.what == MSG_READ) {
            mapForbiddenWords = (HashMap<String, String[]>) b.getSerializable("list");
            // The network request follows even when the cache gave nothing.
            getForbiddenWordsFromNet();
        } else {
            isRefreshing = false;
            ForbiddenWordsApi.ForbiddenWordsRequest req = (ForbiddenWordsApi.ForbiddenWordsRequest) b.getSerializable("req");
            ForbiddenWordsApi.ForbiddenWordsResponse resp = (ForbiddenWordsApi.ForbiddenWordsResponse) b.getSerializable("resp");
            // Only result 0 with both request and response present can change the table; every
            // other outcome keeps the current one.
            if (result == 0 && req != null && resp != null) {
                String ts = resp.getTs();
                if (!TextUtils.isEmpty(ts)) {
                    // An unchanged timestamp keeps the held table; a new one is stored in
                    // settings, replaces the table, and the table is handed to the worker thread
                    // as MSG_WRITE to be saved.
                    if (!ts.equals(req.getTs())) {
                        AppLog.logMessage("server forbidden words ts=:" + ts);
                        AppSettings.setForbiddenWordsTs(ts);
                        mapForbiddenWords = resp.getMapWords();
                        Message msgTemp = Message.obtain();
                        msgTemp.what = MSG_WRITE;
                        Bundle bTemp = new Bundle();
                        bTemp.putSerializable("list", mapForbiddenWords);
                        msgTemp.setData(bTemp);
                        sendToAsynThread(msgTemp);
                    }
                }
            }
        }
    }
}
