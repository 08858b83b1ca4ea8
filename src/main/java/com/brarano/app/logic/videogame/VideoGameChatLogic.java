/*
 * Session-bound message dispatcher for a video-game chat channel, kept as one lazily created
 * instance whose first owner id is "7". Game results, progress updates and text messages are built
 * as Message2 objects addressed to the current owner, then queued to the async thread under code
 * 30 together with a storage name. Incoming events reach a registered VideoGameListener, and game
 * actions on main-thread code 36 are passed to VideoGameManager. A control request keyed -99999
 * fetches info for the session owner, and failed replies are retried up to five times.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.MessageEventDispatcher;
import com.brarano.app.logic.message.MessageManager;
import com.brarano.app.logic.message.MessagePacket;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request2.TruthGameInfo;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class VideoGameChatLogic extends MessageEventDispatcher {
    private static VideoGameChatLogic reference;
    private boolean unread;
    private VideoGameListener listener;

    /**
     * Set on main-thread code 15 only while a listener is registered, and cleared by resetSession.
     */
    private boolean pending;

    /**
     * retryCount is assigned here although it is declared further down; constructor assignments do
     * not depend on where fields are declared.
     */
    private VideoGameChatLogic(String curOwnerId, SparseIntArray ids_linkedToReceiver) {
        super(curOwnerId, ids_linkedToReceiver);
        unread = false;
        retryCount = 0;
        pending = false;
    }

    /**
     * Returns the existing instance without locking and takes the lock only for first creation;
     * the receiver-id map passed up is null.
     */
    public static VideoGameChatLogic getInstance() {
        if (reference != null) {
            return reference;
        } else {
            synchronized (VideoGameChatLogic.class) {
                if (reference == null) {
                    reference = new VideoGameChatLogic("7", null);
                }
            }
        }
        return reference;
    }

    /**
     * The owner id is set before the reset is queued, so code 23 is handled after the owner
     * change.
     */
    public void switchSession(String curOwnerId) {
        setCurSessionOwnerId(curOwnerId);
        resetSession();
    }

    /**
     * 重置为默认状态
     */
    public void resetSession() {
        // Code 23 is not handled in this class's async switch, so only the superclass acts on it.
        // pending is cleared at once on the calling thread, before that message runs.
        sendMessageToAsyncThread(23, 0, 0, null);
        pending = false;
    }

    @Override
    public void clearFlags() {
        super.clearFlags();
    }

    /**
     * Sends a control request for the current session owner.
     */
    private void requestGameInfo() {
        // A blank owner id sends nothing, which also ends a retry chain started by
        // onLoginResponse.
        if (StringUtils.isBlank(curOwnerId))
            return;

        MessagePacket.MessageMeta mm = new MessagePacket.MessageMeta();
        mm.addExtraParam("crid", curOwnerId);
        // The request id -99999 is what coreHandlerObserver_responceArrived matches to route the
        // reply to onLoginResponse.
        asyncSendControllRequest(0, -99999, mm);
    }


    /**
     * Counts failed replies to the -99999 request. It returns to zero only once the retries are
     * used up, not on success.
     */
    private int retryCount;

    //response
    private void onLoginResponse(int resultCode,
                                 MessagePacket msgPkt) {
        AppLog.logMessage("LogicHallMgr loginResponceReceived start. result=" + resultCode);
        final int LOGIN_TOTAL_MAX_RETRY = 5;

        // A reply counts as success only with result 0 and at least one extra param. On success
        // the whole packet goes to the main thread as code 1001 under key "ret".
        if (resultCode == 0 && msgPkt != null
                && msgPkt.meta != null
                && msgPkt.meta.extra_params != null
                && msgPkt.meta.extra_params.size() > 0) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("ret", msgPkt);
            sendMessageToMainThread(1001, 0, 0, bundle);

        } else {
            // Example: at retryCount 4, a failure sends the sixth request and raises the count to
            // 5. The next failure finds 5, sends nothing and resets the count to 0, so one run
            // makes at most five retries after the first request.
            if (retryCount < LOGIN_TOTAL_MAX_RETRY) {
                requestGameInfo();
                retryCount++;
            } else retryCount = 0;
        }
    }

    @Override
    protected void handleAsyncThreadMessage(int what, int param1, int param2, Bundle bundle) {
        // The superclass sees every code first; this switch only adds 1001, which sends the
        // control request.
        super.handleAsyncThreadMessage(what, param1, param2, bundle);
        switch (what) {
            case 1001:
                requestGameInfo();
                break;
        }
    }

    @Override
    protected void handleMainThreadMessage(int what, int param1, int param2, Bundle bundle) {
        super.handleMainThreadMessage(what, param1, param2, bundle);
        switch (what) {
            // Code 15 only marks pending; the listener itself is not called.
            case 15:
                if (listener != null) {
                    pending = true;
                }
                break;

            case 1001:
                if (bundle == null)
                    return;

                MessagePacket msg = (MessagePacket) bundle.getSerializable("ret");
                break;

            case 1002:
                unread = true;
                break;

            // The game info arrives under "vgInfo" and the triggering message under "msg"; both
            // are handed to VideoGameManager.
            case 36:
                if (bundle == null)
                    return;

                TruthGameInfo vgInfo = (TruthGameInfo) bundle.getSerializable("vgInfo");
                Message2 msg2 = (Message2) bundle.getSerializable("msg");
                VideoGameManager.getInstance().onGameAction(vgInfo, msg2);
                break;

        }
    }

    @Override
    public void syncMessages() {
        super.syncMessages();
    }

    @Override
    protected void newMessageList(String users, int group, Message2 msg) {

    }

    @Override
    public void release() {
        // Queued 1001 messages on both threads are dropped before the superclass releases, so no
        // game-info request or reply is handled afterwards.
        removeAsyncMessage(1001);
        removeMainMessage(1001);
        super.release();
    }

    public void setListener(VideoGameListener listener) {
        this.listener = listener;
    }

    /**
     * Receives previous-page loads, type-7 messages and list visibility from the overrides below.
     * Each override does nothing while no listener is set.
     */
    public interface VideoGameListener {
        void onPrevLoaded(int currentCount);

        void showMessage(Message2 msg);

        void setListVisible(boolean visible);
    }

    @Override
    protected void prevMessageGetted(int totalCount, boolean newNotify) {
        if (listener != null) {
            // The count passed is always 0, whatever totalCount is.
            listener.onPrevLoaded(0);
        }
    }

    @Override
    protected void newMessageReceived(int totalCount, List<Message2> newMessages) {
    }

    @Override
    protected void showAnim(Message2 msg) {
        // Only message type 7 reaches the listener; all other types are ignored.
        if (listener == null || msg.getMsgType() != 7)
            return;

        listener.showMessage(msg);
    }

    @Override
    protected void localMessageListChanged(String access, int listType, Message2 mainMsg) {
        if (listener != null) {
            // The list is made visible only for list type 1 and hidden for every other type.
            listener.setListVisible(listType == 1);
        }
    }

    @Override
    protected boolean asyncIsMessageCorrect(Message2 msg) {
        // Rejects a message whose sender or sender id is missing, whose id is empty, or whose id
        // is "0".
        return msg != null && msg.getSender() != null
                && msg.getSender().userId != null
                && msg.getSender().userId.length() != 0
                && !"0".equals(msg.getSender().userId);
    }

    @Override
    protected void newMessageNumberAdded(int total, int restNum, Message2 msg) {
        // unread is set only while no listener is registered.
        if (listener != null) {
            return;
        }

        unread = true;
    }

    @Override
    public void coreHandlerObserver_responceArrived(int requestId,
                                                    int resultCode, Object pkg, Object msgPkg) {
        super.coreHandlerObserver_responceArrived(requestId, resultCode, pkg, msgPkg);

        switch (requestId) {
            case -99999:
                onLoginResponse(resultCode, (MessagePacket) msgPkg);
                break;
        }
    }

    @Override
    protected void setMessageReceiver(Message2 msg) {
        // After the superclass step, a receiver with no user id defaults to the current owner.
        super.setMessageReceiver(msg);
        Message2.MessageUser u = msg.getReceiver();

        if (u.userId == null) {
            u.userId = curOwnerId;
        }
    }

    /**
     * Builds a type-1 message from the current user to the session owner, with list type 3 and the
     * profile's head image as avatar when it has one.
     */
    public void sendGameResult(int gameId, boolean result, int type, int target, AnchorProfile profile) {
        Message2 msg = new Message2();
        msg.setMsgType(1);
        // Each of the three values reads the clock separately, so they can differ by a
        // millisecond. Two sends in the same millisecond get the same message id.
        msg.setMsgId(String.valueOf(System.currentTimeMillis()));
        msg.setUucid(String.valueOf(System.currentTimeMillis()));
        msg.setMsgTime(String.valueOf(System.currentTimeMillis()));
        msg.setChannelId(channelId);
        msg.setOwnerId(curOwnerId);
        msg.setListType(3);
        Message2.MessageUser sender = new Message2.MessageUser();
        sender.userId = MeowApp.getInstance().getUid();
        if (profile != null && !StringUtils.isEmpty(profile.getHeadImg())) {
            sender.avatarId = profile.getHeadImg();
        }
        msg.setSender(sender);
        // The storage name is derived from channel and owner, and it travels with the message to
        // the async thread as "name".
        String name = MessageManager.getStorageID(msg.getChannelId(), msg.getOwnerId());

        Message2.MessageUser receiver = new Message2.MessageUser();
        receiver.userId = curOwnerId;
        msg.setReceiver(receiver);
        HashMap<String, String> map = new HashMap<String, String>();

        // A true result is sent as rank "1" and false as "0". "c" is always "1", and "gid" carries
        // the session owner id.
        map.put("rank", result ? "1" : "0");
        map.put("acT", String.valueOf(target));
        map.put("gT", String.valueOf(type));
        map.put("c", "1");
        map.put("vgid", String.valueOf(gameId));
        map.put("gid", String.valueOf(curOwnerId));
        msg.setExtra_params_video_game(map);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("msg", msg);
        // Code 30 is not handled in this class's async switch, so the superclass receives the
        // bundle with "name" and "msg".
        sendMessageToAsyncThread(30, 0, 0, bundle);
    }

    /**
     * Uses the same envelope as sendGameResult, but the extra params depend on the game type.
     */
    public void sendGameProgress(int gameId, int value, int score, int type, int target, AnchorProfile profile) {
        Message2 msg = new Message2();
        msg.setMsgType(1);
        msg.setMsgId(String.valueOf(System.currentTimeMillis()));
        msg.setUucid(String.valueOf(System.currentTimeMillis()));
        msg.setMsgTime(String.valueOf(System.currentTimeMillis()));
        msg.setChannelId(channelId);
        msg.setOwnerId(curOwnerId);
        msg.setListType(3);
        Message2.MessageUser sender = new Message2.MessageUser();
        sender.userId = MeowApp.getInstance().getUid();
        if (profile != null && !StringUtils.isEmpty(profile.getHeadImg())) {
            sender.avatarId = profile.getHeadImg();
        }
        msg.setSender(sender);
        String name = MessageManager.getStorageID(msg.getChannelId(), msg.getOwnerId());

        Message2.MessageUser receiver = new Message2.MessageUser();
        receiver.userId = curOwnerId;
        msg.setReceiver(receiver);
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("acT", String.valueOf(target));
        // Type 0 sends value as "gCount" and score as "cPoint". Type 4 sends value as
        // "guessPoint", and type 5 sends it as "fType". Any other type sends neither, and score is
        // used only for type 0. Example: type 4 with value 3 gives guessPoint "3" and no cPoint.
        switch (type) {
            case 0:
                map.put("gCount", String.valueOf(value));
                map.put("cPoint", String.valueOf(score));
                break;

            case 4:
                map.put("guessPoint", String.valueOf(value));
                break;

            case 5:
                map.put("fType", String.valueOf(value));
                break;
        }

        map.put("gT", String.valueOf(type));
        map.put("c", "1");
        map.put("vgid", String.valueOf(gameId));
        map.put("gid", String.valueOf(curOwnerId));
        msg.setExtra_params_video_game(map);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("msg", msg);
        sendMessageToAsyncThread(30, 0, 0, bundle);
    }

    /**
     * The text and its translation go in a single media entry, and unlike the game messages no
     * video-game extra params are set.
     */
    public void sendTextMessage(String text, String tran, AnchorProfile profile) {
        Message2 msg = new Message2();
        msg.setMsgType(1);
        msg.setMsgId(String.valueOf(System.currentTimeMillis()));
        msg.setUucid(String.valueOf(System.currentTimeMillis()));
        msg.setMsgTime(String.valueOf(System.currentTimeMillis()));
        msg.setChannelId(channelId);
        msg.setOwnerId(curOwnerId);
        msg.setListType(3);
        Message2.MessageUser sender = new Message2.MessageUser();
        sender.userId = String.valueOf(MeowApp.getInstance().getUid());
        if (profile != null && !StringUtils.isEmpty(profile.getHeadImg())) {
            sender.avatarId = profile.getHeadImg();
        }
        msg.setSender(sender);

        Message2.MessageMedia[] mms = new Message2.MessageMedia[1];
        mms[0] = new Message2.MessageMedia();
        mms[0].text = new Message2.MessageText();
        mms[0].text.value = text;
        mms[0].text.transText = tran;
        msg.setMedias(mms);

        String name = MessageManager.getStorageID(msg.getChannelId(), msg.getOwnerId());

        Message2.MessageUser receiver = new Message2.MessageUser();
        receiver.userId = curOwnerId;
        msg.setReceiver(receiver);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("msg", msg);
        sendMessageToAsyncThread(30, 0, 0, bundle);
    }

}
