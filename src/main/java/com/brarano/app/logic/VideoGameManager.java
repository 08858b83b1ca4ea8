/*
 * Shared presenter that sends topic-list and tid-type requests through RequestManager and handles
 * their replies. Replies come in on onAsynThread, are forwarded to the main thread, and unpacked
 * from the message Bundle into handleResult. For code 196 it replaces the cached AnchorProfile
 * list and registers it with BlockListManager; for 197 it either refreshes the list and drops a
 * chat item, or removes one profile. It then posts a ResultEvent on the default EventBus with the
 * message code and outcome.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.TidTypeApi;
import com.brarano.app.logic.request.TopicListApi;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class VideoGameManager extends AsyncPresenter {
    private static final VideoGameManager instance = new VideoGameManager();

    public static VideoGameManager getInstance() {
        return instance;
    }

    /**
     * Live list shared with callers of getVideoGames; handleResult changes it in place.
     */
    private ArrayList<AnchorProfile> videoGames = new ArrayList<AnchorProfile>();

    private VideoGameManager() {

    }

    /**
     * Does no background work and only hands the message on to the main thread.
     */
    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int what = msg.what;
        Object req = null;
        Object resp = null;
        // Stays 1 when the message has no Bundle; with a Bundle but no "result" key, getInt gives
        // 0.
        int result = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }
        handleResult(what, result, req, resp, msg.getData());
    }

    /**
     * Reports 1 unless a known code came back with result 0 and both request and response present;
     * unknown codes pass their result through unchanged.
     */
    @SuppressWarnings("unchecked")
    private void handleResult(int what, int result, Object req, Object resp, Bundle data) {
        ResultEvent bEvent = new ResultEvent();
        // reported as failed unless the response below could be handled
        int eventResult = 1;
        switch (what) {
            // Reply to the topic list request: the list is cleared and refilled from the response
            // array, and an empty data array leaves it empty.
            case 196:
                if (0 == result && null != req && null != resp) {
                    TopicListApi.TopicListRequest request = (TopicListApi.TopicListRequest) req;
                    TopicListApi.TopicListResponse tlr = (TopicListApi.TopicListResponse) resp;
                    if (tlr != null) {
                        if (videoGames == null) {
                            videoGames = new ArrayList<AnchorProfile>();
                        }
                        videoGames.clear();
                        if (tlr.getData() != null) {
                            for (int i = 0; i < tlr.getData().length; i++) {
                                videoGames.add(tlr.getData()[i]);
                            }
                        }
                    }
                    // Hands the refreshed list to BlockListManager with type 1.
                    BlockListManager.getInstance().addUsers(videoGames, 1);
                    eventResult = result;
                }
                break;
            case 197:
                if (0 == result && null != req && null != resp) {
                    BlockListManager.getInstance().setEnabled(true);
                    TidTypeApi.TidTypeRequest request = (TidTypeApi.TidTypeRequest) req;
                    // Type "0" comes from requestGameStatus: it refetches the whole list and
                    // removes the chat entry whose uid equals the tid.
                    if ("0".equals(request.getTypeId())) {
                        requestVideoGames();
                        ChatItem item = new ChatItem();
                        item.setUid(request.getTid());
                        ChatFriendManager.getInstance().removeItem(item);
                    } else {
                        // Any other type, such as "1" from requestGameCancel, drops the profile
                        // whose uid matches the tid.
                        if (videoGames != null && videoGames.size() > 0) {
                            String tid = request.getTid();
                            ArrayList<AnchorProfile> deleteProfiles = new ArrayList<AnchorProfile>();
                            for (AnchorProfile profile : videoGames) {
                                if (tid.equals(profile.getUId())) {
                                    deleteProfiles.add(profile);
                                    BlockListManager.getInstance().removeUser(profile, 1);
                                    // Stops at the first match, so one profile at most is removed
                                    // per reply.
                                    break;
                                }
                            }
                            if (deleteProfiles.size() > 0) {
                                videoGames.removeAll(deleteProfiles);
                            }
                        }
                    }
                    eventResult = result;
                }
                break;
            default:
                eventResult = result;
                break;
        }
        bEvent.setResult(eventResult);
        bEvent.setEventType(what);
        EventBus.getDefault().post(bEvent);
    }

    public void requestVideoGames() {
        TopicListApi.TopicListRequest request = new TopicListApi.TopicListRequest();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Empty tids and "0" are ignored and send no request.
     */
    public void requestGameStatus(String tid) {
        if (StringUtils.isEmpty(tid) || "0".equals(tid)) {
            return;
        }
        TidTypeApi.TidTypeRequest request = new TidTypeApi.TidTypeRequest();
        request.setTid(tid);
        request.setTypeId("0");
        RequestManager.getInstance().request(request, this);
    }

    public void requestGameCancel(String tid) {
        if (StringUtils.isEmpty(tid) || "0".equals(tid)) {
            return;
        }
        TidTypeApi.TidTypeRequest request = new TidTypeApi.TidTypeRequest();
        request.setTid(tid);
        request.setTypeId("1");
        RequestManager.getInstance().request(request, this);
    }


    /**
     * Returns the internal list itself, so callers see later refreshes and removals.
     */
    public ArrayList<AnchorProfile> getVideoGames() {
        return videoGames;
    }

    public static class ResultEvent extends BaseEvent {

    }
}
