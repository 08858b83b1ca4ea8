/*
 * Chat-message logic built on the superclass with the session type "2". It accepts a message only
 * when its sender and receiver ids are present, maps three message types to fixed resource types,
 * and fills a missing receiver from the current session. When a session is bound, it requests the
 * user's profile if none is cached. Most load and notification hooks are empty, and private video
 * status changes are forwarded to the message callback.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.model.ChatItem;

import java.util.ArrayList;

public class VideoGameMessageHandler extends VideoGameMessageLogic
{
    private static VideoGameMessageHandler	instance = null;

    private VideoGameMessageHandler()
    {
        super("2", null);
    }

    /**
     * Creates the single instance lazily with double-checked locking on the class.
     */
    public static VideoGameMessageHandler getInstance()
    {
        if (instance == null)
        {
            synchronized (VideoGameMessageHandler.class)
            {
                if (instance == null)
                {
                    instance = new VideoGameMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 会话所有者
     */
    @Override
    public String getSessionOwnerId(ChatItem session)
    {
        return session.getUid();
    }

    @Override
    protected int asyncGetMessageVideoThumbResType()
    {
        return 107;
    }

    @Override
    protected boolean asyncIsMessageCorrect(Message2 msg)
    {
        // A message is valid only when it, its receiver and its sender exist and both user ids are
        // non-empty and not the string "0". The first failed check returns false.
        boolean isCor = false;
        if (msg == null || msg.getReceiver() == null
                || msg.getSender() == null)
        {
            return isCor;
        }

        if (msg.getReceiver().userId == null
                || msg.getReceiver().userId.length() == 0
                || "0".equals(msg.getReceiver().userId))
        {
            return isCor;
        }

        if (msg.getSender().userId == null
                || msg.getSender().userId.length() == 0
                || "0".equals(msg.getSender().userId))
        {
            return isCor;
        }

        return true;
    }

    @Override
    protected void loadChatMessageCount(int successNum, String userId,
                                        int totalCount)
    {

    }

    @Override
    protected void loadChatUnReadMessage(ArrayList<Message2> list,
            String userId, boolean isSrcMsg)
    {

    }

    @Override
    protected void loadChatMessage(int successNum, ArrayList<Message2> list,
            String userId, boolean loadAll)
    {

    }

    @Override
    protected void newMessageList(String sessionId, int count, Message2 msg)
    {

    }

    @Override
    protected void otherMessageRead(Message2 msg)
    {

    }

    @Override
    protected int asyncGetMessageResType(Message2 msg)
    {
        int type;
        // Types 2, 3 and 4 get fixed resource types; every other type falls back to the superclass
        // mapping.
        switch (msg.getMsgType())
        {
        case 2:
            type = 103;
            break;
        case 3:
            type = 203;
            break;
        case 4:
            type = 303;
            break;
        default:
            type = super.asyncGetMessageResType(msg);
            break;
        }
        return type;
    }

    /**
     * 自己发送消息修改
     */
    @Override
    protected void sendOverMessageChanged(String sessionId, int state,
            Message2 msg)
    {

    }

    @Override
    protected void privateVideoStatus(String filename, int state, Message2 msg)
    {
        // Ignores filename and state and reports the message as loaded, but only when a callback
        // is set.
        if (messageCallback != null)
            messageCallback.onMessageLoaded(msg);
    }

    @Override
    protected void onSessionBound(ChatItem session)
    {
        // Fetches user info only when UserManager has no profile for the session's uid, so known
        // users cause no request.
        if (UserManager.getInstance().getProfile(session.getUid()) == null)
        {
            UserManager.getInstance().requestUserInfo(session.getUid());
        }
    }

    @Override
    protected void setMessageReceiver(Message2 msg)
    {
        // Without a current session the receiver is left as it is.
        if (this.currentSession == null)
        {
            return;
        }
        Message2.MessageUser receiver = msg.getReceiver();
        // Only a receiver with no user id is filled from the session, so a receiver that was set
        // explicitly is kept.
        if (receiver.userId == null)
        {
            receiver.avatarId = this.currentSession.getAvatarId();
            receiver.nickname = this.currentSession.getNickName();
            receiver.userId = this.currentSession.getUid() + "";
        }
    }

}
