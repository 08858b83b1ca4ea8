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

    /** The personal tags a user may choose from: group title, then id and title of each tag. */
    final Map<String, String[][]> tagGroups = new java.util.LinkedHashMap<String, String[][]>();
    /** The tags each user chose, as the app sent them. */
    final Map<String, JsonArray> tags = new HashMap<String, JsonArray>();

    MeApi(Api api) {
        this.api = api;
        tagGroups.put("Hobbies", new String[][]{{"1", "Music"}, {"2", "Travel"}, {"3", "Sports"}});
        tagGroups.put("Character", new String[][]{{"4", "Funny"}, {"5", "Quiet"}});
    }

    JsonObject route(StubServer.Call c) {
        String p = c.path;
        switch (p) {
            case "user/update": return update(c);
            case "user/settings": return settings(c);
            case "relation/batches/0": return unfollowAll(c);
            case "tag/list": return tagList(c);
            case "tag/submit/custom": return submitTags(c);
            case "videogame/anchor/level": return level(c);
            case "videogame/lvconfig": return levels(c);
            default: break;
        }
        String[] parts = p.split("/");
        if (p.startsWith("call/history/") && parts.length == 3 && parts[2].matches("[013]")) return history(c, parts[2]);
        if ((p.startsWith("contribution/list/") || p.startsWith("rich/list/")) && parts.length == 3) return ranking(c, parts[0].equals("rich"), parts[2]);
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

    private JsonObject tagList(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        List<JsonElement> groups = new ArrayList<JsonElement>();
        for (Map.Entry<String, String[][]> e : tagGroups.entrySet()) {
            JsonArray list = new JsonArray();
            for (String[] t : e.getValue()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", t[0]);
                tag.addProperty("title", t[1]);
                list.add(tag);
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", e.getKey());
            group.add("tags", list);
            groups.add(group);
        }
        return StubServer.okData(StubServer.array(groups));
    }

    private JsonObject submitTags(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        if (!c.body.has("tagList") || !c.body.get("tagList").isJsonArray()) return StubServer.error("No tags given");
        tags.put(c.user.uid, c.body.getAsJsonArray("tagList"));
        return StubServer.ok();
    }

    /** The lowest diamond count of each level, from level 1. */
    static final int[] LEVEL_DIAMONDS = {0, 500, 2000, 5000};
    /** The top level's last diamond count: the app reads every level's maxDiamond as a number. */
    static final int TOP_LEVEL_MAX_DIAMONDS = 99999;

    /** Hosts earn a diamond for each card spent on them, at every level. */
    static final String REWARD_PERCENT = "100%";

    /** The level of a user who holds these diamonds. */
    static int levelOf(int diamond) {
        int lv = 1;
        while (lv < LEVEL_DIAMONDS.length && diamond >= LEVEL_DIAMONDS[lv]) lv++;
        return lv;
    }

    /** A level's diamond range, the highest call price and the host's share. */
    private static JsonObject levelJson(int lv) {
        JsonObject o = new JsonObject();
        o.addProperty("lvNum", String.valueOf(lv));
        o.addProperty("minDiamond", String.valueOf(LEVEL_DIAMONDS[lv - 1]));
        o.addProperty("maxDiamond", String.valueOf(lv < LEVEL_DIAMONDS.length ? LEVEL_DIAMONDS[lv] - 1 : TOP_LEVEL_MAX_DIAMONDS));
        o.addProperty("maxCard", String.valueOf(MoneyApi.price("1")));
        o.addProperty("rewardPercent", REWARD_PERCENT);
        return o;
    }

    /** The user's level, from the diamonds they hold, the diamonds of the next level, and their call price. */
    private JsonObject level(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        int lv = levelOf(c.user.diamond);
        JsonObject data = levelJson(lv);
        data.addProperty("diamond", String.valueOf(c.user.diamond));
        data.addProperty("leveScoreDesc", lv < LEVEL_DIAMONDS.length
                ? (LEVEL_DIAMONDS[lv] - c.user.diamond) + " diamonds to LV." + (lv + 1) : "Top level");
        MoneyApi.Wallet w = api.money.wallet(c.user.uid);
        data.addProperty("priceSwicth", w.priceType);
        data.addProperty("priceUnit", MoneyApi.PRICE_UNIT);
        data.addProperty("firstPrice", String.valueOf(MoneyApi.price("1")));
        data.addProperty("firstPriceUnit", MoneyApi.PRICE_UNIT);
        return StubServer.okData(data);
    }

    private JsonObject levels(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (int lv = 1; lv <= LEVEL_DIAMONDS.length; lv++) {
            items.add(levelJson(lv));
        }
        return StubServer.okData(StubServer.array(items));
    }

    /**
     * Type 1: today, 2: the last seven days, 3: all time. The contribution list ranks users by the
     * diamonds they earned, the rich list by the cards they spent.
     */
    private JsonObject ranking(StubServer.Call c, boolean rich, String type) {
        if (c.user == null) return needSignIn();
        long since;
        if ("1".equals(type)) {
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.set(java.util.Calendar.HOUR_OF_DAY, 0);
            day.set(java.util.Calendar.MINUTE, 0);
            day.set(java.util.Calendar.SECOND, 0);
            day.set(java.util.Calendar.MILLISECOND, 0);
            since = day.getTimeInMillis();
        } else if ("2".equals(type)) {
            since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        } else if ("3".equals(type)) {
            since = 0;
        } else {
            return StubServer.error("Unknown ranking " + type);
        }
        final Map<String, Integer> totals = new HashMap<String, Integer>();
        for (Api.Account a : api.byUid.values()) {
            MoneyApi.Wallet w = api.money.wallet(a.uid);
            int sum = 0;
            for (MoneyApi.Entry e : rich ? w.cards : w.diamonds) {
                if (e.time < since) continue;
                if (rich && e.offset < 0) sum -= e.offset;
                if (!rich && e.offset > 0) sum += e.offset;
            }
            if (sum > 0) totals.put(a.uid, sum);
        }
        List<String> uids = new ArrayList<String>(totals.keySet());
        java.util.Collections.sort(uids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return totals.get(b) - totals.get(a);
            }
        });
        int page = 1;
        int size = 30;
        try {
            if (c.query.get("page") != null) page = Math.max(1, Integer.parseInt(c.query.get("page")));
            if (c.query.get("size") != null) size = Math.max(1, Integer.parseInt(c.query.get("size")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        int from = Math.min((page - 1) * size, uids.size());
        int to = Math.min(from + size, uids.size());
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (String uid : uids.subList(from, to)) {
            Api.Account a = api.byUid.get(uid);
            JsonObject o = new JsonObject();
            o.addProperty("uId", a.uid);
            o.addProperty("nickName", a.nickname);
            o.addProperty("headImg", a.headImg);
            o.addProperty("gender", a.gender);
            o.addProperty("birthday", a.birthday);
            o.addProperty("diamond", totals.get(uid));
            items.add(o);
        }
        JsonObject reply = StubServer.okData(StubServer.array(items));
        reply.addProperty("more", to < uids.size() ? "1" : "0");
        return reply;
    }
}
