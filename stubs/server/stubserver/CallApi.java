// Part of the server stand-in: video calls between users (ring, accept, heartbeat, hang up) and the hosts' call switch.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A call is placed by the caller (videogame/viewer/call), rings until the called user enters it
 * (videogame/anchor/call) or either side ends it (user/check_call); the caller learns of the
 * answer from game/heartbeat. Runs inside Api.route, so under Api's lock.
 */
class CallApi {

    static final int RINGING = 0;
    static final int ACCEPTED = 1;
    static final int ENDED = 2;

    // the signals the other side gets over the chat channel: the command of the request behind each
    static final int SIGNAL_INCOMING_CALL = 85;
    static final int SIGNAL_CALL_FINISHED = 86;
    static final int SIGNAL_CALL_ANSWERED = 95;

    /** Seconds of talk a call starts with. */
    static final int CALL_SECONDS = 120;

    static class Call {
        String gid;
        String from;
        String to;
        int state = RINGING;
        long acceptedAt;
        long endedAt;
        /** Talk time bought during the call. */
        int addedSeconds;
        String endedBy;
        /** uid -> the stream it last reported in this call's room */
        final Map<String, String> streams = new LinkedHashMap<String, String>();
    }

    private final Api api;
    private final StubServer server;
    private final Map<String, Call> calls = new LinkedHashMap<String, Call>();
    /** Users who switched taking calls off. */
    private final Set<String> offline = new HashSet<String>();
    /** Users who switched taking calls on: the random match offers them. */
    private final Set<String> live = new LinkedHashSet<String>();
    /** uid -> the users random match offered them, the latest last */
    private final Map<String, List<String>> matched = new HashMap<String, List<String>>();
    /** Users waiting in random match with no one offered, since when. */
    private final Map<String, Long> waiting = new LinkedHashMap<String, Long>();
    private int nextGid = 1;
    private int nextPerson = 1;

    CallApi(Api api, StubServer server) {
        this.api = api;
        this.server = server;
    }

    JsonObject route(StubServer.Call c) {
        switch (c.path) {
            case "videogame/viewer/call": return placeCall(c);
            case "videogame/anchor/call": return enterCall(c);
            case "game/heartbeat": return heartbeat(c);
            case "user/check_call": return endCall(c);
            case "user/callstatus": return callStatus(c);
            case "zego/heartbeat": return streamStatus(c);
            case "rank/freelist": return freeHosts(c);
            case "videogame/match/choice": return matchChoice(c);
            case "videogame/match/accept": return matchAccept(c);
            case "matchheartbeat": return matchHeartbeat(c);
            default: break;
        }
        if (c.path.startsWith("videogame/orderstate/")) return orderState(c, c.path.substring("videogame/orderstate/".length()));
        return null;
    }

    /** An account for a person a test plays through the stand-in (another user's own client). */
    Api.Account person(String nickname) {
        Api.Account a = new Api.Account();
        a.uid = String.valueOf(200000 + nextPerson++);
        a.nickname = nickname;
        a.birthday = "2000-01-01";
        api.byUid.put(a.uid, a);
        server.log("person " + a.uid + " " + nickname);
        return a;
    }

    Call find(String gid) {
        return calls.get(gid);
    }

    /** The call a user is ringing in or talking in, or null. */
    Call activeCallOf(String uid) {
        for (Call call : calls.values()) {
            if (call.state != ENDED && (uid.equals(call.from) || uid.equals(call.to))) {
                return call;
            }
        }
        return null;
    }

    boolean takesCalls(String uid) {
        return !offline.contains(uid);
    }

    Call ring(String from, String to) {
        Call call = new Call();
        call.gid = "g" + (nextGid++);
        call.from = from;
        call.to = to;
        calls.put(call.gid, call);
        server.log("call " + call.gid + " " + from + " -> " + to);
        Api.Account caller = api.byUid.get(from);
        Api.Account called = api.byUid.get(to);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("uid", from);
        fields.put("nickName", caller == null ? "" : caller.nickname);
        fields.put("avatar", caller == null ? "" : caller.headImg);
        fields.put("peerUid", to);
        fields.put("peerNickName", called == null ? "" : called.nickname);
        fields.put("peerAvatar", called == null ? "" : called.headImg);
        fields.put("gameId", call.gid);
        fields.put("callType", "2");
        fields.put("timer", String.valueOf(CALL_SECONDS));
        fields.put("toneOn", "true");
        server.signal(from, to, SIGNAL_INCOMING_CALL, fields);
        return call;
    }

    void accept(Call call) {
        call.state = ACCEPTED;
        call.acceptedAt = System.currentTimeMillis();
        server.log("call " + call.gid + " accepted");
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("gid", call.gid);
        fields.put("accept", "0");
        fields.put("timer", String.valueOf(CALL_SECONDS));
        server.signal(call.to, call.from, SIGNAL_CALL_ANSWERED, fields);
    }

