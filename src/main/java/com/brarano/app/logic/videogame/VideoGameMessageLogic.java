package com.brarano.app.logic.videogame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.brarano.app.R;
import com.brarano.app.async.HandlerThreadFactory;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.message.AsyncMessageManager;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.util.List;

/**
 * Base for the chat message logic of one channel; it keeps at most one open session and passes
 * list changes to that session's listener only.
 */
public abstract class VideoGameMessageLogic extends AsyncMessageManager {

    public interface MessageCallback {
        void onMessageLoaded(Message2 message);
    }

    protected ChatItem currentSession;
    protected ChatUiListener chatListener;
    protected MessageCallback messageCallback;

    protected VideoGameMessageLogic(String channelId, SparseIntArray chunkSizes) {
        super(channelId, chunkSizes);
        chatListener = null;
        messageCallback = null;
    }

    public void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    /**
     * A null session is ignored. The listener is always replaced, but rebinding the same owner
     * stops there, so unread counts and local messages are not reset or reloaded twice.
     */
    public void bindSession(ChatItem session, ChatUiListener listener) {
        if (session == null) return;
        chatListener = listener;
        if (currentSession != null && getSessionOwnerId(session).equals(getSessionOwnerId(currentSession))) return;
        // Works on a copy, so later changes to the caller's item do not change the bound session;
        // both copies get their unread count cleared.
        currentSession = ChatItem.copyOf(session);
        ChatFriendManager.getInstance().clearUnread(currentSession);
        session.setUnreadCount(0);
        currentSession.setUnreadCount(0);
        setCurSessionOwnerId(getSessionOwnerId(currentSession));
        onSessionBound(currentSession);
        // Loads local messages only after the owner id is set, so the loaded list belongs to the
        // new session.
        loadLocalMessages(3, false);
    }

    public abstract String getSessionOwnerId(ChatItem session);

    protected abstract void onSessionBound(ChatItem session);

    /**
     * Undoes bindSession; once the session is null, list changes and receiver filling stop until
     * the next bind.
     */
    public void clearSession() {
        resetCacheNumber(3);
        currentSession = null;
        chatListener = null;
        resetOwnerId();
        removeAsyncMessage(7);
        stopPlayAudioMessage();
    }

    @Override
    public void release() {
        // Session state is cleared before all messages are dropped.
        clearSession();
        clearAllMsg();
    }

    @Override
    public String LogicAudioGetter_getNextAudioId(String previousId) {
        // Marks the next audio message after previousId as read while fetching it; returns null
        // when there is none, which ends playback of the sequence.
        Message2 msg = getAudioMsgAndMakeReaded(3, previousId);
        if (msg != null) {
            return msg.getResUrl();
        }
        return null;
    }

    @Override
    protected void localMessageListChanged(String ownerId, int where, Message2 message) {
        if (currentSession == null) return;
        if (ownerId == null || !ownerId.equals(getSessionOwnerId(currentSession))) return;
        if (chatListener != null) chatListener.onMessageUpdated(message);
    }

    @Override
    protected void localMessageChanged(String ownerId, int where, Message2 message) {
        // An empty or null owner id is skipped. Channel "2" looks up the item by user id, other
        // channels look it up by group id.
        if (ownerId != null && ownerId.length() > 0) {
            ChatFriendManager manager = ChatFriendManager.getInstance();
            ChatItem item;
            if (channelId.equals("2")) {
                item = manager.findByUid(ownerId);
            } else {
                item = manager.findByGid(ownerId);
            }
            // An owner with no item counts as having zero unread.
            int unread = item != null ? item.getUnreadCount() : 0;
            updateLocalMessage(ownerId, unread, message, true);
            if (chatListener != null) chatListener.onMessageUpdated(message);
        }
    }

