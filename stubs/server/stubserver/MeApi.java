// Part of the server stand-in: the user's own profile and settings, unfollowing in batches, call history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MeApi {

    private final Api api;
    /** showGeo of each user: "1" shows the location, "0" hides it. */
    final Map<String, String> showGeo = new HashMap<String, String>();
    /** Call ids each user deleted from their history. */
    private final Map<String, Set<String>> deletedCalls = new HashMap<String, Set<String>>();

    MeApi(Api api) {
        this.api = api;
    }

    JsonObject route(StubServer.Call c) {
        String p = c.path;
        switch (p) {
            case "user/update": return update(c);
            case "user/settings": return settings(c);
            case "relation/batches/0": return unfollowAll(c);
            default: break;
        }
        String[] parts = p.split("/");
        if (p.startsWith("call/history/") && parts.length == 3 && parts[2].matches("\\d+")) return history(c, parts[2]);
        if (p.startsWith("call/historyDelete/") && parts.length == 3) return deleteHistory(c);
        return null;
    }

    private static JsonObject needSignIn() {
        return StubServer.error("Please sign in", "401");
    }

    /** Changes the fields that are given; the others stay. */
    private JsonObject update(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String nickname = c.param("nickName");
        if (nickname != null && nickname.trim().isEmpty()) return StubServer.error("Nickname is required");
        String gender = c.param("gender");
        if (gender != null) {
            try {
                c.user.gender = Integer.parseInt(gender);
            } catch (NumberFormatException e) {
                return StubServer.error("Bad gender");
            }
        }
        if (nickname != null) c.user.nickname = nickname;
        if (c.param("headImg") != null) c.user.headImg = c.param("headImg");
        if (c.param("birthday") != null) c.user.birthday = c.param("birthday");
        if (c.param("signature") != null) c.user.signature = c.param("signature");
        return StubServer.ok();
    }

    /** A body with showGeo writes it; otherwise the stored value is read. */
    private JsonObject settings(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String value = c.param("showGeo");
        if (value != null) {
            if (!"0".equals(value) && !"1".equals(value)) return StubServer.error("Bad value");
            showGeo.put(c.user.uid, value);
            return StubServer.ok();
        }
        JsonObject data = new JsonObject();
        data.addProperty("showGeo", showGeo.containsKey(c.user.uid) ? showGeo.get(c.user.uid) : "1");
        return StubServer.okData(data);
    }

    private JsonObject unfollowAll(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        if (!c.body.has("uids") || !c.body.get("uids").isJsonArray()) return StubServer.error("No users given");
        for (JsonElement e : c.body.getAsJsonArray("uids")) {
            c.user.following.remove(e.getAsString());
        }
        return StubServer.ok();
    }

    /** type 0 and 1: the user's calls, answered or not; 3: random matches, which the stand-in does not keep. Newest first. */
    private JsonObject history(StubServer.Call c, String type) {
        if (c.user == null) return needSignIn();
        int page = 1;
        try {
            if (c.query.get("page") != null) page = Math.max(1, Integer.parseInt(c.query.get("page")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        Set<String> deleted = deletedCalls.get(c.user.uid);
        List<JsonElement> items = new ArrayList<JsonElement>();
        List<CallApi.Call> calls = api.calls.callsOf(c.user.uid);
        for (int i = calls.size() - 1; i >= 0; i--) {
            CallApi.Call call = calls.get(i);
            if (call.state != CallApi.ENDED || (deleted != null && deleted.contains(call.gid))) continue;
            boolean answered = call.acceptedAt > 0;
            if ("3".equals(type)) continue;
            String peerUid = c.user.uid.equals(call.from) ? call.to : call.from;
            Api.Account peer = api.byUid.get(peerUid);
            JsonObject o = new JsonObject();
            o.addProperty("gid", call.gid);
            o.addProperty("uId", peerUid);
            o.addProperty("nickName", peer != null ? peer.nickname : "");
            o.addProperty("headUrl", peer != null ? peer.headImg : "");
            o.addProperty("isHost", c.user.uid.equals(call.from) ? 1 : 0);
            o.addProperty("endType", answered ? "0" : "1");
            o.addProperty("startTime", String.valueOf(answered ? call.acceptedAt : call.endedAt));
            o.addProperty("playTime", answered ? (int) ((call.endedAt - call.acceptedAt) / 1000) : 0);
            items.add(o);
        }
        int size = 20;
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonObject reply = StubServer.okData(StubServer.array(items.subList(from, to)));
        reply.addProperty("more", to < items.size() ? 1 : 0);
        return reply;
    }

    /** The ids of the calls in a user's history, newest first. */
    List<String> historyOf(String uid) {
        List<String> gids = new ArrayList<String>();
        Set<String> deleted = deletedCalls.get(uid);
        List<CallApi.Call> calls = api.calls.callsOf(uid);
        for (int i = calls.size() - 1; i >= 0; i--) {
            CallApi.Call call = calls.get(i);
            if (call.state == CallApi.ENDED && (deleted == null || !deleted.contains(call.gid))) gids.add(call.gid);
        }
        return gids;
    }

    private JsonObject deleteHistory(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        if (!c.body.has("gids") || !c.body.get("gids").isJsonArray()) return StubServer.error("No calls given");
        Set<String> deleted = deletedCalls.get(c.user.uid);
        if (deleted == null) {
            deleted = new HashSet<String>();
            deletedCalls.put(c.user.uid, deleted);
        }
        JsonArray gids = c.body.getAsJsonArray("gids");
        for (JsonElement e : gids) {
            deleted.add(e.getAsString());
        }
        return StubServer.ok();
    }
}