    void end(Call call, String by) {
        if (call.state == ENDED) {
            return;
        }
        call.state = ENDED;
        call.endedAt = System.currentTimeMillis();
        call.endedBy = by;
        server.log("call " + call.gid + " ended by " + by);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("gid", call.gid);
        fields.put("offset", "0");
        server.signal(by, by.equals(call.from) ? call.to : call.from, SIGNAL_CALL_FINISHED, fields);
    }

    private int remaining(Call call) {
        if (call.state != ACCEPTED) {
            return CALL_SECONDS;
        }
        long spent = (System.currentTimeMillis() - call.acceptedAt) / 1000;
        return (int) Math.max(0, CALL_SECONDS + call.addedSeconds - spent);
    }

    private JsonObject callInfo(Call call, Api.Account peer) {
        JsonObject o = api.profileJson(peer, null);
        o.addProperty("tid", call.to);
        o.addProperty("gid", call.gid);
        o.addProperty("timer", remaining(call));
        o.addProperty("waitTime", 10);
        o.addProperty("callTime", 60);
        o.addProperty("expriseTime", 60);
        o.addProperty("notice", "");
        return o;
    }

    private static JsonObject refused(String title, String subTitle, int status) {
        JsonObject reply = StubServer.error(title);
        JsonObject errdata = new JsonObject();
        errdata.addProperty("title", title);
        errdata.addProperty("subTitle", subTitle);
        errdata.addProperty("status", status);
        reply.add("errdata", errdata);
        return reply;
    }

    private JsonObject placeCall(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        String tid = c.param("tid");
        Api.Account host = tid == null ? null : api.byUid.get(tid);
        if (host == null) return StubServer.error("No such user");
        if (host == c.user) return StubServer.error("You cannot call yourself");
        if (host.blocked.contains(c.user.uid)) return refused("Not available", "This user cannot be called", 101);
        if (!takesCalls(host.uid)) return refused("Offline", "This user is not taking calls now", 101);
        if (activeCallOf(host.uid) != null) return refused("Busy", "This user is in another call", 102);
        Call old = activeCallOf(c.user.uid);
        if (old != null) end(old, c.user.uid);
        Call call = ring(c.user.uid, host.uid);
        return StubServer.okData(callInfo(call, host));
    }

    /** The called user enters the call. */
    private JsonObject enterCall(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Call call = calls.get(c.param("gid"));
        if (call == null) return StubServer.error("No such call");
        if (!c.user.uid.equals(call.to) && !c.user.uid.equals(call.from)) return StubServer.error("Not your call");
        if (call.state == ENDED) return StubServer.error("The call has ended");
        if (call.state == RINGING) accept(call);
        return StubServer.ok();
    }

    private JsonObject heartbeat(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Call call = calls.get(c.param("gid"));
        if (call == null) return StubServer.error("No such call");
        if (call.state == ENDED) return StubServer.error("The call has ended");
        JsonObject data = new JsonObject();
        data.addProperty("accepted", call.state == ACCEPTED);
        data.addProperty("gameId", call.gid);
        data.addProperty("timer", remaining(call));
        return StubServer.okData(data);
    }

    private JsonObject endCall(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Call call = calls.get(c.param("gid"));
        if (call == null) return StubServer.error("No such call");
        if (!c.user.uid.equals(call.to) && !c.user.uid.equals(call.from)) return StubServer.error("Not your call");
        end(call, c.user.uid);
        return StubServer.ok();
    }

    /** A call the user is in (callType 1 talking, 2 ringing), for restoring it. */
    private JsonObject callStatus(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Call call = activeCallOf(c.user.uid);
        if (call == null) return StubServer.ok();
        Api.Account from = api.byUid.get(call.from);
        Api.Account to = api.byUid.get(call.to);
        JsonObject data = new JsonObject();
        data.addProperty("uid", from.uid);
        data.addProperty("nickName", from.nickname);
        data.addProperty("avatar", from.headImg);
        data.addProperty("peerUid", to.uid);
        data.addProperty("peerNickName", to.nickname);
        data.addProperty("peerAvatar", to.headImg);
        data.addProperty("gameId", call.gid);
        data.addProperty("callType", call.state == ACCEPTED ? 1 : 2);
        data.addProperty("timer", remaining(call));
        data.addProperty("toneOn", true);
        return StubServer.okData(data);
    }