    /**
     * Only channel "2" updates the friend list; on other channels this does nothing.
     */
    private void updateLocalMessage(String ownerId, int unread, Message2 message, boolean isUpdate) {
        if (channelId.equals("2")) {
            // The currently open session never accumulates unread messages
            int effectiveUnread = (currentSession != null && ownerId.equals(getSessionOwnerId(currentSession))) ? 0 : unread;
            ChatFriendManager.getInstance().addMessage(ownerId, message, effectiveUnread, isUpdate);
        }
    }

    @Override
    protected void newMessageNumberAdded(int where, int unread, Message2 message) {
        updateLocalMessage(message.getOwnerId(), unread, message, false);
    }

    @Override
    protected void setMessageReceiver(Message2 message) {
        // Fills the receiver from the bound session only when no user id is set yet, so a receiver
        // that is already set is kept.
        if (currentSession == null) return;
        Message2.MessageUser receiver = message.getReceiver();
        if (receiver.userId == null) {
            receiver.avatarId = currentSession.getAvatarId();
            receiver.nickname = currentSession.getNickName();
            receiver.userId = "" + currentSession.getUid();
        }
    }

    @Override
    protected void resUploadPercentChanged(int percent, String url, String filePath, Message2 message) {
        if (chatListener != null) {
            chatListener.onUploadPercent(percent, message, filePath);
        }
    }

    @Override
    protected void showAnim(Message2 message) {
        // Only message type 7 reports a thumbnail.
        if (chatListener != null && message != null && message.getMsgType() == 7) {
            chatListener.onThumbnailReady(message.getThumbnailUrl());
        }
    }

    @Override
    protected void newMessageReceived(int where, List<Message2> newMessages) {
    }

    public void sendMissCallMessage(AnchorProfile target) {
        sendMessageToDB(3, 11,
            ResourceUtils.getString(R.string.miss_call), null, null, null,
            target.getUId(), target.getNickName(), target.getHeadImg(), null, 0);
    }

    public void sendChatMessage(String text, String toUserId, String receiverName, String avatarId) {
        // Empty text or an empty recipient sends nothing.
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(toUserId)) return;
        sendMessageToDB(3, 1, text, null, null, null,
            toUserId, receiverName, avatarId, null, 0);
    }

    public SendResult sendMessageWithExtras(String senderId, String toUserId, Message2.MessageLink[] links) {
        // A message addressed to the sender is sent with no destination id; senderId must not be
        // null.
        String destId = (toUserId != null && senderId.equals(toUserId)) ? null : toUserId;
        return sendTextMessage(3, senderId, destId, links);
    }

    public SendResult sendImageToSession(String filePath, String toUserId, int width) {
        return sendImageMessage(3, filePath, toUserId, width);
    }

    public SendResult sendVideoToSession(String videoFilePath, String toUserId, int duration, boolean isGif, String resolution) {
        // An empty recipient returns ERROR before anything is recorded or sent.
        if (toUserId == null || toUserId.length() == 0) {
            return SendResult.ERROR;
        }
        if (isGif) {
            AppSettings.markVideoSent();
        }
        return sendVideoMessage(3, videoFilePath, toUserId, duration, isGif, resolution);
    }

    public SendResult cancelCallMessage(AnchorProfile target) {
        return super.sendCancelCallMsg(3, target.getUId(), target.getNickName(),
            target.getHeadImg(), ResourceUtils.getString(R.string.canceled_call));
    }

    @Override
    public Looper getAsyncThreadLooper() {
        AppLog.logMessage("getAsyncThreadLooper LogicThread.THREAD_CORE_MSG. ");
        // The thread is made again after it ends, so a looper is returned even after the old
        // thread quits; the handler is rebuilt with it so it is tied to the live looper.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            thread = HandlerThreadFactory.create("core_msg");
            asyncHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg == null) {
                        return;
                    }
                    handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
                }
            };
        }
        return thread.getLooper();
    }

    public interface ChatUiListener {
        void onUploadPercent(int percent, Message2 message, String retryUrl);

        void onMessageUpdated(Message2 message);

        void onThumbnailReady(String thumbnailUrl);
    }
}
