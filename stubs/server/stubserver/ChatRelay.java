// Part of the server stand-in: the chat channel, relaying packets between connected users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Each connection opens /app.do?uid=&sid= with the user's uid and access token. A packet
 * (MessagePacket JSON: channel, seq, header, body.contents[ChatMessage], meta) gets a message id
 * and time, goes to every connection of each receiver (kept until the receiver connects when none
 * is open), and comes back to the sender with result ret "0" as its receipt.
 */
class ChatRelay extends WebSocketServer {

    private final StubServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, String> users = new HashMap<WebSocket, String>();
    private final Map<String, List<String>> waiting = new HashMap<String, List<String>>();
    private final Map<String, List<JsonObject>> delivered = new HashMap<String, List<JsonObject>>();
    private long nextMsgId = 1;

    ChatRelay(InetSocketAddress address, StubServer server) {
        super(address);
        this.server = server;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        String uid = query.get("uid");
        if (!server.api.isSession(uid, query.get("sid"))) {
            server.log("ws refused " + uid);
            conn.close(4001, "not signed in");
            return;
        }
        List<String> queued;
        synchronized (this) {
            users.put(conn, uid);
            queued = waiting.remove(uid);
        }
        server.log("ws open " + uid);
        if (queued != null) {
            for (String packet : queued) {
                conn.send(packet);
            }
        }
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String uid = users.remove(conn);
        if (uid != null) {
            server.log("ws closed " + uid);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String sender;
        synchronized (this) {
            sender = users.get(conn);
        }
        if (sender == null) {
            return;
        }
        JsonObject packet;
        try {
            packet = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            server.log("ws bad packet from " + sender);
            return;
        }
        List<String> receivers = new ArrayList<String>();
        JsonObject body = packet.has("body") && packet.get("body").isJsonObject() ? packet.getAsJsonObject("body") : null;
        JsonArray contents = body != null && body.has("contents") && body.get("contents").isJsonArray() ? body.getAsJsonArray("contents") : null;
        if (contents != null) {
            for (JsonElement e : contents) {
                JsonObject msg = e.getAsJsonObject();
                synchronized (this) {
                    msg.addProperty("msgid", nextMsgId++);
                }
                msg.addProperty("timeline", System.currentTimeMillis());
                JsonObject from = msg.has("sender") && msg.get("sender").isJsonObject() ? msg.getAsJsonObject("sender") : new JsonObject();
                from.addProperty("uid", sender);
                msg.add("sender", from);
                if (msg.has("receiver") && msg.get("receiver").isJsonObject()) {
                    JsonElement to = msg.getAsJsonObject("receiver").get("uid");
                    if (to != null && !to.isJsonNull() && !receivers.contains(to.getAsString())) {
                        receivers.add(server.api.inCall.recipient(to.getAsString(), sender, msg));
                    }
                }
            }
        }
        String relayed = packet.toString();
        for (String receiver : receivers) {
            if (server.api.isBlocked(receiver, sender)) {
                continue;
            }
            deliver(receiver, relayed);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ret", "0");
        packet.add("result", result);
        conn.send(packet.toString());
        server.log("ws packet " + sender + " -> " + receivers);
    }

    /**
     * A chat message from one user to another, sent as that user's own client would send it.
     */
    void send(String from, String to, int type, JsonObject media) {
        send(2, 0, from, to, type, media);
    }

    /**
     * A message on the given channel with this header type (2 = chat, 1 = system with 101-111 notices).
     */
    void send(int channel, int headerType, String from, String to, int type, JsonObject media) {
        JsonObject msg = new JsonObject();
        msg.addProperty("uucid", from + "_" + System.nanoTime());
        msg.addProperty("type", type);
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from);
        synchronized (server.api) {
            Api.Account account = server.api.byUid.get(from);
            if (account != null) {
                sender.addProperty("nickName", account.nickname);
            }
        }
        msg.add("sender", sender);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", to);
        msg.add("receiver", receiver);
        JsonArray medias = new JsonArray();
        medias.add(media);
        msg.add("medias", medias);
        JsonObject packet = packet(channel, headerType, 0, msg);
        synchronized (this) {
            msg.addProperty("msgid", nextMsgId++);
        }
        msg.addProperty("timeline", System.currentTimeMillis());
        if (!server.api.isBlocked(to, from)) {
            deliver(to, packet.toString());
        }
        server.log("ws packet " + from + " -> [" + to + "]");
    }

    /**
     * A call signal from one user to another: a control packet (header tag 2) on the one-to-one
     * channel whose header type names the signal; the call's fields go as the message's extra params.
     */
    void signal(String from, String to, int type, Map<String, String> fields) {
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from);
        synchronized (server.api) {
            Api.Account account = server.api.byUid.get(from);
            if (account != null) {
                sender.addProperty("nickName", account.nickname);
                sender.addProperty("avatarUrl", account.headImg);
            }
        }
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", to);
        JsonObject extras = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            extras.addProperty(e.getKey(), e.getValue());
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("uucid", from + "_" + System.nanoTime());
        msg.addProperty("type", 1);
        msg.add("sender", sender);
        msg.add("receiver", receiver);
        msg.add("extra_params", extras);
        synchronized (this) {
            msg.addProperty("msgid", nextMsgId++);
        }
        msg.addProperty("timeline", System.currentTimeMillis());
        deliver(to, packet(2, type, 2, msg).toString());
        server.log("ws signal " + type + " " + from + " -> [" + to + "]");
    }

    /** A channel packet (header type and tag) around one message. */
    static JsonObject packet(int channel, int type, int tag, JsonObject msg) {
        JsonArray contents = new JsonArray();
        contents.add(msg);
        JsonObject body = new JsonObject();
        body.addProperty("size", 1);
        body.add("contents", contents);
        JsonObject header = new JsonObject();
        header.addProperty("type", type);
        header.addProperty("tag", tag);
        JsonObject packet = new JsonObject();
        packet.addProperty("channel", channel);
        packet.addProperty("seq", 0);
        packet.add("header", header);
        packet.add("body", body);
        return packet;
    }

    /**
     * The chat messages (body.contents items) delivered to a user so far.
     */
    synchronized List<JsonObject> deliveredTo(String uid) {
        List<JsonObject> list = delivered.get(uid);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
    }

    void deliver(String uid, String packet) {
        List<WebSocket> open = new ArrayList<WebSocket>();
        synchronized (this) {
            List<JsonObject> got = delivered.get(uid);
            if (got == null) {
                got = new ArrayList<JsonObject>();
                delivered.put(uid, got);
            }
            for (JsonElement e : new JsonParser().parse(packet).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("contents")) {
                got.add(e.getAsJsonObject());
            }
            for (Map.Entry<WebSocket, String> e : users.entrySet()) {
                if (e.getValue().equals(uid)) {
                    open.add(e.getKey());
                }
            }
            if (open.isEmpty()) {
                List<String> queue = waiting.get(uid);
                if (queue == null) {
                    queue = new ArrayList<String>();
                    waiting.put(uid, queue);
                }
                queue.add(packet);
                return;
            }
        }
        for (WebSocket ws : open) {
            ws.send(packet);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        server.log("ws error " + ex);
        started.countDown();
    }
}
