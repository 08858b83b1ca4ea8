/*
 * Caches the game status array from the last successful reply with message id 170 and posts a
 * StatusEvent for every message it handles. Replies go from onAsynThread to onMainThread, which
 * takes the request, response and result from the bundle and passes them to postResult. getGames
 * returns the cache only when isUnavailable finds a current user, no restriction setting, and
 * isLoaded false. clearGames empties the cache and resets the loaded flag.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.game.GameStatusApi;
import com.brarano.app.logic.videogame.model.GameStatus;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.AppSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * 缓存游戏列表，并在请求完成后发送事件
 */
public class VideoGameStatusManager extends AsyncPresenter {

    private static volatile VideoGameStatusManager instance;

    public static class StatusEvent extends BaseEvent {

    }

    private GameStatus[] gameList;

    private boolean loaded = false;

    private VideoGameStatusManager() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * other threads.
     */
    public static VideoGameStatusManager getInstance() {
        if (instance == null) {
            synchronized (VideoGameStatusManager.class) {
                if (instance == null) {
                    instance = new VideoGameStatusManager();
                }
            }
        }
        return instance;
    }

    public void preload() {
    }

    @Override
    public void onAsynThread(Message msg) {

        this.sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int cmdId = msg.what;
        Object req = null;
        Object resp = null;
        // Defaults to failure, so a message without a bundle still posts an event with result 1.
        int result = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }
        postResult(cmdId, result, req, resp);
    }

    private void postResult(int cmdId, int result, Object req, Object resp) {
        StatusEvent evt = new StatusEvent();
        // Only message 170 updates the cache. A non-zero result or a missing request or response
        // forces result 1 and keeps the previous list, and other ids pass through with their own
        // result.
        if (cmdId == 170) {
            if (result != 0 || req == null || resp == null) {
                result = 1;
            } else {
                GameStatusApi.GameStatusResponse response = (GameStatusApi.GameStatusResponse) resp;
                gameList = response.getData();
            }
        }

        evt.setResult(result);
        evt.setEventType(cmdId);
        EventBus.getDefault().post(evt);
    }

    private boolean isUnavailable() {
        if (UserManager.getInstance().getCurrentUser() == null) {
            return true;
        }
        if (AppSettings.isRestricted()) {
            return true;
        }
        if (isLoaded()) {
            return true;
        }
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public GameStatus[] getGames() {
        // Returns null when there is no current user, when the restriction setting is on, or when
        // the loaded flag is set.
        if (isUnavailable()) {
            return null;
        }
        return gameList;
    }

    /**
     * Resets the cache and the loaded flag together.
     */
    public void clearGames() {
        gameList = null;
        loaded = false;
    }
}
