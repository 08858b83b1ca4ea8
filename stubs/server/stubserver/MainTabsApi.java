// Part of the server stand-in: the main tabs' endpoints (match types, Discover region lists, version check).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the main tabs; route answers null for a path that is not one of them. Runs inside
 * Api.route, so under Api's lock.
 */
class MainTabsApi {

    private static final int PAGE_SIZE = 20;

    private final Api api;
    /** Match type (0 female, 1 male, 4 super, 5 free) to its price in cards per minute. */
    private final Map<Integer, Integer> matchPrices = new LinkedHashMap<Integer, Integer>();
    private String publishedVersion;
    private String publishedNotes;
    private String publishedUrl;
    private boolean publishedForced;

    MainTabsApi(Api api) {
        this.api = api;
        matchPrices.put(5, 0);
        matchPrices.put(0, 60);
        matchPrices.put(1, 60);
        matchPrices.put(4, 120);
    }

    JsonObject route(StubServer.Call c) {
        switch (c.path) {
            case "yolla/matchtype/list": return matchTypes(c);
            case "rank/top/regionlist": return regionHosts(c);
            case "checkVersion": return checkVersion(c);
            default: return null;
        }
    }

    void setMatchPrice(int type, int price) {
        matchPrices.put(type, price);
    }

    /** Cards per minute of a match type, or -1 for no such type. */
    int matchPrice(int type) {
        Integer price = matchPrices.get(type);
        return price == null ? -1 : price;
    }

    void publishVersion(String version, String notes, String url, boolean forced) {
        publishedVersion = version;
        publishedNotes = notes;
        publishedUrl = url;
        publishedForced = forced;
    }

    private JsonObject matchTypes(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (Map.Entry<Integer, Integer> e : matchPrices.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", e.getKey());
            o.addProperty("price", String.valueOf(e.getValue()));
            items.add(o);
        }
        return StubServer.okData(StubServer.array(items));
    }

    /**
     * Region "0" (Hot): the most followed first, then the newest; any other region (New): the
     * newest first, without the free hosts, which the app puts in front from rank/freelist.
     */
    private JsonObject regionHosts(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(c.param("page")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        final Map<String, Integer> fans = new LinkedHashMap<String, Integer>();
        List<Api.Account> list = new ArrayList<Api.Account>();
        for (Api.Account a : api.byUid.values()) {
            if (a == c.user || c.user.blocked.contains(a.uid)) continue;
            if (!"0".equals(c.param("regionId")) && api.calls.isFree(a.uid)) continue;
            list.add(a);
            fans.put(a.uid, 0);
        }
        for (Api.Account a : api.byUid.values()) {
            for (String uid : a.following) {
                if (fans.containsKey(uid)) fans.put(uid, fans.get(uid) + 1);
            }
        }
        Collections.reverse(list);
        if ("0".equals(c.param("regionId"))) {
            Collections.sort(list, new Comparator<Api.Account>() {
                @Override
                public int compare(Api.Account x, Api.Account y) {
                    return fans.get(y.uid) - fans.get(x.uid);
                }
            });
        }
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (Api.Account a : list.subList(from, to)) {
            items.add(api.profileJson(a, c.user));
        }
        JsonObject reply = StubServer.okData(StubServer.array(items));
        reply.addProperty("more", to < list.size() ? 1 : 0);
        return reply;
    }

    /** Data only when the published version is newer than the caller's. */
    private JsonObject checkVersion(StubServer.Call c) {
        if (publishedVersion == null || !newer(publishedVersion, c.param("version"))) {
            return StubServer.ok();
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", publishedNotes);
        data.addProperty("forceUpdate", publishedForced);
        data.addProperty("updateUrl", publishedUrl);
        return StubServer.okData(data);
    }

    /** Compares dotted versions part by part as numbers; a missing or unreadable one is older. */
    private static boolean newer(String version, String than) {
        if (than == null) return true;
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