    /** The host's switch: type 1 takes calls, 0 does not. */
    private JsonObject orderState(StubServer.Call c, String type) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        if ("0".equals(type)) {
            offline.add(c.user.uid);
            live.remove(c.user.uid);
        } else if ("1".equals(type)) {
            offline.remove(c.user.uid);
            live.add(c.user.uid);
        } else {
            return StubServer.error("Unknown state " + type);
        }
        return StubServer.ok();
    }

    /** A client's report of its stream in a call's room. */
    private JsonObject streamStatus(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Call call = calls.get(c.param("gid"));
        if (call == null) return StubServer.error("No such call");
        if (!empty(c.param("stream"))) call.streams.put(c.user.uid, c.param("stream"));
        return StubServer.ok();
    }

    /** Approved hosts taking calls and free now, which the app shows in front of Discover's New region. */
    private JsonObject freeHosts(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        List<com.google.gson.JsonElement> items = new ArrayList<com.google.gson.JsonElement>();
        for (Api.Account a : api.byUid.values()) {
            if (a == c.user || !isFree(a.uid) || c.user.blocked.contains(a.uid)) continue;
            items.add(api.profileJson(a, c.user));
        }
        return StubServer.okData(StubServer.array(items));
    }

    /** An approved host taking calls and in none now: one of the free hosts. */
    boolean isFree(String uid) {
        return api.money.wallet(uid).authState == 1 && takesCalls(uid) && activeCallOf(uid) == null;
    }

    /** A user's own client switches taking calls on or off (the host's live switch). */
    void setLive(String uid, boolean on) {
        if (on) {
            offline.remove(uid);
            live.add(uid);
        } else {
            offline.add(uid);
            live.remove(uid);
        }
    }

    /** Whether a candidate fits a match type: 0 women, 1 men, 4 and 5 anyone. */
    private static boolean fits(Api.Account a, int matchType) {
        if (matchType == 0) return a.gender == 0;
        if (matchType == 1) return a.gender == 1;
        return true;
    }

    private static int matchType(StubServer.Call c) {
        try {
            return Integer.parseInt(c.param("matchType"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Random match: a live user of the asked type, free and not blocked either way, the one offered
     * to this user least lately first; none, and the user waits.
     */
    private JsonObject matchChoice(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        int type = matchType(c);
        if (type < 0) return StubServer.error("Bad match type");
        List<String> offered = matched.get(c.user.uid);
        if (offered == null) {
            offered = new ArrayList<String>();
            matched.put(c.user.uid, offered);
        }
        Api.Account pick = null;
        int pickRank = Integer.MAX_VALUE;
        for (String uid : live) {
            Api.Account a = api.byUid.get(uid);
            if (a == null || a == c.user || !fits(a, type) || activeCallOf(uid) != null
                    || a.blocked.contains(c.user.uid) || c.user.blocked.contains(uid)) continue;
            int rank = offered.indexOf(uid);
            if (pick == null || rank < pickRank) {
                pick = a;
                pickRank = rank;
            }
        }
        if (pick == null) {
            waiting.put(c.user.uid, System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("matchWaitTime", 5);
            return StubServer.okData(data);
        }
        waiting.remove(c.user.uid);
        offered.remove(pick.uid);
        offered.add(pick.uid);
        server.log("match " + c.user.uid + " offered " + pick.uid);
        JsonObject data = api.profileJson(pick, c.user);
        api.match.describe(data, pick, c.user);
        data.addProperty("matchWaitTime", 5);
        return StubServer.okData(data);
    }

    /**
     * The user takes the offered match: it rings the other side. A priced match type needs VIP
     * or the cards for a minute.
     */
    private JsonObject matchAccept(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        int type = matchType(c);
        int price = api.mainTabs.matchPrice(type);
        if (price < 0) return StubServer.error("Bad match type");
        if (price > 0 && api.money.wallet(c.user.uid).vipType == 0 && c.user.cardCount < price) {
            return refusedWith("Not enough cards", "Become VIP or buy cards to match", 102, "300017");
        }
        Api.Account host = api.byUid.get(c.param("tid"));
        if (host == null) return StubServer.error("No such user");
        if (api.match.starGate(c.user, host) != null) return api.match.starGate(c.user, host);
        if (!live.contains(host.uid) || activeCallOf(host.uid) != null) {
            return refusedWith("Left", "This user has left", 101, "200119");
        }
        Call old = activeCallOf(c.user.uid);
        if (old != null) end(old, c.user.uid);
        waiting.remove(c.user.uid);
        Call call = ring(c.user.uid, host.uid);
        JsonObject data = callInfo(call, host);
        data.addProperty("waitTime", 10);
        return StubServer.okData(data);
    }

    private JsonObject matchHeartbeat(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        if (waiting.containsKey(c.user.uid)) waiting.put(c.user.uid, System.currentTimeMillis());
        return StubServer.ok();
    }

    private static JsonObject refusedWith(String title, String subTitle, int status, String errcode) {
        JsonObject reply = refused(title, subTitle, status);
        reply.addProperty("errcode", errcode);
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }


    List<Call> callsOf(String uid) {
        List<Call> out = new ArrayList<Call>();
        for (Call call : calls.values()) {
            if (uid.equals(call.from) || uid.equals(call.to)) out.add(call);
        }
        return out;
    }
}
