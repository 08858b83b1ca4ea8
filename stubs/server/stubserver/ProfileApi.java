// Part of the server stand-in: report reasons and user reports, album purchase and cover, video likes and comments.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ProfileApi {

    private final Api api;
    /** The reasons a user may be reported for: id, text. */
    final List<String[]> reasons = new ArrayList<String[]>();
    /** Each report: reporter, reported uid, reason id, what was reported (a video id, or null). */
    final List<String[]> reports = new ArrayList<String[]>();

    /** Cards a private video costs unless its owner set another price. */
    static final int PRIVATE_VIDEO_PRICE = 10;
    /** Video id -> price in cards. */
    final Map<String, Integer> prices = new HashMap<String, Integer>();
    /** "viewer/video id" of each private video bought. */
    final Set<String> bought = new HashSet<String>();
    /** Video id -> the users who like it. */
    final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
    /** Receiver -> gift id -> how many of that gift they received. */
    final Map<String, Map<String, Integer>> giftsReceived = new HashMap<String, Map<String, Integer>>();
    /** Owner -> the id of the video set as the cover. */
    final Map<String, String> covers = new HashMap<String, String>();
    /** Video id -> its comments, oldest first: id, author uid, text, time, the id of the comment answered (or null). */
    final Map<String, List<String[]>> comments = new HashMap<String, List<String[]>>();
    private int nextCommentId = 1;
    /** Comments in one page of the list. */
    static final int COMMENT_PAGE = 20;

    ProfileApi(Api api) {
        this.api = api;
        reasons.add(new String[]{"1", "Nudity"});
        reasons.add(new String[]{"2", "Harassment"});
        reasons.add(new String[]{"3", "Fake profile"});
        reasons.add(new String[]{"4", "Spam"});
    }

    JsonObject route(StubServer.Call c) {
        switch (c.path) {
            case "videogame/reportConfig": return reasons(c);
            case "report/user": return report(c);
            case "album/setcover": return setCover(c);
            case "video/like": return like(c, true);
            case "video/dislike": return like(c, false);
            case "social/share/content": return shareContent(c);
            case "video/comment/save": return saveComment(c);
            default: break;
        }
        String[] parts = c.path.split("/");
        if (c.path.startsWith("album/buy/") && parts.length == 3) return buy(c, parts[2]);
        if (c.path.startsWith("gift/allgiftlist/") && parts.length == 3) return giftsOf(c, parts[2]);
        if (c.path.startsWith("video/comment/list/") && parts.length == 4) return commentsOf(c, parts[3]);
        if (c.path.startsWith("album/single/") && parts.length == 3) return single(c, parts[2]);
        // group "2" is the in-review list: the stand-in approves an upload at once
        if (c.path.startsWith("album/grouplist/") && parts.length == 4 && "2".equals(parts[3])) return inReview(c);
        return null;
    }

    /** The fields of a video that depend on the viewer: price, bought, cover. */
    void describe(JsonObject o, Api.Video v, Api.Account viewer) {
        if ("1".equals(v.type)) {
            o.addProperty("price", String.valueOf(price(v)));
            boolean unlocked = viewer != null && (viewer.uid.equals(v.owner) || bought.contains(viewer.uid + "/" + v.id));
            o.addProperty("buyState", unlocked ? 1 : 0);
        }
        Set<String> fans = likes.get(v.id);
        o.addProperty("likeNum", fans == null ? 0 : fans.size());
        String cover = v.id.equals(covers.get(v.owner)) ? "1" : "0";
        o.addProperty("isCover", cover);
        o.addProperty("isHead", cover);
    }

    private int price(Api.Video v) {
        Integer p = prices.get(v.id);
        return p != null ? p : PRIVATE_VIDEO_PRICE;
    }

    private Api.Video video(String id) {
        for (Api.Video v : api.videos) {
            if (v.id.equals(id)) return v;
        }
        return null;
    }

    /** Buys a private video with cards: the buyer's balance must cover the price; the owner earns it as diamonds. */
    private JsonObject buy(StubServer.Call c, String type) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Api.Video v = video(c.param("resId"));
        if (v == null || !v.owner.equals(c.param("ownerId")) || !"1".equals(v.type)) return StubServer.error("No such video");
        String key = c.user.uid + "/" + v.id;
        if (c.user.uid.equals(v.owner) || bought.contains(key)) return StubServer.ok();
        int price = price(v);
        if (c.user.cardCount < price) return StubServer.error("Not enough cards", "300018");
        api.money.book(c.user, true, -price, "Private video " + v.id, "2", "");
        Api.Account owner = api.account(v.owner);
        if (owner != null) api.money.book(owner, false, price, "Private video " + v.id, "1", "");
        bought.add(key);
        return StubServer.ok();
    }

    private JsonObject like(StubServer.Call c, boolean like) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Api.Video v = video(c.param("vid"));
        if (v == null) return StubServer.error("No such video");
        Set<String> fans = likes.get(v.id);
        if (fans == null) {
            fans = new HashSet<String>();
            likes.put(v.id, fans);
        }
        if (like) {
            fans.add(c.user.uid);
        } else {
            fans.remove(c.user.uid);
        }
        return StubServer.ok();
    }

    /** A comment on a video (or an answer to one of its comments, "targetId"); "uid" names the video's owner. */
    private JsonObject saveComment(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Api.Video v = video(c.param("vid"));
        if (v == null || !v.owner.equals(c.param("uid"))) return StubServer.error("No such video");
        String text = c.param("text");
        if (text == null || text.trim().isEmpty()) return StubServer.error("Please write a comment");
        String target = c.param("targetId");
        if (target != null && target.isEmpty()) target = null;
        if (target != null && comment(v.id, target) == null) return StubServer.error("No such comment");
        addComment(v.id, c.user.uid, text, target);
        return StubServer.ok();
    }

    /** A comment written with the author's own app; returns its id. */
    String addComment(String vid, String author, String text, String target) {
        List<String[]> list = comments.get(vid);
        if (list == null) {
            list = new ArrayList<String[]>();
            comments.put(vid, list);
        }
        String id = String.valueOf(nextCommentId++);
        list.add(new String[]{id, author, text, String.valueOf(System.currentTimeMillis()), target});
        return id;
    }

    private String[] comment(String vid, String id) {
        List<String[]> list = comments.get(vid);
        if (list != null) {
            for (String[] k : list) {
                if (k[0].equals(id)) return k;
            }
        }
        return null;
    }

    /** A page of a video's comments, newest first, starting after the comment "startId" ("0": the newest). */
    private JsonObject commentsOf(StubServer.Call c, String vid) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        if (video(vid) == null) return StubServer.error("No such video");
        List<String[]> list = comments.get(vid);
        List<String[]> newest = new ArrayList<String[]>();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
        }
        String startId = c.param("startId");
        int from = 0;
        for (int i = 0; i < newest.size(); i++) {
            if (newest.get(i)[0].equals(startId)) from = i + 1;
        }
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (int i = from; i < newest.size() && i < from + COMMENT_PAGE; i++) {
            String[] k = newest.get(i);
            Api.Account author = api.account(k[1]);
            JsonObject o = new JsonObject();
            o.addProperty("id", k[0]);
            o.addProperty("authorName", author != null ? author.nickname : "");
            o.addProperty("authorUrl", author != null ? author.headImg : "");
            o.addProperty("text", k[2]);
            o.addProperty("createTime", k[3]);
            String[] target = k[4] == null ? null : comment(vid, k[4]);
            if (target != null) {
                Api.Account targetAuthor = api.account(target[1]);
                o.addProperty("targetId", target[0]);
                o.addProperty("targetName", targetAuthor != null ? targetAuthor.nickname : "");
                o.addProperty("targetText", target[2]);
            }
            items.add(o);
        }
        JsonObject reply = StubServer.okData(StubServer.array(items));
        reply.addProperty("videoComments", String.valueOf(newest.size()));
        reply.addProperty("more", from + COMMENT_PAGE < newest.size() ? 1 : 0);
        return reply;
    }

    /** The comments on a video, oldest first: the author's uid, ":" and the text. */
    List<String> commentsOn(String vid) {
        List<String> out = new ArrayList<String>();
        List<String[]> list = comments.get(vid);
        if (list != null) {
            for (String[] k : list) out.add(k[1] + ":" + k[2]);
        }
        return out;
    }

    /** The title and link of a shared profile or video; the link is a page of this server. */
    private JsonObject shareContent(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        JsonObject principal = c.body.has("body") && c.body.get("body").isJsonObject() ? c.body.getAsJsonObject("body") : new JsonObject();
        String uid = principal.has("principal_uid") ? principal.get("principal_uid").getAsString() : null;
        Api.Account a = uid == null ? null : api.account(uid);
        if (a == null) return StubServer.error("No such user");
        String type = c.param("type") == null ? "profile" : c.param("type");
        JsonObject data = new JsonObject();
        data.addProperty("shareKey", type + "-" + a.uid);
        data.addProperty("title", a.nickname);
        data.addProperty("url", "http://" + c.headers.get("Host") + "/share/" + type + "/" + a.uid);
        return StubServer.okData(data);
    }

    /** The gifts a user received, one entry per kind with its count. */
    private JsonObject giftsOf(StubServer.Call c, String uid) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        if (api.account(uid) == null) return StubServer.error("No such user");
        List<JsonElement> items = new ArrayList<JsonElement>();
        Map<String, Integer> gifts = giftsReceived.get(uid);
        if (gifts != null) {
            for (Map.Entry<String, Integer> e : gifts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("giftId", e.getKey());
                o.addProperty("sum", String.valueOf(e.getValue()));
                items.add(o);
            }
        }
        return StubServer.okData(StubServer.array(items));
    }

    /** One gift given to a user (in a call or a chat, by the giver's own app). */
    void giveGift(String to, String giftId) {
        Map<String, Integer> gifts = giftsReceived.get(to);
        if (gifts == null) {
            gifts = new java.util.LinkedHashMap<String, Integer>();
            giftsReceived.put(to, gifts);
        }
        Integer n = gifts.get(giftId);
        gifts.put(giftId, n == null ? 1 : n + 1);
    }

    private JsonObject single(StubServer.Call c, String id) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Api.Video v = video(id);
        if (v == null) return StubServer.error("No such video");
        return StubServer.okData(api.videoJson(v, c.user));
    }

    private JsonObject inReview(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        JsonObject reply = StubServer.okData(StubServer.array(new ArrayList<JsonElement>()));
        reply.addProperty("more", "0");
        reply.addProperty("totalCount", 0);
        return reply;
    }

    private JsonObject setCover(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Api.Video v = video(c.param("id"));
        if (v == null || !v.owner.equals(c.user.uid)) return StubServer.error("No such video");
        covers.put(c.user.uid, v.id);
        return StubServer.ok();
    }

    /** A video the owner put in their album with their own app; returns its id. */
    String addVideo(String owner, String type, String url, String thumbUrl) {
        Api.Video v = new Api.Video();
        v.id = String.valueOf(api.nextVideoId++);
        v.owner = owner;
        v.type = type;
        v.originUrl = url;
        v.thumbUrl = thumbUrl;
        v.timestamp = System.currentTimeMillis();
        api.videos.add(0, v);
        return v.id;
    }

    /** The ids of an owner's videos of a type, newest first. */
    List<String> videosOf(String owner, String type) {
        List<String> out = new ArrayList<String>();
        for (Api.Video v : api.videos) {
            if (v.owner.equals(owner) && v.type.equals(type)) out.add(v.id);
        }
        return out;
    }

    private JsonObject reasons(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (String[] r : reasons) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(r[0]));
            o.addProperty("reason", r[1]);
            items.add(o);
        }
        return StubServer.okData(StubServer.array(items));
    }

    private JsonObject report(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        String uid = c.param("uid");
        if (uid == null || api.account(uid) == null) return StubServer.error("No such user");
        String reason = c.param("reason");
        boolean known = false;
        for (String[] r : reasons) {
            known |= r[0].equals(reason);
        }
        if (!known) return StubServer.error("Please choose a reason");
        reports.add(new String[]{c.user.uid, uid, reason, c.param("content")});
        return StubServer.ok();
    }

    /** The reports one user made against another, oldest first: the reason id, then ":" and the content if any. */
    List<String> reportsBy(String reporter, String uid) {
        List<String> out = new ArrayList<String>();
        for (String[] r : reports) {
            if (r[0].equals(reporter) && r[1].equals(uid)) out.add(r[3] == null ? r[2] : r[2] + ":" + r[3]);
        }
        return out;
    }
}
