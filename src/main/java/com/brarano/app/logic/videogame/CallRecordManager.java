/*
 * Keeps call-history lists in memory per history type, loads them page by page from the server,
 * and merges in calls that never connected. Lists, page numbers, has-more flags, loading flags and
 * unread counts are all keyed by the type id in sparse arrays. refreshRecords and loadMoreRecords
 * go through requestPage, which allows one request per type at a time. The reply is handled in
 * onMainThread, which replaces or extends the list and then asks UserManager for the users it
 * shows. Deletes remove records locally before the server request is sent, and reset empties all
 * state.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.CallHistoryApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.logic.videogame.model.DailyEarnSummary;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the call history pages per history type (0 all, 1 calls, 3 matches, 2 and
 * 2000-2002 earnings) and the daily earning summary. Finished requests are posted as a
 * HistoryMgrEvent whose type is the command id (82 list, 115 delete, 172 summary).
 */
public class CallRecordManager extends AsyncPresenter {
    private static CallRecordManager instance = new CallRecordManager();

    public static CallRecordManager getInstance() {
        return instance;
    }

    /**
     * recordsOf creates each list on first need, so getRecords returns null until a reply or a
     * local record arrives for that type.
     */
    private final SparseArray<List<CallRecord>> records = new SparseArray<>();
    /**
     * Holds the last page loaded per type; 1 is assumed when none has been loaded.
     */
    private final SparseIntArray pages = new SparseIntArray();
    private final SparseBooleanArray hasMore = new SparseBooleanArray();
    /**
     * True while a page request for that type is in flight; reply 82 clears it whatever the
     * result.
     */
    private final SparseBooleanArray loading = new SparseBooleanArray();
    /**
     * Counts locally added records; only type 1 is ever incremented.
     */
    private final SparseIntArray unread = new SparseIntArray();
    private DailyEarnSummary summary;
    private String tipsContent;

    private CallRecordManager() {
    }

    /** The records of a type, or null while none were loaded for it. */
    public List<CallRecord> getRecords(int type) {
        return records.get(type);
    }

    private List<CallRecord> recordsOf(int type) {
        List<CallRecord> list = records.get(type);
        if (list == null) {
            list = new ArrayList<>();
            records.put(type, list);
        }
        return list;
    }

    public boolean hasMore(int type) {
        return hasMore.get(type, false);
    }

    public DailyEarnSummary getSummary() {
        return summary;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void refreshRecords(int type) {
        requestPage(type, 1);
    }

    public void loadMoreRecords(int type) {
        if (!hasMore(type)) {
            return;
        }
        // For example, after page 2 this requests page 3. Because hasMore defaults to false,
        // calling this before any refresh does nothing.
        requestPage(type, pages.get(type, 1) + 1);
    }

    private void requestPage(int type, int page) {
        // A refresh while a load-more is pending for the same type is dropped, not queued.
        if (loading.get(type, false)) {
            return;
        }
        loading.put(type, true);
        CallHistoryApi.CallHistoryRequest request = new CallHistoryApi.CallHistoryRequest();
        request.setType(type);
        request.setPage(page);
        RequestManager.getInstance().request(request, this);
    }

    public void deleteRecords(int type, List<CallRecord> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String[] gids = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            gids[i] = list.get(i).gid;
        }
        // removeAll matches by CallRecord.equals. The local removal is immediate whatever the
        // server answers, and reply 115 only posts an event.
        recordsOf(type).removeAll(list);
        CallHistoryApi.HistoryDeleteRequest request = new CallHistoryApi.HistoryDeleteRequest();
        request.setType(type);
        request.setGids(gids);
        RequestManager.getInstance().request(request, this);
    }

    public void requestSummary() {
        CallHistoryApi.SummaryRequest request = new CallHistoryApi.SummaryRequest();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Clears the count of calls recorded locally in the list of this type since it was last
     * viewed.
     */
    public void markRead(int type) {
        unread.put(type, 0);
    }

    public void recordMissedCall(AnchorProfile user) {
        addLocalRecord(user, "1");
    }

    public void recordRejectedCall(AnchorProfile user) {
        addLocalRecord(user, "2");
    }

    private void addLocalRecord(AnchorProfile user, String endType) {
        if (user == null) {
            return;
        }
        CallRecord record = new CallRecord();
        record.uId = user.getUId();
        record.nickName = user.getNickName();
        record.headUrl = user.getHeadImg();
        record.endType = endType;
        // The start time is the current time in milliseconds, stored as text.
        record.startTime = "" + System.currentTimeMillis();
        // a call that did not connect shows in the list of all calls and in the call list
        recordsOf(0).add(0, record);
        // The same record object is placed first in both lists.
        recordsOf(1).add(0, record);
        // unread.get returns 0 for a missing key, so the first missed call sets the count to 1.
        unread.put(1, unread.get(1) + 1);
        HistoryMgrEvent event = new HistoryMgrEvent();
        // Posted as 82 with result 0, the same as a successful page load.
        event.setEventType(82);
        event.setResult(0);
        EventBus.getDefault().post(event);
    }

    /**
     * A page reply still in flight after reset fills its list again, because the reply handler
     * recreates lists on demand.
     */
    public void reset() {
        records.clear();
        pages.clear();
        hasMore.clear();
        loading.clear();
        unread.clear();
        summary = null;
        tipsContent = null;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        // 1 when the bundle or its result key is missing.
        int result = data != null ? data.getInt("result", 1) : 1;
        switch (msg.what) {
            case 82: {
                // Without req the type is unknown, so nothing is updated and no event is posted.
                CallHistoryApi.CallHistoryRequest req = (CallHistoryApi.CallHistoryRequest) data.getSerializable("req");
                if (req == null) {
                    return;
                }
                int type = req.getType();
                loading.put(type, false);
                if (result == 0) {
                    CallHistoryApi.CallHistoryResponse resp = (CallHistoryApi.CallHistoryResponse) data.getSerializable("resp");
                    List<CallRecord> list = recordsOf(type);
                    // Page 1 or lower replaces the list and later pages are appended; a refresh of
                    // 20 records followed by a load-more that returns 20 gives 40.
                    if (req.getPage() <= 1) {
                        list.clear();
                    }
                    if (resp != null && resp.getData() != null) {
                        list.addAll(resp.getData());
                    }
                    // The page is recorded only on success, so a failed load-more retries the same
                    // page number.
                    pages.put(type, req.getPage());
                    // A missing response counts as no more pages.
                    hasMore.put(type, resp != null && resp.hasMore());
                    requestRichStates(list);
                }
                break;
            }
            case 115:
            // 115 carries no data to store, but it still reaches the event below.
            case 172: {
                if (msg.what == 172 && result == 0) {
                    CallHistoryApi.SummaryResponse resp = (CallHistoryApi.SummaryResponse) data.getSerializable("resp");
                    if (resp != null) {
                        summary = resp.getData();
                        tipsContent = resp.getTips();
                    }
                }
                break;
            }
            default:
                // Unknown messages post no event.
                return;
        }
        HistoryMgrEvent event = new HistoryMgrEvent();
        event.setEventType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    private void requestRichStates(List<CallRecord> list) {
        List<String> uids = new ArrayList<>();
        for (CallRecord record : list) {
            // Duplicate and null ids are skipped, so three records of one user yield a single id.
            if (record.uId != null && !uids.contains(record.uId)) {
                uids.add(record.uId);
            }
        }
        if (!uids.isEmpty()) {
            UserManager.getInstance().requestUsers(uids.toArray(new String[0]));
        }
    }

    public static class HistoryMgrEvent extends BaseEvent {
    }
}
