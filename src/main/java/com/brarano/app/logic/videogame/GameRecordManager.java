/*
 * Fetches a list of records from the server and keeps the latest one in memory. loadRecords sends
 * the request with this object as handler; the reply arrives in onAsynThread, is passed to the
 * main thread, and onMainThread stores it and posts a RecordListEvent.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request2.GameRecordMessages;
import com.brarano.app.logic.videogame.model.GameRecord;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the withdraw records of the signed-in user (command 173).
 */
public class GameRecordManager extends AsyncPresenter {
    private static GameRecordManager instance = new GameRecordManager();

    public static GameRecordManager getInstance() {
        return instance;
    }

    private List<GameRecord> records = new ArrayList<>();

    private GameRecordManager() {
    }

    /**
     * Returns the current list object; a successful reply swaps in a new list rather than changing
     * this one.
     */
    public List<GameRecord> getRecords() {
        return records;
    }

    public void loadRecords() {
        GameRecordMessages.GameRecordRequest request = new GameRecordMessages.GameRecordRequest();
        RequestManager.getInstance().request(request, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // Only command 173 is handled; other messages are ignored without an event.
        if (msg.what != 173) {
            return;
        }
        Bundle data = msg.getData();
        // A message without a bundle counts as failed (1), so result 0 implies the bundle is
        // present for the cast below.
        int result = data != null ? data.getInt("result", 1) : 1;
        if (result == 0) {
            GameRecordMessages.GameRecordResponse resp = (GameRecordMessages.GameRecordResponse) data.getSerializable("resp");
            records = new ArrayList<>();
            if (resp != null && resp.getData() != null) {
                records.addAll(resp.getData());
            }
        }
        // Posted for failures too, with the list left unchanged; listeners tell the cases apart by
        // the result.
        RecordListEvent event = new RecordListEvent();
        event.setEventType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public static class RecordListEvent extends BaseEvent {
    }
}
