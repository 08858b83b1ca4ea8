// Stand-in for the app's server (not served anywhere): HTTP JSON API + WebSocket chat channel on loopback, state in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the paths that common/ApiUrls builds (V1 = /v/1.0.4/t/3/) on 127.0.0.1:port and the chat
 * channel (/app.do?uid=&sid=) on port+1. Every reply is the app's envelope: ret (0 = ok),
 * errinfo, errcode, authorization, data... Codes for phones and mails are written to the log
 * instead of being sent. Third-party sign-in tokens (Google, Facebook) are taken as given.
 * Point the app at it with -Dmeow.server.scheme=http:// -Dmeow.server.host=127.0.0.1:port
 * -Dmeow.ws.scheme=ws:// -Dmeow.ws.host=127.0.0.1:port+1 -Dmeow.media.url=http://127.0.0.1:port/media/
 */
public class StubServer {

    static final String V1 = "/v/1.0.4/t/3/";

    private final int port;
    private HttpServer http;
    private ChatRelay relay;
    final Api api = new Api(this);
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final java.util.Set<String> held = new java.util.HashSet<String>();
    private final Map<String, String> attachments = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, byte[]> media = Collections.synchronizedMap(new HashMap<String, byte[]>());

    public StubServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer(port).start();
    }

    public int getPort() {
        return port;
    }

    public int getChatPort() {
        return port + 1;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        relay = new ChatRelay(new InetSocketAddress(loopback, getChatPort()), this);
        relay.startAndWait();
        log("listening on http://127.0.0.1:" + port + " and ws://127.0.0.1:" + getChatPort());
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (relay != null) {
            relay.shutdown();
            relay = null;
        }
    }

    /** A call signal from one user to another over the chat channel (see ChatRelay.signal). */
    void signal(String from, String to, int type, Map<String, String> fields) {
        relay.signal(from, to, type, fields);
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stubserver] " + line);
    }

    /**
     * Every line written so far (codes included).
     */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    /**
     * Marks an order paid; only a test calls this, the app never can.
     */
    public boolean markOrderPaid(String orderNo) {
        return api.markOrderPaid(orderNo);
    }

    /** A slow network for one path: its replies wait until releaseReplies. */
    public void holdReplies(String path) {
        synchronized (held) {
            held.add(path);
        }
    }

    public void releaseReplies(String path) {
        synchronized (held) {
            held.remove(path);
            held.notifyAll();
        }
    }

    private void waitWhileHeld(String path) {
        synchronized (held) {
            long end = System.currentTimeMillis() + 30000;
            while (held.contains(path) && System.currentTimeMillis() < end) {
                try {
                    held.wait(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** An operator's notice: the next reply at this path (after V1) carries this attach (popup, jumpui). */
    public void attachToNext(String path, String attachJson) {
        attachments.put(path, attachJson);
    }

    /** A host's earning (a call or a gift), as the people on the other side would bring it. */
    public void addDiamonds(String uid, int diamonds, String title) {
        synchronized (api) {
            api.money.add(uid, false, diamonds, title);
        }
    }

    /** Cards given to a user (an admin's gift), written in the user's card record. */
    public void addCards(String uid, int cards, String title) {
        synchronized (api) {
            api.money.add(uid, true, cards, title);
        }
    }

    /** A user sends the host application with their intro video, as their own client does; false if refused. */
    public boolean applyAsHost(String uid, String videoUrl) {
        synchronized (api) {
            return api.match.applyAsHost(uid, videoUrl).get("ret").getAsInt() == 0;
        }
    }

    /** The reviewer approves a host application that is in review. */
    public boolean approveHost(String uid) {
        synchronized (api) {
            return api.money.approveHost(uid);
        }
    }

    /** An account's money state: "vip", "cards", "diamonds", "paypal", "host" (0 none, 2 in review, 1 host), "priceType", "inviteCode". */
    public String money(String uid, String what) {
        synchronized (api) {
            Api.Account a = api.account(uid);
            if (a == null) return null;
            MoneyApi.Wallet w = api.money.wallet(uid);
            switch (what) {
                case "vip": return String.valueOf(w.vipType);
                case "cards": return String.valueOf(a.cardCount);
                case "diamonds": return String.valueOf(a.diamond);
                case "paypal": return w.paypalAccount;
                case "host": return String.valueOf(w.authState);
                case "priceType": return w.priceType;
                case "inviteCode": return a.inviteCode;
                default: return null;
            }
        }
    }

    /** Signs up an account by name and password as that person's own app would; returns its uid. */
    public String signUp(String accountName, String password, String nickname) {
        Call c = new Call();
        c.path = "signup";
        c.body.addProperty("authType", "7");
        c.body.addProperty("accountName", accountName);
        c.body.addProperty("password", password);
        c.body.addProperty("nickname", nickname);
        api.route(c);
        return api.uidOf(accountName);
    }

    /** Whether one account follows another (a test reads the state). */
    public boolean isFollowing(String uid, String tid) {
        return api.isFollowing(uid, tid);
    }

    /** The reports one user made against another, oldest first: the reason id, then ":" and the reported video if any. */
    public List<String> reportsBy(String reporter, String uid) {
        synchronized (api) {
            return api.profiles.reportsBy(reporter, uid);
        }
    }

    /** A field of a user's own profile or settings: nickname, headImg, birthday, gender, showGeo, tags (JSON), phone; null for no such user. */
    public String me(String uid, String what) {
        synchronized (api) {
            Api.Account a = api.byUid.get(uid);
            if (a == null) return null;
            switch (what) {
                case "nickname": return a.nickname;
                case "headImg": return a.headImg;
                case "birthday": return a.birthday;
                case "gender": return String.valueOf(a.gender);
                case "tags": return api.me.tags.containsKey(uid) ? api.me.tags.get(uid).toString() : "";
                case "showGeo": return api.me.showGeo.containsKey(uid) ? api.me.showGeo.get(uid) : "1";
                case "phone": return a.phone;
                default: return null;
            }
        }
    }

    /** The ids of the ended calls a user's call history holds, newest first. */
    public List<String> callHistory(String uid) {
        synchronized (api) {
            return api.me.historyOf(uid);
        }
    }

    /** One user follows another, as the follower's own client does. */
    public void follow(String uid, String tid) {
        synchronized (api) {
            api.byUid.get(uid).following.add(tid);
        }
    }

    /** A user's video or photo put in their album with their own app (type "1" private, "2" public); returns its id. */
    public String addVideo(String owner, String type, String url, String thumbUrl) {
        synchronized (api) {
            return api.profiles.addVideo(owner, type, url, thumbUrl);
        }
    }

    /** The ids of an owner's album items of a type, newest first. */
    public List<String> videosOf(String owner, String type) {
        synchronized (api) {
            return api.profiles.videosOf(owner, type);
        }
    }

    /** Whether a user likes a video. */
    public boolean likes(String uid, String videoId) {
        synchronized (api) {
            java.util.Set<String> fans = api.profiles.likes.get(videoId);
            return fans != null && fans.contains(uid);
        }
    }

    /** A comment a user writes on a video with their own app; returns its id. */
    public String comment(String authorUid, String videoId, String text) {
        synchronized (api) {
            return api.profiles.addComment(videoId, authorUid, text, null);
        }
    }

    /** The comments on a video, oldest first: the author's uid, ":" and the text. */
    public List<String> commentsOn(String videoId) {
        synchronized (api) {
            return api.profiles.commentsOn(videoId);
        }
    }

    /** A gift someone gives a user (in a call or a chat, with their own app). */
    public void giveGift(String toUid, String giftId) {
        synchronized (api) {
            api.profiles.giveGift(toUid, giftId);
        }
    }

    /** A gift one user gives another with their own app; the receiver earns its diamonds. */
    public void sendGift(String fromUid, String toUid, String giftId, int diamonds) {
        synchronized (api) {
            api.money.gift(fromUid, toUid, giftId, diamonds);
        }
    }

    /** The id of the item an owner set as the album cover, or null. */
    public String coverOf(String owner) {
        synchronized (api) {
            return api.profiles.covers.get(owner);
        }
    }

    /** Whether one account has blocked another. */
    public boolean hasBlocked(String uid, String tid) {
        synchronized (api) {
            return api.isBlocked(uid, tid);
        }
    }

    /** Publishes a new version of the app for the version check (a test plays the release). */
    public void publishVersion(String version, String notes, String url, boolean forced) {
        synchronized (api) {
            api.mainTabs.publishVersion(version, notes, url, forced);
        }
    }

    /**
     * A text from one user to another over the chat channel, as the sender's own client sends it.
     */
    public void sendChatText(String fromUid, String toUid, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonObject media = new JsonObject();
        media.add("text", value);
        relay.send(fromUid, toUid, 1, media);
    }

    /**
     * A photo (2), voice (3) or video (4) message from one user to another over the chat channel,
     * naming files the sender's client stored; thumbUrl may be null.
     */
    public void sendChatMedia(String fromUid, String toUid, int type, String url, String thumbUrl) {
        JsonObject media = new JsonObject();
        media.addProperty(type == 2 ? "img_url" : type == 3 ? "audio_url" : "video_url", url);
        if (thumbUrl != null) {
            media.addProperty("thumbnails_url", thumbUrl);
        }
        relay.send(fromUid, toUid, type, media);
    }

    /**
     * A system notice (channel 1, type 101) from the system account "10000" to a user.
     */
    public void sendNotice(String toUid, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonObject media = new JsonObject();
        media.add("text", value);
        relay.send(1, 101, "10000", toUid, 1, media);
    }

    /**
     * The texts (or media urls) of the chat messages delivered to a user so far, oldest first.
     */
    public List<String> chatReceived(String uid) {
        List<String> out = new ArrayList<String>();
        for (JsonObject msg : relay.deliveredTo(uid)) {
            JsonArray medias = msg.has("medias") && msg.get("medias").isJsonArray() ? msg.getAsJsonArray("medias") : new JsonArray();
            String line = "";
            for (JsonElement m : medias) {
                JsonObject media = m.getAsJsonObject();
                if (media.has("text") && media.get("text").isJsonObject() && media.getAsJsonObject("text").has("value")) {
                    line = media.getAsJsonObject("text").get("value").getAsString();
                } else if (media.has("img_url")) {
                    line = media.get("img_url").getAsString();
                } else if (media.has("video_url")) {
                    line = media.get("video_url").getAsString();
                }
            }
            out.add(line);
        }
        return out;
    }

    /** The uid of the account signed up under this name, mail or third-party id, or null. */
    public String uidOf(String accountNameOrAuthId) {
        return api.uidOf(accountNameOrAuthId);
    }

    /** The code last sent to this mail or phone ("+cc number") and not used yet, or null. */
    public String codeFor(String target) {
        return api.codeFor(target);
    }

    /** Adds another user, whom a test then plays (their calls, answers) through this stand-in; their uid. */
    public String addUser(String nickname) {
        synchronized (api) {
            return api.calls.person(nickname).uid;
        }
    }

    /** The id of the call a user is ringing in or talking in, or null. */
    public String activeCall(String uid) {
        synchronized (api) {
            CallApi.Call call = api.calls.activeCallOf(uid);
            return call == null ? null : call.gid;
        }
    }

    /** "ringing", "accepted" or "ended", or null for no such call. */
    public String callState(String gid) {
        synchronized (api) {
            CallApi.Call call = api.calls.find(gid);
            if (call == null) return null;
            return call.state == CallApi.RINGING ? "ringing" : call.state == CallApi.ACCEPTED ? "accepted" : "ended";
        }
    }

    /** The called user answers the call ringing for them, as their own client does; false if none rings. */
    public boolean answerCall(String uid) {
        synchronized (api) {
            CallApi.Call call = api.calls.activeCallOf(uid);
            if (call == null || call.state != CallApi.RINGING || !uid.equals(call.to)) return false;
            api.calls.accept(call);
            return true;
        }
    }

    /** One side ends the call it is in, as its own client does; false if it is in none. */
    public boolean hangUp(String uid) {
        synchronized (api) {
            CallApi.Call call = api.calls.activeCallOf(uid);
            if (call == null) return false;
            api.calls.end(call, uid);
            return true;
        }
    }

    /** A user calls another, as the caller's own client does; the call id, or null if refused. */
    public String placeCall(String fromUid, String toUid) {
        synchronized (api) {
            if (api.calls.activeCallOf(toUid) != null || !api.calls.takesCalls(toUid)) return null;
            return api.calls.ring(fromUid, toUid).gid;
        }
    }

    /** A text one side of a running call sends on the call's channel, as their own client does; false if in no running call. */
    public boolean sendInCall(String fromUid, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonObject media = new JsonObject();
        media.add("text", value);
        return inCall(fromUid, media, null);
    }

    /** A game move (acT, gT and the move's fields) one side of a running call sends on the call's channel, as their own client does. */
    public boolean sendCallMove(String fromUid, Map<String, String> fields) {
        return inCall(fromUid, null, fields);
    }

    /** The sum of the dice a user was dealt in the small game running in their call, or -1. */
    public int diceTotal(String uid) {
        synchronized (api) {
            String gid = activeCall(uid);
            int[] dice = gid == null ? null : api.inCall.diceOf(gid, uid);
            if (dice == null) return -1;
            int sum = 0;
            for (int d : dice) sum += d;
            return sum;
        }
    }

    /** The total a user opened in the small game running in their call, or null. */
    public String openedTotal(String uid) {
        synchronized (api) {
            String gid = activeCall(uid);
            return gid == null ? null : api.inCall.openedBy(gid, uid);
        }
    }

    void deliver(String uid, String packet) {
        relay.deliver(uid, packet);
    }

    /** The game moves (their fields) delivered on the call's channel to a user so far, oldest first. */
    public List<Map<String, String>> callMovesTo(String uid) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (JsonObject msg : relay.deliveredTo(uid)) {
            if (msg.has("extra_params") && msg.get("extra_params").isJsonObject() && msg.getAsJsonObject("extra_params").has("acT")) {
                Map<String, String> move = new HashMap<String, String>();
                for (Map.Entry<String, JsonElement> e : msg.getAsJsonObject("extra_params").entrySet()) {
                    move.put(e.getKey(), e.getValue().getAsString());
                }
                out.add(move);
            }
        }
        return out;
    }

    private boolean inCall(String fromUid, JsonObject media, Map<String, String> fields) {
        String gid = activeCall(fromUid);
        if (gid == null || !"accepted".equals(callState(gid))) return false;
        JsonObject msg = InCallApi.message(fromUid, gid, media, fields);
        relay.deliver(api.inCall.recipient(gid, fromUid, msg), InCallApi.packet(msg));
        log("ws call packet " + fromUid + " -> " + gid);
        return true;
    }

    /** A user switches taking calls on, as their own client does: the random match offers them. */
    public void goLive(String uid) {
        synchronized (api) {
            api.calls.setLive(uid, true);
        }
    }

    /** A user switches taking calls off, as their own client does: the random match no longer offers them. */
    public void goOffline(String uid) {
        synchronized (api) {
            api.calls.setLive(uid, false);
        }
    }

    /** Whether the user takes calls (the host's live switch). */
    public boolean takesCalls(String uid) {
        synchronized (api) {
            return api.calls.takesCalls(uid);
        }
    }

    /** Whether this uid and access token are a live session. */
    public boolean isSession(String uid, String accessToken) {
        return api.isSession(uid, accessToken);
    }

    /** Ends every session of the user, as the server does when a session runs out. */
    public void endSessions(String uid) {
        api.endSessions(uid);
    }

    /** Sets the seconds between position reports that the heartbeat reply asks for. */
    public void setReportInterval(int seconds) {
        synchronized (api) {
            api.services.reportInterval = seconds;
        }
    }

    /** The push id and the place an account reported last: {pushId, latitude, longitude, location}. */
    public String[] reportOf(String uid) {
        synchronized (api) {
            Api.Account a = api.byUid.get(uid);
            return a == null ? null : new String[]{a.pushId, a.latitude, a.longitude, a.location};
        }
    }

    /** Crash logs uploaded so far: file name -> text. */
    public Map<String, String> getCrashLogs() {
        synchronized (api) {
            return new HashMap<String, String>(api.services.crashLogs);
        }
    }

    /** Replaces the chat word filter's words of a category; the list gets a new version. */
    public void setForbiddenWords(String category, String... words) {
        synchronized (api) {
            api.services.forbiddenWords.put(category, java.util.Arrays.asList(words));
            api.services.forbiddenWordsTs++;
        }
    }

    /** Install attribution reports and invite codes received so far. */
    public List<String> getAttributions() {
        synchronized (api) {
            List<String> all = new ArrayList<String>(api.services.attributions);
            all.addAll(api.services.invites);
            return all;
        }
    }

    /**
     * The translations that came with the texts delivered to a user so far ("" for none), oldest first.
     */
    public List<String> chatTranslationsReceived(String uid) {
        List<String> out = new ArrayList<String>();
        for (JsonObject msg : relay.deliveredTo(uid)) {
            String line = "";
            JsonArray medias = msg.has("medias") && msg.get("medias").isJsonArray() ? msg.getAsJsonArray("medias") : new JsonArray();
            for (JsonElement m : medias) {
                JsonObject media = m.getAsJsonObject();
                if (media.has("text") && media.get("text").isJsonObject() && media.getAsJsonObject("text").has("transText")) {
                    line = media.getAsJsonObject("text").get("transText").getAsString();
                }
            }
            out.add(line);
        }
        return out;
    }

    /**
     * The language a user's phone is set to, as their device reports it.
     */
    public void setLanguage(String uid, String language) {
        api.chat.setLanguage(uid, language);
    }

    // HTTP

    /** One call: path after V1, query, JSON body, the caller's account (or null). */
    static class Call {
        String path;
        Map<String, String> query = new HashMap<String, String>();
        JsonObject body = new JsonObject();
        Map<String, String> headers = new HashMap<String, String>();
        Api.Account user;
        String remoteAddress;
        byte[] raw;

        String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement e = body.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] bytes = readAll(ex.getRequestBody());
            if (rawPath.startsWith("/media/")) {
                handleMedia(ex, method, rawPath.substring("/media/".length()), bytes);
                return;
            }
            Call call = new Call();
            String path = URLDecoder.decode(rawPath, "UTF-8");
            call.path = path.startsWith(V1) ? path.substring(V1.length()).trim() : path;
            parseQuery(ex.getRequestURI().getRawQuery(), call.query);
            call.remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
            call.raw = bytes;
            for (String name : new String[]{"uid", "accessToken", "deviceId", "auth_type", "Host"}) {
                String value = ex.getRequestHeaders().getFirst(name);
                if (value != null) {
                    call.headers.put(name, value);
                }
            }
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                call.body = new JsonParser().parse(text).getAsJsonObject();
            } else if (text.contains("=")) {
                Map<String, String> form = new HashMap<String, String>();
                parseQuery(text, form);
                for (Map.Entry<String, String> f : form.entrySet()) {
                    call.body.addProperty(f.getKey(), f.getValue());
                }
            }
            call.user = api.bySession(call.headers.get("uid"), call.headers.get("accessToken"));
            if (call.user == null && call.query.containsKey("session")) {
                call.user = api.bySession(call.query.get("uid"), call.query.get("session"));
            }
            log(method + " " + call.path + (call.user != null ? " as " + call.user.uid : ""));
            waitWhileHeld(call.path);
            JsonObject reply = api.route(call);
            String attach = reply == null ? null : attachments.remove(call.path);
            if (attach != null) {
                reply.add("attach", new JsonParser().parse(attach));
            }
            if (reply == null) {
                send(ex, 404, error("no such endpoint: " + call.path));
            } else {
                send(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            log("error " + e);
            send(ex, 500, error("server error"));
        }
    }

    /**
     * The media store: PUT keeps the uploaded bytes under their key, GET gives them back.
     */
    private void handleMedia(HttpExchange ex, String method, String key, byte[] bytes) throws IOException {
        if ("PUT".equals(method) || "POST".equals(method)) {
            media.put(key, bytes);
            log(method + " media " + key + " (" + bytes.length + " bytes)");
            send(ex, 200, ok());
            return;
        }
        byte[] data = media.get(key);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        return o;
    }

    static JsonObject error(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        o.addProperty("errinfo", info);
        return o;
    }

    static JsonObject error(String info, String errcode) {
        JsonObject o = error(info);
        o.addProperty("errcode", errcode);
        return o;
    }

    static JsonObject okData(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
