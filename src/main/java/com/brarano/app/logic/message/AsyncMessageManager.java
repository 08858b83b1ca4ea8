/*
 * Keeps an in-memory chat history per conversation for one channel and moves messages between the
 * chat socket and the screens. Each instance registers itself in a static list; dispatchPacket
 * parses a JSON packet with Gson and queues it to each instance whose channelId matches. There a
 * HandlerThread sorts the packet into server receipts, call signals and ordinary messages.
 * Outgoing messages are built on the caller's thread, then stored, serialised and sent through
 * MessageManager; images, and videos not from the private album, are sent only after their upload.
 * Screen-facing results reach the subclass hooks on the main looper; history and unread are
 * guarded by the instance lock, controlRequests by its own.
 */
package com.brarano.app.logic.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.brarano.app.async.HandlerThreadFactory;
import com.brarano.app.common.AppConfig;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.request.UploadS3;
import com.brarano.app.logic.request2.TruthGameInfo;
import com.brarano.app.logic.videogame.SendResult;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameSoundPlayer;
import com.brarano.app.logic.videogame.model.VideoGameData;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat message engine of one channel: packets of the chat channel come in through
 * dispatchPacket, are turned into Message2 and kept per conversation owner; messages going out
 * are kept the same way and sent as packets through MessageManager. Changes reach the subclasses
 * through the hooks below, on the main thread.
 */
public abstract class AsyncMessageManager extends AsyncPresenter implements VideoGameSoundPlayer.AudioIdProvider {

    /**
     * what codes of the async handler; MSG_GAME instead travels to the main handler for the
     * subclass's handleMainThreadMessage.
     */
    private static final int MSG_PACKET = 21;
    private static final int MSG_RESET = 23;
    private static final int MSG_SEND = 30;
    private static final int MSG_UPLOADED = 34;
    private static final int MSG_GAME = 36;

    /** The channel of the call in progress (VideoGameChatLogic's). */
    private static final String GAME_CHANNEL = "7";

    // call signals: the header type of a control packet
    private static final int SIGNAL_INCOMING_CALL = 85;
    private static final int SIGNAL_CALL_FINISHED = 86;
    private static final int SIGNAL_CALL_ANSWERED = 95;
    private static final int SIGNAL_MATCH_ACCEPTED = 209;

    /**
     * Every instance ever constructed, copy-on-write so dispatchPacket can iterate while others
     * register.
     */
    private static final List<AsyncMessageManager> managers = new CopyOnWriteArrayList<AsyncMessageManager>();

    protected String channelId;
    protected String curOwnerId;
    protected HandlerThread thread;
    protected Handler asyncHandler;

    private final Handler mainHandler;
    /**
     * Conversation lists keyed by MessageManager.getStorageID(channelId, ownerId), each in arrival
     * order; access goes through synchronized methods.
     */
    private final HashMap<String, List<Message2>> history = new HashMap<String, List<Message2>>();
    /**
     * Unread counts per owner for conversations not open when a message arrived; resetCacheNumber
     * removes the open conversation's count.
     */
    private final HashMap<String, Integer> unread = new HashMap<String, Integer>();
    /**
     * Maps the seq of a sent control packet to the caller's requestId so that onReceipt can route
     * its reply; removed on reply or on send failure.
     */
    private final HashMap<Long, Integer> controlRequests = new HashMap<Long, Integer>();
    /**
     * One counter feeds both message uucids and packet seqs, so the two never reuse a number
     * within this instance.
     */
    private long nextSeq = 1;

