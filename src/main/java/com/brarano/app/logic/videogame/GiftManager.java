/*
 * Loads the gift list and sends gifts through RequestManager with this object as the reply
 * handler. Replies reach onMainThread by way of onAsynThread; there the gift list is replaced, or
 * the card count returned by a send is copied into VideoGameManager's active profile. Each of the
 * three handled commands then ends in a GiftEvent, and a successful ordinary send also posts a
 * GiftMessage.Notice built from the values saved when the send was made.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.GameListApi;
import com.brarano.app.logic.request.GiftApi;
import com.brarano.app.logic.request.GiftSendApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that holds the gift list and sends gifts; each finished request is posted as a
 * GiftEvent whose action is the command id (146 list, 147 send, 178 in-call send).
 */
public class GiftManager extends AsyncPresenter {
    private static GiftManager instance = new GiftManager();

    public static GiftManager getInstance() {
        return instance;
    }

    /**
     * Replaced, not changed in place, when a list reply carries data; failed or empty replies keep
     * the previous list.
     */
    private List<GiftItem> gifts = new ArrayList<>();
    /**
     * Gift id and count of the latest sendGift call, read back when its reply arrives to build the
     * notice; a second send before the reply overwrites them.
     */
    private String sentGiftId;
    private int sentCount;

    private GiftManager() {
    }

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public void requestGiftList() {
        GameListApi.GameListRequest request = new GameListApi.GameListRequest();
        RequestManager.getInstance().request(request, this);
    }

    public void sendGift(String gid, String giftId, String receiveId, String num) {
        GiftApi.GiftSendRequest request = new GiftApi.GiftSendRequest();
        request.setGid(gid);
        request.setSendId(MeowApp.getInstance().getUid());
        request.setReceiveId(receiveId);
        request.setGiftId(giftId);
        request.setNum(num);
        sentGiftId = giftId;
        try {
            // A count that is not a number is sent as given but reported as 0 in the notice.
            sentCount = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            sentCount = 0;
        }
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Always sends one gift and saves nothing for a notice.
     */
    public void sendCallGift(String gid, String giftId, String receiveId) {
        GiftSendApi.GiftSendRequest request = new GiftSendApi.GiftSendRequest();
        request.setGid(gid);
        request.setSendId(MeowApp.getInstance().getUid());
        request.setReceiveId(receiveId);
        request.setGiftId(giftId);
        request.setNum("1");
        RequestManager.getInstance().request(request, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        // No bundle means failure (1), so result 0 implies the bundle is there for the casts
        // below.
        int result = data != null ? data.getInt("result", 1) : 1;
        String cardCount = null;
        switch (msg.what) {
            case 146:
                if (result == 0) {
                    GameListApi.GameListResponse resp = (GameListApi.GameListResponse) data.getSerializable("resp");
                    // Null entries are skipped; a reply without data leaves the old list.
                    if (resp != null && resp.getData() != null) {
                        gifts = new ArrayList<>();
                        for (GiftItem item : resp.getData()) {
                            if (item != null) {
                                gifts.add(item);
                            }
                        }
                    }
                }
                break;
            case 147:
                if (result == 0) {
                    GiftApi.CardCountResponse resp = (GiftApi.CardCountResponse) data.getSerializable("resp");
                    // The new card count arrives as a string and is applied after the switch.
                    cardCount = resp != null ? resp.getCardCount() : null;
                }
                break;
            case 178:
                if (result == 0) {
                    GiftSendApi.GiftSendResponse resp = (GiftSendApi.GiftSendResponse) data.getSerializable("resp");
                    cardCount = resp != null ? resp.getCardCount() : null;
                }
                break;
            default:
                // Unknown commands return without an event.
                return;
        }
        // Set only by a successful send; a value that is not an integer leaves the profile's count
        // as it was.
        if (cardCount != null) {
            AnchorProfile self = VideoGameManager.getInstance().getActiveProfile();
            if (self != null) {
                try {
                    self.setCardCount(Integer.parseInt(cardCount));
                } catch (NumberFormatException e) {
                    // keep the old count
                }
            }
        }
        GiftEvent event = new GiftEvent();
        event.setEventType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
        // The notice carries the values saved by sendGift, e.g. sendGift(gid, "g1", rid, "3")
        // gives Notice(147, 3, "g1").
        if (msg.what == 147 && result == 0) {
            EventBus.getDefault().post(new GiftMessage.Notice(147, sentCount, sentGiftId));
        }
    }

    public static class GiftEvent extends BaseEvent {
    }
}
