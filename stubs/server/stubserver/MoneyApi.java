// Part of the server stand-in: VIP and card packages, pay channels, balances and their records, withdraw accounts, invite codes, tasks, host applications and a host's earnings of the day.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The money and host endpoints. VIP is kept per account and is only ever set by a paid order;
 * the stand-in has none, so every account stays as it was. Cards and diamonds change only through
 * the records written here (an invite code, a task, a withdraw, a gift, or a test's addDiamonds).
 */
class MoneyApi {

    static final int INVITE_REWARD = 20;
    static final int TASK_REWARD = 5;

    /** One line of a card or diamond record. */
    static class Entry {
        String id;
        String title;
        long time;
        int offset;
        int balance;
        String remarks;
        String type;
        /** The user the diamonds came from (a gift's giver), where known. */
        String from;
    }

    /** The money and host state of one account. */
    static class Wallet {
        int vipType;
        String vipDesc = "";
        final List<Entry> cards = new ArrayList<Entry>();
        final List<Entry> diamonds = new ArrayList<Entry>();
        String paypalAccount = "";
        String emailAccount = "";
        String redeemedCode = "";
        final Set<String> tasksDone = new LinkedHashSet<String>();
        int authState;            // as the app reads auth_state: 0 none, 2 in review, 1 approved
        long authTime;
        JsonObject authForm;
        String priceType = "0";
    }

    private final Api api;
    private final StubServer server;
    private final Map<String, Wallet> wallets = new HashMap<String, Wallet>();
    private int nextEntry = 1;

    MoneyApi(Api api, StubServer server) {
        this.api = api;
        this.server = server;
    }

    /** The reply for a money or host path, or null when the path is not one of these. */
    JsonObject route(StubServer.Call c) {
        String p = c.path;
        switch (p) {
            case "payment/vip/packages": return vipPackages(c);
            case "payment/price_package": return cardPackages(c);
            case "payment/channel": return channels(c);
            case "videogame/user/card": return cardInfo(c);
            case "user/diamond": return accountInfo(c);
            case "user/card/history": return history(c, true);
            case "videogame/anchor/diamondhistory": return history(c, false);
            case "user/exchange/invitecode": return exchangeInvite(c);
            case "uaas/cashbind": return withdraw(c);
            case "task/config": return tasks(c);
            case "task/reward": return taskReward(c);
            case "videogame/authform": return authForm(c);
            case "videogame/authinfo": return authInfo(c);
            case "price/switch": return priceSwitch(c);
            case "videogame/anchor/userstate": return hostState(c);
            default: break;
        }
        String[] parts = p.split("/");
        if (p.startsWith("user/card/history/") && parts.length == 4) return detail(c, true, parts[3]);
        if (p.startsWith("diamond/history/") && parts.length == 3) return detail(c, false, parts[2]);
        if ("call/history/statis".equals(p)) return earnSummary(c);
        if (p.startsWith("call/history/") && parts.length == 3 && EARN_KINDS.containsKey(parts[2])) return earnHistory(c, parts[2]);
        return null;
    }

    synchronized Wallet wallet(String uid) {
        Wallet w = wallets.get(uid);
        if (w == null) {
            w = new Wallet();
            wallets.put(uid, w);
        }
        return w;
    }

    /** Puts a card or diamond change on the account and its record. */
    Entry book(Api.Account a, boolean card, int offset, String title, String type, String remarks) {
        Entry e = new Entry();
        e.id = String.valueOf(nextEntry++);
        e.title = title;
        e.time = System.currentTimeMillis();
        e.offset = offset;
        e.type = type;
        e.remarks = remarks;
        if (card) {
            a.cardCount += offset;
            e.balance = a.cardCount;
            wallet(a.uid).cards.add(0, e);
        } else {
            a.diamond += offset;
            e.balance = a.diamond;
            wallet(a.uid).diamonds.add(0, e);
        }
        server.log((card ? "cards " : "diamonds ") + (offset >= 0 ? "+" : "") + offset + " for " + a.uid + " (" + title + ")");
        return e;
    }

    /** A host's earning or a user's cards, as a call, a gift or an admin would bring them. */
    synchronized void add(String uid, boolean card, int amount, String title) {
        Api.Account a = api.account(uid);
        if (a != null) {
            book(a, card, amount, title, "1", "");
        }
    }

    /** A gift one user gives another (their own app sends it): the receiver earns its diamonds. */
    synchronized void gift(String fromUid, String toUid, String giftId, int diamonds) {
        Api.Account to = api.account(toUid);
        if (to == null) return;
        api.profiles.giveGift(toUid, giftId);
        book(to, false, diamonds, "Gift " + giftId, "1", "").from = fromUid;
    }

    // packages and channels

    private static JsonObject product(String id, String name, String price, int cards, boolean vip, boolean match, boolean subs) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("vipName", name);
        o.addProperty("price", price);
        o.addProperty("cardCount", cards);
        o.addProperty("productId", "com.brarano.app." + id);
        o.addProperty("googlePlayId", "com.brarano.app." + id);
        o.addProperty("ios_id", "com.brarano.app." + id);
        o.addProperty("vip", vip);
        o.addProperty("match", match);
        o.addProperty("subscription", subs);
        o.addProperty("autoSubs", subs);
        o.addProperty("valid", true);
        return o;
    }

    private JsonObject packagesReply(StubServer.Call c, JsonArray packages) {
        Wallet w = wallet(c.user.uid);
        JsonObject reply = StubServer.ok();
        reply.add("packages", packages);
        reply.addProperty("vipType", w.vipType);
        reply.addProperty("checkIn", api.checkedInToday(c.user) ? 1 : 0);
        return reply;
    }

    private JsonObject vipPackages(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        JsonArray packages = new JsonArray();
        packages.add(product("vip_month", "VIP 1 month", "$9.99", 0, true, false, false));
        packages.add(product("vip_year", "VIP 12 months", "$59.99", 0, true, false, false));
        packages.add(product("vip_match_week", "Match VIP 1 week", "$4.99", 0, false, true, true));
        return packagesReply(c, packages);
    }

    private JsonObject cardPackages(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        JsonArray packages = new JsonArray();
        packages.add(product("card_60", "60 coins", "$0.99", 60, false, false, false));
        packages.add(product("card_300", "300 coins", "$4.99", 300, false, false, false));
        packages.add(product("card_650", "650 coins", "$9.99", 650, false, false, false));
        packages.add(product("vip_auto_month", "VIP 1 month, renews monthly", "$7.99", 0, true, false, true));
        return packagesReply(c, packages);
    }

    private JsonObject channels(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        JsonArray channels = new JsonArray();
        JsonObject google = new JsonObject();
        google.addProperty("name", "GooglePay");
        google.addProperty("type", "googlepay");
        channels.add(google);
        JsonObject reply = StubServer.ok();
        reply.add("channels", channels);
        return reply;
    }

    // balances and records

    private JsonObject cardInfo(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        JsonObject data = new JsonObject();
        data.addProperty("uId", c.user.uid);
        data.addProperty("cardCount", c.user.cardCount);
        return StubServer.okData(data);
    }

    private JsonObject accountInfo(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        Wallet w = wallet(c.user.uid);
        JsonObject data = new JsonObject();
        data.addProperty("diamond", String.valueOf(c.user.diamond));
        data.addProperty("paypalAccount", w.paypalAccount);
        data.addProperty("emailAccount", w.emailAccount);
        return StubServer.okData(data);
    }

    private static String time(long t) {
        return String.valueOf(t);
    }

    private JsonObject history(StubServer.Call c, boolean card) {
        if (c.user == null) return needSignIn();
        List<Entry> list = card ? wallet(c.user.uid).cards : wallet(c.user.uid).diamonds;
        int page = 1;
        int size = 20;
        try {
            if (c.param("page") != null && !c.param("page").isEmpty()) page = Math.max(1, Integer.parseInt(c.param("page")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        int from = Math.min((page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (Entry e : list.subList(from, to)) {
            JsonObject o = new JsonObject();
            o.addProperty("hId", e.id);
            o.addProperty("title", e.title);
            o.addProperty("startTime", time(e.time));
            o.addProperty("offset", (e.offset >= 0 ? "+" : "") + e.offset);
            items.add(o);
        }
        JsonObject reply = StubServer.okData(StubServer.array(items));
        reply.addProperty("more", to < list.size() ? 1 : 0);
        reply.addProperty("diamond", c.user.diamond);
        return reply;
    }

    private JsonObject detail(StubServer.Call c, boolean card, String id) {
        if (c.user == null) return needSignIn();
        for (Entry e : card ? wallet(c.user.uid).cards : wallet(c.user.uid).diamonds) {
            if (e.id.equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("startTime", time(e.time));
                o.addProperty("offset", (e.offset >= 0 ? "+" : "") + e.offset);
                o.addProperty("balance", String.valueOf(e.balance));
                o.addProperty("remarks", e.remarks == null ? e.title : e.remarks);
                o.addProperty(card ? "cardType" : "diamondType", e.type);
                return StubServer.okData(o);
            }
        }
        return StubServer.error("No such record");
    }

    // invite codes: each account may redeem one code of another account

    private JsonObject exchangeInvite(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String code = c.param("inviteCode");
        if (code == null || code.trim().isEmpty()) return StubServer.error("Please enter an invite code");
        Api.Account owner = api.byInviteCode(code.trim());
        if (owner == null) return StubServer.error("Invalid invite code");
        if (owner == c.user) return StubServer.error("You cannot use your own invite code");
        Wallet w = wallet(c.user.uid);
        if (!w.redeemedCode.isEmpty()) return StubServer.error("You have already used an invite code");
        w.redeemedCode = owner.inviteCode;
        book(c.user, false, INVITE_REWARD, "Invite code " + owner.inviteCode, "3", "");
        JsonObject reply = StubServer.ok();
        reply.addProperty("offset", INVITE_REWARD);
        return reply;
    }

    // withdraw to the PayPal or e-mail account sent with it

    private JsonObject withdraw(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String paypal = c.param("paypalAccount");
        String email = c.param("emailAccount");
        int diamond;
        try {
            diamond = Integer.parseInt(c.param("diamond"));
        } catch (NumberFormatException | NullPointerException e) {
            return StubServer.error("Please enter the diamonds to withdraw");
        }
        if (diamond <= 0) return StubServer.error("Please enter the diamonds to withdraw");
        if (diamond > c.user.diamond) return StubServer.error("Not enough diamonds");
        Wallet w = wallet(c.user.uid);
        String to;
        if (paypal != null && !paypal.isEmpty()) {
            w.paypalAccount = paypal;
            to = "PayPal " + paypal;
        } else if (email != null && !email.isEmpty()) {
            w.emailAccount = email;
            to = "E-mail " + email;
        } else {
            return StubServer.error("Please bind an account");
        }
        book(c.user, false, -diamond, "Withdraw", "2", to);
        return StubServer.ok();
    }

    // tasks

    private JsonObject tasks(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        Wallet w = wallet(c.user.uid);
        JsonArray data = new JsonArray();
        for (String id : new String[]{"checkin", "profile"}) {
            JsonObject o = new JsonObject();
            o.addProperty("taskId", id);
            o.addProperty("status", w.tasksDone.contains(id) ? 2 : 1);
            data.add(o);
        }
        return StubServer.okData(data);
    }

    private JsonObject taskReward(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String id = c.param("taskId");
        if (!"checkin".equals(id) && !"profile".equals(id)) return StubServer.error("No such task");
        Wallet w = wallet(c.user.uid);
        if (!w.tasksDone.add(id)) return StubServer.error("The reward has been taken");
        book(c.user, false, TASK_REWARD, "Task " + id, "4", "");
        JsonObject reply = StubServer.ok();
        reply.addProperty("diamond", TASK_REWARD);
        return reply;
    }

    // host application

    private JsonObject authForm(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        Wallet w = wallet(c.user.uid);
        JsonObject data = w.authForm == null ? new JsonObject() : w.authForm.deepCopy();
        data.addProperty("auth_state", String.valueOf(w.authState));
        if (w.authTime > 0) data.addProperty("authTime", String.valueOf(w.authTime));
        return StubServer.okData(data);
    }

    private JsonObject authInfo(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        // The app sends the form itself as the body; {code, data: form} is taken too.
        JsonObject form = c.body.has("data") && c.body.get("data").isJsonObject() ? c.body.getAsJsonObject("data") : c.body;
        if (!form.has("videoUrl") || form.get("videoUrl").getAsString().isEmpty()) return StubServer.error("Please upload your intro video");
        Wallet w = wallet(c.user.uid);
        if (w.authState == 1) return StubServer.error("You are already a host");
        w.authForm = form.deepCopy();
        w.authState = 2;
        w.authTime = System.currentTimeMillis();
        server.log("host application of " + c.user.uid + " in review");
        return StubServer.ok();
    }

    /** A reviewer's answer to a host application. */
    synchronized boolean approveHost(String uid) {
        Wallet w = wallet(uid);
        if (w.authState != 2) return false;
        w.authState = 1;
        return true;
    }

    private JsonObject hostState(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        Wallet w = wallet(c.user.uid);
        JsonObject data = new JsonObject();
        data.addProperty("uId", c.user.uid);
        data.addProperty("auth_state", w.authState);
        data.addProperty("auditStatus", w.authState);
        data.addProperty("bindInvitecode", w.redeemedCode.isEmpty() ? 0 : 1);
        data.addProperty("vipStatus", String.valueOf(w.vipType));
        data.addProperty("vipDesc", w.vipDesc);
        data.addProperty("vcr_url", w.authForm != null && w.authForm.has("videoUrl") ? w.authForm.get("videoUrl").getAsString() : "");
        data.addProperty("followCount", c.user.following.size());
        return StubServer.okData(data);
    }

    private JsonObject priceSwitch(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String type = c.param("type");
        if (!"0".equals(type) && !"1".equals(type)) return StubServer.error("Unknown price type");
        wallet(c.user.uid).priceType = type;
        JsonObject data = new JsonObject();
        data.addProperty("price", String.valueOf(price(wallet(c.user.uid))));
        return StubServer.okData(data);
    }

    /** The unit of a call price: cards a minute. */
    static final String PRICE_UNIT = " cards/min";

    /** The diamonds a host earns for a call at the price type chosen. */
    static int price(Wallet w) {
        return price(w.priceType);
    }

    /** The price of a price type: "1" the higher one. */
    static int price(String type) {
        return "1".equals(type) ? 60 : 30;
    }

    // a host's earnings of today: the calls they took, and the diamonds of the day by kind

    /** History type -> the kind of earning it lists; type 2 lists the calls the host took. */
    private static final Map<String, String> EARN_KINDS = new HashMap<String, String>();

    static {
        EARN_KINDS.put("2", "call");
        EARN_KINDS.put("2000", "gift");
        EARN_KINDS.put("2001", "private");
        EARN_KINDS.put("2002", "match");
    }

    /** The kind of a diamond record, by the title its booking gave it. */
    private static String kind(Entry e) {
        String t = e.title == null ? "" : e.title;
        if (t.startsWith("Video call")) return "call";
        if (t.startsWith("Gift")) return "gift";
        if (t.startsWith("Private video")) return "private";
        if (t.startsWith("Match")) return "match";
        return "";
    }

    private static long startOfToday() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Today's ended calls to this user: the answered ones, or the ones never answered; oldest first. */
    private List<CallApi.Call> callsToday(String uid, boolean answered) {
        long since = startOfToday();
        List<CallApi.Call> out = new ArrayList<CallApi.Call>();
        for (CallApi.Call call : api.calls.callsOf(uid)) {
            if (!uid.equals(call.to) || call.state != CallApi.ENDED) continue;
            if (answered ? call.acceptedAt >= since : call.acceptedAt == 0 && call.endedAt >= since) out.add(call);
        }
        return out;
    }

    /** Today's diamond records of one kind, newest first. */
    private List<Entry> earnedToday(String uid, String kind) {
        long since = startOfToday();
        List<Entry> out = new ArrayList<Entry>();
        for (Entry e : wallet(uid).diamonds) {
            if (e.time >= since && e.offset > 0 && kind.equals(kind(e))) out.add(e);
        }
        return out;
    }

    private static int sum(List<Entry> entries) {
        int total = 0;
        for (Entry e : entries) total += e.offset;
        return total;
    }

    private JsonObject earnSummary(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        int answered = callsToday(c.user.uid, true).size();
        int missed = callsToday(c.user.uid, false).size();
        JsonObject data = new JsonObject();
        data.addProperty("answerCount", answered);
        data.addProperty("answerDiamond", sum(earnedToday(c.user.uid, "call")));
        data.addProperty("answerRate", answered + missed == 0 ? 0 : answered * 100 / (answered + missed));
        data.addProperty("missedCount", missed);
        data.addProperty("missedDiamond", missed * price(wallet(c.user.uid)));
        for (String kind : new String[]{"gift", "private", "match"}) {
            List<Entry> entries = earnedToday(c.user.uid, kind);
            data.addProperty(kind + "Count", entries.size());
            data.addProperty(kind + "Diamond", sum(entries));
        }
        JsonObject reply = StubServer.okData(data);
        reply.addProperty("tips", "Today's earnings count from midnight. Missed calls show what answering them would have earned.");
        return reply;
    }

    /** One page (20) of today's earnings of a kind, newest first: the calls the host took, or the diamond records. */
    private JsonObject earnHistory(StubServer.Call c, String type) {
        if (c.user == null) return needSignIn();
        int page = 1;
        try {
            if (c.query.get("page") != null) page = Math.max(1, Integer.parseInt(c.query.get("page")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        List<JsonElement> items = new ArrayList<JsonElement>();
        if ("2".equals(type)) {
            List<CallApi.Call> took = callsToday(c.user.uid, true);
            for (int i = took.size() - 1; i >= 0; i--) {
                CallApi.Call call = took.get(i);
                JsonObject o = record(call.gid, call.from, call.acceptedAt, null);
                o.addProperty("playTime", (int) ((call.endedAt - call.acceptedAt) / 1000));
                items.add(o);
            }
        } else {
            for (Entry e : earnedToday(c.user.uid, EARN_KINDS.get(type))) {
                items.add(record(e.id, e.from, e.time, e.title));
            }
        }
        int size = 20;
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonObject reply = StubServer.okData(StubServer.array(items.subList(from, to)));
        reply.addProperty("more", to < items.size() ? 1 : 0);
        return reply;
    }

    /** A history row: the other user when known, else the record's title as its name. */
    private JsonObject record(String id, String peerUid, long time, String title) {
        Api.Account peer = peerUid == null ? null : api.byUid.get(peerUid);
        JsonObject o = new JsonObject();
        o.addProperty("gid", id);
        if (peerUid != null) o.addProperty("uId", peerUid);
        o.addProperty("nickName", peer != null ? peer.nickname : title);
        o.addProperty("headUrl", peer != null ? peer.headImg : "");
        o.addProperty("isHost", 1);
        o.addProperty("endType", "0");
        o.addProperty("startTime", String.valueOf(time));
        return o;
    }

    private static JsonObject needSignIn() {
        return StubServer.error("Please sign in", "401");
    }
}