    protected AsyncMessageManager(String channelId, SparseIntArray listMaxNumbers) {
        this.channelId = channelId;
        // Main-thread messages are unpacked into handleMainThreadMessage, which subclasses
        // override.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMainThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
            }
        };
        managers.add(this);
    }

    /**
     * Hands one packet of the chat channel to the engines of its channel.
     */
    public static void dispatchPacket(String json) {
        // Malformed JSON is logged and dropped, and a null packet is ignored, so one bad packet
        // never reaches any instance.
        MessagePacket packet;
        try {
            packet = new Gson().fromJson(json, MessagePacket.class);
        } catch (RuntimeException e) {
            AppLog.logMessage("bad chat packet: " + e);
            return;
        }
        if (packet == null) {
            return;
        }
        // The packet's numeric channel is compared as a string, e.g. channel 7 reaches only
        // instances whose channelId is "7".
        String channel = String.valueOf(packet.channel);
        for (AsyncMessageManager manager : managers) {
            if (channel.equals(manager.channelId)) {
                Bundle bundle = new Bundle();
                // Each matching instance gets its own bundle, and the packet is handled later on
                // that instance's async thread.
                bundle.putSerializable("packet", packet);
                manager.sendMessageToAsyncThread(MSG_PACKET, 0, 0, bundle);
            }
        }
    }

    // threads

    public Looper getAsyncThreadLooper() {
        // The thread is created lazily and again if it has terminated; asyncHandler is replaced at
        // the same time, so it always posts to the live thread.
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            thread = HandlerThreadFactory.create("msg_" + channelId);
            asyncHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
                }
            };
        }
        return thread.getLooper();
    }

    protected void sendMessageToAsyncThread(int what, int arg1, int arg2, Bundle bundle) {
        // Called for its side effect: it guarantees that asyncHandler exists and belongs to a
        // running thread before a message is obtained from it.
        getAsyncThreadLooper();
        Message msg = asyncHandler.obtainMessage(what, arg1, arg2);
        if (bundle != null) {
            msg.setData(bundle);
        }
        asyncHandler.sendMessage(msg);
    }

    protected void sendMessageToMainThread(int what, int arg1, int arg2, Bundle bundle) {
        Message msg = mainHandler.obtainMessage(what, arg1, arg2);
        if (bundle != null) {
            msg.setData(bundle);
        }
        mainHandler.sendMessage(msg);
    }

    protected void removeAsyncMessage(int what) {
        // Before the first async message there is no handler, so there is nothing to remove.
        if (asyncHandler != null) {
            asyncHandler.removeMessages(what);
        }
    }

    protected void removeMainMessage(int what) {
        mainHandler.removeMessages(what);
    }

    /**
     * The shorthand used for every hook call, so subclass hooks always run on the main thread.
     */
    private void onMain(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Request replies (uploads) arrive here.
     */
    @Override
    public void onAsynThread(Message msg) {
        // Upload replies come in here and take the same switch as internal messages, which is how
        // MSG_UPLOADED reaches onUploaded.
        handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
    }

    @Override
    public void onMainThread(Message msg) {
    }

    protected void handleAsyncThreadMessage(int what, int param1, int param2, Bundle bundle) {
        switch (what) {
            case MSG_PACKET:
                onPacket((MessagePacket) bundle.getSerializable("packet"));
                break;
            case MSG_RESET:
                // Clears the open conversation's unread count on the async thread, where onPacket
                // also updates the counts.
                resetCacheNumber(3);
                break;
            case MSG_SEND:
                Message2 msg = (Message2) bundle.getSerializable("msg");
                if (msg != null) {
                    // Stored before sending so that a failed send, which changes status on the
                    // same object, is seen in the history too.
                    store(msg);
                    sendPacket(msg);
                }
                break;
            case MSG_UPLOADED:
                onUploaded(bundle);
                break;
            default:
                break;
        }
    }

    protected void handleMainThreadMessage(int what, int param1, int param2, Bundle bundle) {
    }

    // incoming

    private void onPacket(MessagePacket packet) {
        if (packet == null) {
            return;
        }
        // A packet with a result is the server's answer to a packet sent from here, not new
        // messages.
        if (packet.result != null) {
            onReceipt(packet);
            return;
        }
        if (packet.body == null || packet.body.contents == null) {
            return;
        }
        final List<Message2> received = new ArrayList<Message2>();
        for (MessagePacket.ChatMessage content : packet.body.contents) {
            // Contents without both sender and receiver cannot be converted and are skipped
            // silently.
            if (content == null || content.sender == null || content.receiver == null) {
                continue;
            }
            Message2 msg = content.convertToNewUMessage(channelId, packet.header);
            msg.setExtra_params_video_game(content.extra_params);
            if (!asyncIsMessageCorrect(msg)) {
                continue;
            }
            // A non-negative control type marks a call signal; it is handled and neither stored
            // nor counted as unread.
            if (msg.getControllType() >= 0) {
                onCallSignal(msg);
                continue;
            }
            // On the call's own channel each message is also handed to the game handling; it is
            // still stored and counted like any other.
            if (GAME_CHANNEL.equals(channelId)) {
                onGameMessage(msg);
            }
            store(msg);
            received.add(msg);
            final String owner = msg.getOwnerId();
            // Unread counting: with curOwnerId "a", messages from "b" with no prior count report 1
            // and then 2, while messages from "a" report 0 and leave the count unchanged.
            boolean current = owner != null && owner.equals(curOwnerId);
            int count = 0;
            if (!current) {
                Integer n = unread.get(owner);
                count = (n == null ? 0 : n) + 1;
                unread.put(owner, count);
            }
            final int unreadCount = count;
            final Message2 m = msg;
            onMain(new Runnable() {
                @Override
                public void run() {
                    // The open conversation is checked again on the main thread, because
                    // curOwnerId may have changed since the message was counted.
                    if (owner != null && owner.equals(curOwnerId)) {
                        localMessageListChanged(owner, m.getListType(), m);
                    }
                    newMessageNumberAdded(m.getListType(), unreadCount, m);
                    showAnim(m);
                }
            });
        }
        if (!received.isEmpty()) {
            // The whole batch is reported under the list type of its first message.
            final int listType = received.get(0).getListType();
            onMain(new Runnable() {
                @Override
                public void run() {
                    newMessageReceived(listType, received);
                    // a chat message while no screen is shown: the user hears of it by a notification
                    if ("2".equals(channelId) && !MeowApp.isForeground()) {
                        Message2 last = received.get(received.size() - 1);
                        AppUtils.showNotification(last.getSender().nickname, last.getContent(), last.getMsgType(), false, last.getAttach());
                    }
                }
            });
        }
    }

    /**
     * A call signal (a control packet, header tag 2, whose header type is the command of the
     * request that caused it) goes to VideoGameManager; its extra params carry the call's fields.
     */
    private void onCallSignal(final Message2 msg) {
        // Missing extras are replaced by an empty map and stored back on the message, so the
        // handlers below get an empty JSON object rather than null.
        final HashMap<String, String> extras = msg.getExtra_params_video_game() != null
                ? msg.getExtra_params_video_game() : new HashMap<String, String>();
        msg.setExtra_params_video_game(extras);
        final String json = new JSONObject(extras).toString();
        onMain(new Runnable() {
            @Override
            public void run() {
                VideoGameManager manager = VideoGameManager.getInstance();
                // The same extras JSON is parsed both as CallInfo and, for an incoming call, as
                // VideoGameData; an unknown signal type is dropped after parsing.
                VideoGameManager.CallInfo notice = new Gson().fromJson(json, VideoGameManager.CallInfo.class);
                switch (msg.getControllType()) {
                    case SIGNAL_INCOMING_CALL:
                        manager.restoreIncomingCall(new Gson().fromJson(json, VideoGameData.class));
                        break;
                    case SIGNAL_CALL_FINISHED:
                        manager.onCallFinished(msg, notice);
                        break;
                    case SIGNAL_CALL_ANSWERED:
                        manager.onNoticeAccept(msg, notice);
                        break;
                    case SIGNAL_MATCH_ACCEPTED:
                        manager.onHostAccepted(msg, notice);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A message of the call's own channel: a game move (its extra params carry the move) or a
     * text, handed to the subclass on the main thread as message 36.
     */
    private void onGameMessage(Message2 msg) {
        Bundle bundle = new Bundle();
        // Only extras with an "acT" key are parsed into TruthGameInfo; otherwise the bundle
        // carries the message alone.
        if (msg.getExtra_params_video_game() != null && msg.getExtra_params_video_game().containsKey("acT")) {
            String json = new JSONObject(msg.getExtra_params_video_game()).toString();
            bundle.putSerializable("vgInfo", new Gson().fromJson(json, TruthGameInfo.class));
        }
        bundle.putSerializable("msg", msg);
        sendMessageToMainThread(MSG_GAME, 0, 0, bundle);
    }

    /**
     * The server's answer to a packet this side sent: a chat message is now sent, a control
     * request gets its reply.
     */
    private void onReceipt(final MessagePacket packet) {
        // Only ret "0" counts as success; any other value, including null, becomes 1.
        final int ret = "0".equals(packet.result.ret) ? 0 : 1;
        Integer requestId;
        synchronized (controlRequests) {
            // The map is consulted first; a seq found there means a control request, and its reply
            // goes to coreHandlerObserver_responceArrived instead of updating messages.
            requestId = controlRequests.remove(packet.seq);
        }
        if (requestId != null) {
            final int id = requestId;
            onMain(new Runnable() {
                @Override
                public void run() {
                    coreHandlerObserver_responceArrived(id, ret, null, packet);
                }
            });
            return;
        }
        if (packet.body == null || packet.body.contents == null) {
            return;
        }
        for (MessagePacket.ChatMessage content : packet.body.contents) {
            // Receipts are matched to the sent message by the uucid made in newOutgoing, across
            // all conversations; unknown uucids are ignored.
            final Message2 msg = findByUucid(content.uucid);
            if (msg == null) {
                continue;
            }
            msg.setMsgId(String.valueOf(content.msgid));
            msg.setMsgTime(String.valueOf(content.timeline));
            // On success the server's msgid and timeline replace the local placeholders; status
            // becomes 2, or 3 on failure.
            msg.setStatus(ret == 0 ? 2 : 3);
            msg.setSendOverStatus(ret == 0 ? Message2.SEND_OVER_SEND_OK : Message2.SEND_OVER_SEND_NONE);
            final String name = MessageManager.getStorageID(msg.getChannelId(), msg.getOwnerId());
            onMain(new Runnable() {
                @Override
                public void run() {
                    sendOverMessageChanged(name, ret, msg);
                    localMessageListChanged(msg.getOwnerId(), msg.getListType(), msg);
                }
            });
        }
    }

    // storage

    private synchronized List<Message2> listOf(String ownerId) {
        // Creates and keeps an empty list on first use, so lookups of an unknown owner also add an
        // entry.
        String key = MessageManager.getStorageID(channelId, ownerId);
        List<Message2> list = history.get(key);
        if (list == null) {
            list = new ArrayList<Message2>();
            history.put(key, list);
        }
        return list;
    }

    private synchronized void store(Message2 msg) {
        List<Message2> list = listOf(msg.getOwnerId());
        // Duplicates are detected with list.contains, so by Message2's equals, which keeps a
        // re-sent or repeated message from being listed twice.
        if (!list.contains(msg)) {
            list.add(msg);
        }
    }

    private synchronized Message2 findByUucid(String uucid) {
        if (uucid == null) {
            return null;
        }
        // Searches every conversation, because receipts and upload replies do not say which
        // conversation they belong to.
        for (List<Message2> list : history.values()) {
            for (Message2 m : list) {
                if (uucid.equals(m.getUucid())) {
                    return m;
                }
            }
        }
        return null;
    }

    private synchronized Message2 findByVideoUrl(String url) {
        if (url == null) {
            return null;
        }
        // Only the open conversation is searched, so a video url in another conversation is not
        // found.
        for (Message2 m : listOf(curOwnerId)) {
            Message2.MessageMedia media = m.getMedia();
            if (media != null && (url.equals(media.videoUrl) || url.equals(media.localVideoUrl))) {
                return m;
            }
        }
        return null;
    }

    /**
     * The messages of the open conversation, oldest first.
     */
    public synchronized List<Message2> getLocalHistoryMessages(int listType) {
        // Returns a copy taken under the lock, so callers can iterate it while the async thread
        // adds messages.
        return new ArrayList<Message2>(listOf(curOwnerId));
    }

    public void loadLocalMessages(final int listType, boolean loadMore) {
        final ArrayList<Message2> list = new ArrayList<Message2>(getLocalHistoryMessages(listType));
        // The owner is captured now, so the hooks report the conversation the list was taken from
        // even if another opens before they run.
        final String owner = curOwnerId;
        onMain(new Runnable() {
            @Override
            public void run() {
                loadChatMessage(listType, list, owner, false);
                loadChatMessageCount(0, owner, list.size());
            }
        });
    }

    public synchronized void clear(int listType) {
        // Empties the open conversation's list without removing its entry from history.
        listOf(curOwnerId).clear();
    }

    public void deleteCache(int listType, final Message2 msg) {
        synchronized (this) {
            listOf(msg.getOwnerId()).remove(msg);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                localMessageChanged(msg.getOwnerId(), 0, msg);
            }
        });
    }

    protected synchronized void clearAllMsg() {
        history.clear();
        unread.clear();
    }

    protected synchronized void resetCacheNumber(int listType) {
        // With no open conversation there is nothing to reset.
        if (curOwnerId != null) {
            unread.remove(curOwnerId);
        }
    }

    protected void setCurSessionOwnerId(String ownerId) {
        curOwnerId = ownerId;
    }

    protected void resetOwnerId() {
        curOwnerId = null;
    }

    /**
     * The next voice message after previousId in the open conversation, marked as read.
     */
    protected synchronized Message2 getAudioMsgAndMakeReaded(int listType, String previousId) {
        // Trace: with voice messages A, B, C and previousId = A's audioUrl, A sets after and B is
        // marked read and returned; with previousId null, A is returned; after C, null.
        boolean after = previousId == null;
        for (Message2 m : listOf(curOwnerId)) {
            Message2.MessageMedia media = m.getMedia();
            if (m.getMsgType() != 3 || media == null) {
                continue;
            }
            if (after) {
                m.setReaded(true);
                return m;
            }
            if (previousId.equals(media.audioUrl)) {
                after = true;
            }
        }
        return null;
    }

    protected void stopPlayAudioMessage() {
        VideoGameSoundPlayer.stopLoopPlay();
    }

    // private videos

    public void getMessageByVideoUrl(String url) {
        // Nothing is reported when the url is not in the open conversation.
        final Message2 msg = findByVideoUrl(url);
        if (msg != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    privateVideoStatus(msg.getOwnerId(), 0, msg);
                }
            });
        }
    }

    public void updateMessageSave(String url) {
        Message2 msg = findByVideoUrl(url);
        if (msg != null) {
            msg.setHasSavedPrivateVideo(true);
            // Re-reports the updated message through privateVideoStatus with code 0.
            getMessageByVideoUrl(url);
        }
    }

    public void setPrivateVideoBuy(Message2 bought) {
        // The bought message is matched by uucid to the stored instance, and the flag is set on
        // that instance, not on the argument.
        final Message2 msg = findByUucid(bought.getUucid());
        if (msg != null) {
            msg.setHasBuyPrivateVideo(true);
            onMain(new Runnable() {
                @Override
                public void run() {
                    privateVideoStatus(msg.getOwnerId(), 1, msg);
                }
            });
        }
    }

    // outgoing

    private Message2 newOutgoing(int listType, int msgType, String toUserId, String toName, String toAvatar) {
        Message2 msg = new Message2();
        String now = String.valueOf(System.currentTimeMillis());
        msg.setMsgType(msgType);
        msg.setMsgId(now);
        // Unique per instance: uid, send time and the counter, e.g. "u_1700_5" then "u_1700_6"
        // within the same millisecond.
        msg.setUucid(MeowApp.getInstance().getUid() + "_" + now + "_" + (nextSeq++));
        msg.setMsgTime(now);
        msg.setChannelId(channelId);
        msg.setOwnerId(toUserId);
        msg.setListType(listType);
        // An outgoing message starts as read, with status 1 and the "send start" state, until a
        // receipt or a failure changes them.
        msg.setReaded(true);
        msg.setStatus(1);
        msg.setSendOverStatus(Message2.SEND_OVER_SEND_START);
        Message2.MessageUser sender = new Message2.MessageUser();
        sender.userId = MeowApp.getInstance().getUid();
        msg.setSender(sender);
        Message2.MessageUser receiver = new Message2.MessageUser();
        receiver.userId = toUserId;
        receiver.nickname = toName;
        receiver.avatarId = toAvatar;
        msg.setReceiver(receiver);
        return msg;
    }

    private static Message2.MessageMedia textMedia(String text) {
        Message2.MessageMedia media = new Message2.MessageMedia();
        media.text = new Message2.MessageText();
        media.text.value = text;
        return media;
    }

    /**
     * Keeps the message in its conversation, shows it, and sends it.
     */
    private SendResult queue(final Message2 msg) {
        // setMessageReceiver is a hook that subclasses use to fill in the receiver; the owner then
        // falls back to the receiver's id.
        setMessageReceiver(msg);
        if (msg.getOwnerId() == null) {
            msg.setOwnerId(msg.getReceiver().userId);
        }
        // Without an owner the message could not be stored under a conversation, so nothing is
        // queued.
        if (msg.getOwnerId() == null || msg.getOwnerId().length() == 0) {
            return SendResult.ERROR;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", MessageManager.getStorageID(msg.getChannelId(), msg.getOwnerId()));
        bundle.putSerializable("msg", msg);
        // Storing and sending happen on the async thread, while the screen is told at once on the
        // main thread; SUCCESS means queued, not delivered.
        sendMessageToAsyncThread(MSG_SEND, 0, 0, bundle);
        onMain(new Runnable() {
            @Override
            public void run() {
                localMessageChanged(msg.getOwnerId(), 0, msg);
            }
        });
        return SendResult.SUCCESS;
    }

    private void sendPacket(Message2 msg) {
        MessagePacket packet = new MessagePacket();
        // channelId must be a decimal number fitting a byte; a non-numeric id throws
        // NumberFormatException here.
        packet.channel = (byte) Integer.parseInt(channelId);
        synchronized (controlRequests) {
            // Taken under the controlRequests lock, the same one asyncSendControllRequest uses, so
            // the two never hand out the same seq.
            packet.seq = nextSeq++;
        }
        packet.header = new MessagePacket.MessageHeader();
        packet.body = new MessagePacket.MessageBody();
        packet.body.size = 1;
        MessagePacket.ChatMessage content = new MessagePacket.ChatMessage();
        content.uucid = msg.getUucid();
        content.type = (byte) msg.getMsgType();
        content.sender = MessagePacket.MemberInfo.createFromUMember(msg.getSender());
        content.receiver = MessagePacket.MemberInfo.createFromUMember(msg.getReceiver());
        Message2.MessageMedia[] medias = msg.getMedias();
        if (medias != null) {
            content.medias = new MessagePacket.MediaItem[medias.length];
            for (int i = 0; i < medias.length; i++) {
                content.medias[i] = MessagePacket.MediaItem.createFromUMedia(medias[i]);
            }
        }
        if (msg.getExtra_params_video_game() != null) {
            for (java.util.Map.Entry<String, String> e : msg.getExtra_params_video_game().entrySet()) {
                content.addExtraParam(e.getKey(), e.getValue());
            }
        }
        packet.body.contents = new MessagePacket.ChatMessage[]{content};
        // A refused send marks the message failed (status 3) and reports code 1; a send that is
        // accepted waits for the receipt in onReceipt.
        if (!MessageManager.getInstance().send(new Gson().toJson(packet))) {
            msg.setStatus(3);
            msg.setSendOverStatus(Message2.SEND_OVER_SEND_NONE);
            final Message2 failed = msg;
            onMain(new Runnable() {
                @Override
                public void run() {
                    sendOverMessageChanged(MessageManager.getStorageID(failed.getChannelId(), failed.getOwnerId()), 1, failed);
                }
            });
        }
    }

    /**
     * A control request on the chat channel; its reply comes to coreHandlerObserver_responceArrived
     * with the same requestId.
     */
    protected void asyncSendControllRequest(int listType, int requestId, MessagePacket.MessageMeta meta) {
        MessagePacket packet = new MessagePacket();
        packet.channel = (byte) Integer.parseInt(channelId);
        // Registered before sending so that a reply arriving quickly still finds its requestId.
        synchronized (controlRequests) {
            packet.seq = nextSeq++;
            controlRequests.put(packet.seq, requestId);
        }
        packet.header = new MessagePacket.MessageHeader();
        packet.header.tag = 2;
        packet.meta = meta;
        // When the send is refused the entry is removed, and the caller is told with code 1 and
        // null packages, so no reply can be matched later.
        if (!MessageManager.getInstance().send(new Gson().toJson(packet))) {
            synchronized (controlRequests) {
                controlRequests.remove(packet.seq);
            }
            final int id = requestId;
            onMain(new Runnable() {
                @Override
                public void run() {
                    coreHandlerObserver_responceArrived(id, 1, null, null);
                }
            });
        }
    }

    protected void sendMessageToDB(int listType, int msgType, String text, Object imgUrl, Object videoUrl,
                                   Object audioUrl, String toUserId, String toName, String toAvatar,
                                   Object attach, int duration) {
        Message2 msg = newOutgoing(listType, msgType, toUserId, toName, toAvatar);
        // Whatever msgType is given, the message carries only the text medium.
        msg.setMedias(new Message2.MessageMedia[]{textMedia(text)});
        queue(msg);
    }

    /**
     * A text to the bound conversation, with its translation when it has one.
     */
    protected SendResult sendTextMessage(int listType, String text, String transText, Message2.MessageLink[] links) {
        // Empty text is refused before a message is built; a null receiver is filled in by
        // setMessageReceiver in queue.
        if (text == null || text.length() == 0) {
            return SendResult.ERROR;
        }
        // Type 1 is a text message, the type the fake-text path and receipts also use.
        Message2 msg = newOutgoing(listType, 1, null, null, null);
        Message2.MessageMedia media = textMedia(text);
        media.text.transText = transText;
        media.text.links = links;
        msg.setMedias(new Message2.MessageMedia[]{media});
        return queue(msg);
    }

    protected SendResult sendCancelCallMsg(int listType, String toUserId, String toName, String toAvatar, String text) {
        // Type 11 carries the cancel-call text to an explicit receiver rather than the bound
        // conversation.
        Message2 msg = newOutgoing(listType, 11, toUserId, toName, toAvatar);
        msg.setMedias(new Message2.MessageMedia[]{textMedia(text)});
        return queue(msg);
    }

    /**
     * An image to the bound conversation: the scaled copy is uploaded and sent, the original
     * stays local.
     */
    protected SendResult sendImageMessage(int listType, String thumbPath, String imagePath, int where) {
        Message2 msg = newOutgoing(listType, 2, null, null, null);
        Message2.MessageMedia media = new Message2.MessageMedia();
        media.localImgUrl = imagePath;
        media.localThumbnailUrl = thumbPath;
        msg.setMedias(new Message2.MessageMedia[]{media});
        // The thumbnail path, not imagePath, is what is uploaded; imagePath stays as the local
        // image.
        return upload(msg, UploadS3.UploadRequest.UPLOAD_FILETYPE_IMAGE, thumbPath);
    }

    /**
     * A video to the bound conversation. From the private album ("1") both are already in the
     * media store and the message goes out at once; else the video file is uploaded first.
     */
    protected SendResult sendVideoMessage(int listType, String thumbPath, String videoPath, int where, boolean isPrivate, String fromAlbum) {
        // Type 7 marks a private video and type 4 an ordinary one; onUploaded treats every type
        // other than 2 as a video.
        Message2 msg = newOutgoing(listType, isPrivate ? 7 : 4, null, null, null);
        Message2.MessageMedia media = new Message2.MessageMedia();
        media.localThumbnailUrl = thumbPath;
        msg.setMedias(new Message2.MessageMedia[]{media});
        // From the album the paths are used as final urls and the message is queued without
        // upload.
        if ("1".equals(fromAlbum)) {
            media.thumbnailUrl = thumbPath;
            media.videoUrl = videoPath;
            return queue(msg);
        }
        media.localVideoUrl = videoPath;
        return upload(msg, UploadS3.UploadRequest.UPLOAD_FILETYPE_VIDEO, videoPath);
    }

    /**
     * Shows the message at once; it is sent when its file is in the media store.
     */
    private SendResult upload(final Message2 msg, String fileType, String filePath) {
        setMessageReceiver(msg);
        if (msg.getOwnerId() == null) {
            msg.setOwnerId(msg.getReceiver().userId);
        }
        if (filePath == null || msg.getOwnerId() == null || msg.getOwnerId().length() == 0) {
            return SendResult.ERROR;
        }
        // Stored on the caller's thread before the upload starts, so onUploaded can find it later
        // by uucid.
        store(msg);
        onMain(new Runnable() {
            @Override
            public void run() {
                localMessageChanged(msg.getOwnerId(), 0, msg);
            }
        });
        UploadS3.UploadRequest req = new UploadS3.UploadRequest();
        req.setFileType(fileType);
        req.setFilePath(filePath);
        req.setNewMsg(msg);
        // This object is the request's receiver; its reply comes back through onAsynThread.
        RequestManager.getInstance().requestUploadS3(req, this);
        return SendResult.SUCCESS;
    }

    private void onUploaded(Bundle bundle) {
        UploadS3.UploadRequest req = (UploadS3.UploadRequest) bundle.getSerializable("req");
        if (req == null || req.getNewMsg() == null) {
            return;
        }
        final Message2 msg = findByUucid(req.getNewMsg().getUucid());
        if (msg == null) {
            return;
        }
        // A missing result counts as failure (default 1): the message is marked failed (status 3)
        // and not sent.
        if (bundle.getInt("result", 1) != 0) {
            msg.setStatus(3);
            msg.setSendOverStatus(Message2.SEND_OVER_SEND_NONE);
            onMain(new Runnable() {
                @Override
                public void run() {
                    sendOverMessageChanged(MessageManager.getStorageID(msg.getChannelId(), msg.getOwnerId()), 1, msg);
                }
            });
            return;
        }
        // The uploaded key is joined to imageBaseUrl for both images and videos.
        String url = AppConfig.imageBaseUrl + req.getKey();
        Message2.MessageMedia media = msg.getMedia();
        // Type 2 is an image, so its imgUrl is set; any other type gets videoUrl.
        if (msg.getMsgType() == 2) {
            media.imgUrl = url;
        } else {
            media.videoUrl = url;
        }
        msg.setSendOverStatus(Message2.SEND_OVER_UPLOAD_OK);
        onMain(new Runnable() {
            @Override
            public void run() {
                resUploadPercentChanged(100, msg.getOwnerId(), msg.getOwnerId(), msg);
            }
        });
        // Called on the async thread, so the packet goes out right after the 100% progress hook is
        // posted.
        sendPacket(msg);
    }

    /**
     * A text shown as received from the given user; nothing goes out.
     */
    public void sendFakeText(CharSequence text, String fromUserId, String fromName, String fromAvatar) {
        final Message2 msg = new Message2();
        String now = String.valueOf(System.currentTimeMillis());
        msg.setMsgType(1);
        msg.setMsgId(now);
        // No counter in this uucid, so two fake texts from one sender in the same millisecond
        // share one.
        msg.setUucid(fromUserId + "_" + now);
        msg.setMsgTime(now);
        msg.setChannelId(channelId);
        msg.setOwnerId(fromUserId);
        // Fake texts always use list type 3 and status 2, like a delivered incoming message, and
        // are never sent.
        msg.setListType(3);
        msg.setStatus(2);
        Message2.MessageUser sender = new Message2.MessageUser();
        sender.userId = fromUserId;
        sender.nickname = fromName;
        sender.avatarId = fromAvatar;
        msg.setSender(sender);
        Message2.MessageUser receiver = new Message2.MessageUser();
        receiver.userId = MeowApp.getInstance().getUid();
        msg.setReceiver(receiver);
        msg.setMedias(new Message2.MessageMedia[]{textMedia(String.valueOf(text))});
        store(msg);
        final List<Message2> list = new ArrayList<Message2>();
        list.add(msg);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (msg.getOwnerId().equals(curOwnerId)) {
                    localMessageListChanged(msg.getOwnerId(), 3, msg);
                }
                // Reports an unread count of 1 every time, and the unread map is not changed.
                newMessageNumberAdded(3, 1, msg);
                newMessageReceived(3, list);
            }
        });
    }

    // state

    public void clearFlags() {
        // Pending control requests are forgotten, so replies that arrive later fall through to
        // message receipt handling.
        synchronized (controlRequests) {
            controlRequests.clear();
        }
    }

    /**
     * Opens the chat channel again when it is down.
     */
    public void syncMessages() {
        MessageManager.getInstance().initMessages();
    }

    public void release() {
        // Drops all history, unread counts and pending control requests.
        clearAllMsg();
        clearFlags();
    }

    // hooks

    protected boolean asyncIsMessageCorrect(Message2 message) {
        // The base check only rejects null; onPacket skips any message that fails this check.
        return message != null;
    }

    protected int asyncGetMessageResType(Message2 msg) {
        return 0;
    }

    protected int asyncGetMessageVideoThumbResType() {
        return 0;
    }

    public String LogicAudioGetter_getNextAudioId(String previousId) {
        return null;
    }

    public void LogicAudioGetter_audioPlayStoped() {
    }

    /**
     * The voice message of the open conversation with this audio url has been heard.
     */
    public synchronized void LogicAudioGetter_setAudioMsgReaded(String audioId) {
        for (Message2 m : listOf(curOwnerId)) {
            // Every voice message in the open conversation whose resource url equals the id is
            // marked read, not just the first.
            if (m.getMsgType() == 3 && audioId != null && audioId.equals(m.getResUrl())) {
                m.setReaded(true);
            }
        }
    }

    public void coreHandlerObserver_responceArrived(int requestId, int resultCode, Object pkg, Object msgPkg) {
    }

    protected void setMessageReceiver(Message2 message) {
    }

    protected void showAnim(Message2 message) {
    }

    protected void editStatusChanged(String friendId, int totalAmount) {
    }

    protected void prevMessageGetted(int totalCount, boolean newNotify) {
    }

    protected void loadChatMessage(int id, ArrayList<Message2> messages, String belongId, boolean isLoadMore) {
    }

    protected void loadChatMessageCount(int offset, String cursor, int totalSize) {
    }

    protected void loadChatUnReadMessage(ArrayList<Message2> messages, String belongId, boolean isLoadMore) {
    }

    protected void localMessageChanged(String belongId, int count, Message2 message) {
    }

    protected void localMessageListChanged(String belongId, int count, Message2 message) {
    }

    protected void newMessageList(String belongId, int count, Message2 message) {
    }

    protected void newMessageNumberAdded(int id, int count, Message2 message) {
    }

    protected void newMessageReceived(int id, List<Message2> messages) {
    }

    protected void otherMessageRead(Message2 lastmessage) {
    }

    protected void privateVideoStatus(String belongId, int count, Message2 message) {
    }

    protected void resUploadPercentChanged(int percent, String belongId, String totalNumber, Message2 message) {
    }

    protected void sendOverMessageChanged(String id, int newCount, Message2 message) {
    }
}
