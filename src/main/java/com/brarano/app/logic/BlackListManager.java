/*
 * Sends black-list requests through RequestManager with this presenter as the receiver. Replies
 * come back on the background thread and onAsynThread passes them to the main thread unchanged.
 * onMainThread updates the cached list and BlockListManager there, then posts a ResultEvent for
 * each reply, whether it succeeded or failed.
 */
package com.brarano.app.logic;

import android.os.Message;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.TidTypeApi;
import com.brarano.app.logic.request.TopicListApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Singleton for the server black list: loads it (196), blocks and unblocks users (197) and posts
 * a ResultEvent whose type is the command id. Blocked users are also kept in BlockListManager
 * under source 1, so the lists hide them.
 */
public class BlackListManager extends AsyncPresenter {
    private static final BlackListManager instance = new BlackListManager();

    public static BlackListManager getInstance() {
        return instance;
    }

    private ArrayList<AnchorProfile> blackList = new ArrayList<AnchorProfile>();

    private BlackListManager() {

    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Object req = null;
        Object resp = null;
        // With no data bundle the reply counts as failed (1).
        int result = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result", 1);
        }
        // A success without req or resp is made a failure, so the casts below always get objects.
        if (result == 0 && (req == null || resp == null)) {
            result = 1;
        }
        if (result == 0) {
            if (msg.what == 196) {
                TopicListApi.TopicListResponse response = (TopicListApi.TopicListResponse) resp;
                // The list is replaced as a whole; a reply with null data leaves it empty.
                blackList.clear();
                if (response.getData() != null) {
                    for (AnchorProfile profile : response.getData()) {
                        blackList.add(profile);
                    }
                }
                BlockListManager.getInstance().addUsers(blackList, 1);
            } else if (msg.what == 197) {
                TidTypeApi.TidTypeRequest request = (TidTypeApi.TidTypeRequest) req;
                // Type "0" comes from block(). Rather than adding a profile here, the whole list
                // is fetched again from the server, so blackList fills in on the next 196 reply.
                if ("0".equals(request.getTypeId())) {
                    BlockListManager.getInstance().addUser(request.getTid(), 1);
                    requestBlackList();
                } else {
                    for (AnchorProfile profile : blackList) {
                        if (request.getTid().equals(profile.getUId())) {
                            // The break is needed: removing from the list inside a for-each and
                            // going on would throw on the next step.
                            blackList.remove(profile);
                            BlockListManager.getInstance().removeUser(profile, 1);
                            break;
                        }
                    }
                }
            }
        }
        ResultEvent event = new ResultEvent();
        event.setEventType(msg.what);
        event.setResult(result);
        // Posted for failures too, so subscribers must check the result.
        EventBus.getDefault().post(event);
    }

    public ArrayList<AnchorProfile> getBlackList() {
        // Returns the same list this class clears and changes, not a copy.
        return blackList;
    }

    public void requestBlackList() {
        RequestManager.getInstance().request(new TopicListApi.TopicListRequest(), this);
    }

    public void block(String uid) {
        requestHandle(uid, "0");
    }

    public void removeFromBlackList(String uid) {
        requestHandle(uid, "1");
    }

    private void requestHandle(String uid, String typeId) {
        // An empty or "0" uid sends nothing, so no ResultEvent follows.
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        TidTypeApi.TidTypeRequest request = new TidTypeApi.TidTypeRequest();
        request.setTid(uid);
        request.setTypeId(typeId);
        RequestManager.getInstance().request(request, this);
    }

    public static class ResultEvent extends BaseEvent {
    }
}
