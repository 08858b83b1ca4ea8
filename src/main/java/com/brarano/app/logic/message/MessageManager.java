/*
 * Keeps at most one chat WebSocket alive and reopens it after drops. connect cancels any current
 * socket, creates the two channel engines, builds the url from the signed-in user's uid and
 * session, and opens the socket through RequestManager's shared HTTP client. Close and failure
 * callbacks both go to onClosed. onClosed clears the socket field only when the callback belongs
 * to the current socket, then schedules initMessages on the main looper unless release flagged the
 * close or the user signed out. The socket field is written only inside synchronized methods.
 */
package com.brarano.app.logic.message;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.logic.videogame.VideoGameMessageHandler;
import com.brarano.app.net.RequestManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat channel: one WebSocket to ApiUrls.webSocketUrl, opened after sign-in. Every packet
 * that comes in goes to RequestManager.reciveWSMessage; packets go out through send.
 */
public class MessageManager {

    /**
     * Delay before reopening a dropped channel, in milliseconds (5000 ms = 5 s).
     */
    private static final long RECONNECT_DELAY = 5000L;

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static MessageManager instance = new MessageManager();

    /**
     * Main-looper handler, so reconnect retries run on the UI thread; release drops any retry
     * still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket socket;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return instance;
    }

    public static void connectWebsocket() {
        getInstance().connect();
    }

    /**
     * Name under which one conversation's messages are kept: channel and owner.
     */
    public static String getStorageID(String channelId, String ownerId) {
        return channelId + "_" + ownerId;
    }

    /**
     * Cancelling first keeps one channel; the old socket's later callback no longer matches socket
     * and is ignored by onClosed.
     */
    private synchronized void connect() {
        if (socket != null) {
            socket.cancel();
        }
        // the engines of the channels listen before the first packet comes in
        VideoGameMessageHandler.getInstance();
        UnreadMessageManager.getInstance();
        MeowApp app = MeowApp.getInstance();
        // uid fills the first placeholder of the url format and session the second.
        String url = String.format(ApiUrls.webSocketUrl, app.getUid(), app.getSession());
        AppLog.logMessage("ws connect");
        socket = RequestManager.getInstance().getHttpClient()
                .newWebSocket(new Request.Builder().url(url).build(), new ChannelListener());
    }

    /**
     * Opens the channel again when it is down and the user is signed in.
     */
    public void initMessages() {
        // Does nothing while a socket exists, so a delayed retry arriving after a reconnect adds
        // no second socket.
        if (socket == null && MeowApp.isLoggedIn()) {
            connect();
        }
    }

    public synchronized boolean isConnected() {
        // True as soon as a socket is created, before the OkHttp handshake has finished.
        return socket != null;
    }

    /**
     * Sends one packet; false when the channel is down.
     */
    public synchronized boolean send(String packet) {
        return socket != null && socket.send(packet);
    }

    public synchronized void release() {
        // Flag makes onClosed skip the retry; clearing the handler drops one already waiting.
        RequestManager.setActiveWsClose(true);
        handler.removeCallbacksAndMessages(null);
        if (socket != null) {
            // 1000 is the normal-closure code; nulling socket right away makes the coming onClosed
            // callback see a stale socket and return.
            socket.close(1000, "release");
            socket = null;
        }
    }

    private synchronized void onClosed(WebSocket webSocket) {
        // Callbacks from a cancelled or released socket must not clear a newer one.
        if (socket != webSocket) {
            return;
        }
        socket = null;
        if (!RequestManager.isActiveWsClose() && MeowApp.isLoggedIn()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMessages();
                }
            }, RECONNECT_DELAY);
        }
    }

    private class ChannelListener extends WebSocketListener {

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            RequestManager.getInstance().reciveWSMessage(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the server's close lets OkHttp finish the handshake and call onClosed.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            AppLog.logMessage("ws closed " + code);
            MessageManager.this.onClosed(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            AppLog.logMessage("ws failure " + t);
            // A failure takes the same path as a close, so it also triggers the delayed retry.
            MessageManager.this.onClosed(webSocket);
        }
    }
}
