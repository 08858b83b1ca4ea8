// Part of the server stand-in: its in-memory state (accounts, sessions, codes, relations) and its endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The endpoints, each reading and changing the state kept here. A method per path; route picks it.
 */
class Api {

    static class Account {
        String uid;
        String nickname = "";
        String headImg = "";
        int gender;
        String birthday = "";
        String countryCode = "";
        String phone;          // country code + number
        String accountName;    // user name or mail
        String authId;         // Facebook / third-party id
        String password;
        int authType;
        int amount;
        int cardCount;
        int diamond;
        String inviteCode;
        String signature = "";
        final Set<String> following = new LinkedHashSet<String>();
        final Set<String> blocked = new LinkedHashSet<String>();
        boolean background;
        String latitude = "";
        String longitude = "";
        String location = "";
        String pushId = "";
        String lastCheckIn = "";
        String city = "";
        String country = "";
    }

    static class Session {
        final String uid;
        final String accessToken;
        final String refreshToken;

        Session(String uid) {
            this.uid = uid;
            this.accessToken = UUID.randomUUID().toString().replace("-", "");
            this.refreshToken = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private final StubServer server;
    final ChatApi chat = new ChatApi(this);
    final MoneyApi money;
    final CallApi calls;
    private final SecureRandom random = new SecureRandom();

    final Map<String, Account> byUid = new LinkedHashMap<String, Account>();
    private final Map<String, Account> byPhone = new HashMap<String, Account>();
    private final Map<String, Account> byAccountName = new HashMap<String, Account>();
    private final Map<String, Account> byAuthId = new HashMap<String, Account>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> verified = new LinkedHashSet<String>();
    private final Map<String, Boolean> orders = new HashMap<String, Boolean>();
    private final Map<String, String> orderOwners = new HashMap<String, String>();
    private int nextOrder = 1;
    private final Set<String> devices = new LinkedHashSet<String>();
    final List<Video> videos = new ArrayList<Video>();
    int nextVideoId = 1;

    static class Video {
        String id;
        String owner;
        String type;
        String originUrl;
        String thumbUrl;
        long timestamp;
    }
    private final List<String[]> regions = new ArrayList<String[]>();
    private int nextUid = 100001;
    final MainTabsApi mainTabs = new MainTabsApi(this);
    final ServiceApi services = new ServiceApi(this);
    final ProfileApi profiles = new ProfileApi(this);
    final MeApi me = new MeApi(this);
    final MatchApi match = new MatchApi(this);
    final InCallApi inCall;

    Api(StubServer server) {
        this.server = server;
        this.money = new MoneyApi(this, server);
        this.calls = new CallApi(this, server);
        this.inCall = new InCallApi(this, server);
        regions.add(new String[]{"0", "Hot"});
        regions.add(new String[]{"1", "New"});
    }

    synchronized JsonObject route(StubServer.Call c) {
        String p = c.path;
        JsonObject chatReply = chat.route(c);
        if (chatReply != null) return chatReply;
        JsonObject tabs = mainTabs.route(c); if (tabs != null) return tabs;
        JsonObject calls = this.calls.route(c); if (calls != null) return calls;
        JsonObject inCall = this.inCall.route(c); if (inCall != null) return inCall;
        JsonObject services = this.services.route(c); if (services != null) return services;
        JsonObject profiles = this.profiles.route(c); if (profiles != null) return profiles;
        JsonObject me = this.me.route(c); if (me != null) return me;
        JsonObject virtualCall = new VirtualCallApi(this).route(c); if (virtualCall != null) return virtualCall;
        switch (p) {
            case "signup": return signUp(c);
            case "signin": return signIn(c);
            case "auth/signout": return signOut(c);
            case "pincode/apply": return phoneCodeApply(c);
            case "pincode/auth": return phoneCodeAuth(c);
            case "verify/phone-number": return phoneCodeSubmit(c);
            case "pincode/email/apply": return mailCodeApply(c);
            case "pincode/email/auth": return mailCodeAuth(c);
            case "auth/change-pass": return changePassword(c);
            case "videogame/viewer/close": return background(c);
            case "geo/callback": return geoCallback(c);
            case "appActiveStatus": return device(c);
            case "videogame/viewer/config": return ipCountry(c);
            case "heartbeat": return heartbeat(c);
            case "/api/v1/cognito/gettoken": return cognitoToken(c);
            case "user/profile": return profile(c, c.query.get("userId"));
            case "user/newprofile": return profile(c, c.query.get("tid"));
            case "rank/top/menulist": return menuList(c);
            case "videogame/getblacklist": return blackList(c);
            case "videogame/blackhandle": return blackHandle(c);
            case "user/invitecode": return inviteCode(c);
            case "user/callstatus": return callStatus(c);
            case "daily/checkin": return checkIn(c);
            case "album/more/matchs": return videoFeed(c);
            case "payment/order/create": return createOrder(c);
            case "payment/retcallback": return payResult(c);
            default: break;
        }
        JsonObject money = this.money.route(c);
        if (money != null) return money;
        String[] parts = p.split("/");
        if (p.startsWith("user/search/") && parts.length == 3) return profile(c, parts[2]);
        if (p.startsWith("album/save/") && parts.length == 3) return albumSave(c, parts[2]);
        if (p.startsWith("album/delete/") && parts.length == 3) return albumDelete(c, parts[2]);
        if (p.startsWith("album/grouplist/") && parts.length >= 3) return albumList(c, parts[2]);
        if (p.startsWith("relation/check/") && parts.length == 3) return relationCheck(c, parts[2]);
        if (p.startsWith("relation/list/") && parts.length == 3) return relationList(c, parts[2]);
        if (p.startsWith("relation/") && parts.length == 3) return follow(c, parts[1], parts[2]);
        return null;
    }

    // sessions

    synchronized Account bySession(String uid, String accessToken) {
        if (uid == null || accessToken == null) {
            return null;
        }
        Session s = sessions.get(accessToken);
        return s != null && s.uid.equals(uid) ? byUid.get(uid) : null;
    }

    synchronized boolean isSession(String uid, String accessToken) {
        return bySession(uid, accessToken) != null;
    }

    synchronized void endSessions(String uid) {
        sessions.values().removeIf(s -> s.uid.equals(uid));
    }

    synchronized String uidOf(String accountNameOrAuthId) {
        Account a = byAccountName.get(accountNameOrAuthId);
        if (a == null) a = byAuthId.get(accountNameOrAuthId);
        return a != null ? a.uid : null;
    }

    synchronized String codeFor(String target) {
        return codes.get(target);
    }

    synchronized boolean markOrderPaid(String orderNo) {
        if (!orders.containsKey(orderNo)) {
            return false;
        }
        orders.put(orderNo, true);
        return true;
    }

    private Session newSession(Account a) {
        Session s = new Session(a.uid);
        sessions.put(s.accessToken, s);
        return s;
    }

    private boolean hasRefreshToken(Account a, String refreshToken) {
        for (Session s : sessions.values()) {
            if (s.uid.equals(a.uid) && s.refreshToken.equals(refreshToken)) return true;
        }
        return false;
    }

    private static JsonObject authorization(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", s.uid);
        o.addProperty("accessToken", s.accessToken);
        o.addProperty("refreshToken", s.refreshToken);
        return o;
    }

    private static JsonObject needSignIn() {
        return StubServer.error("Please sign in", "401");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String newCode(String target) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        server.log("code for " + target + ": " + code);
        return code;
    }

    private boolean checkCode(String target, String code) {
        String expected = codes.get(target);
        if (expected != null && expected.equals(code)) {
            codes.remove(target);
            verified.add(target);
            return true;
        }
        return false;
    }

    private static String phoneKey(String countryCode, String phone) {
        return "+" + (countryCode == null ? "" : countryCode.replace("+", "")) + " " + phone;
    }

    // accounts

    private JsonObject signUp(StubServer.Call c) {
        String type = c.param("authType");
        if (empty(type)) type = c.headers.get("auth_type");
        if (empty(type)) return StubServer.error("Missing sign-up type");
        int authType = Integer.parseInt(type);
        Account a = new Account();
        switch (authType) {
            case 1: {
                if (empty(c.param("phoneNumber")) || empty(c.param("password"))) return StubServer.error("Phone number and password are required");
                a.phone = phoneKey(c.param("countryCode"), c.param("phoneNumber"));
                if (byPhone.containsKey(a.phone)) return StubServer.error("This phone number is already registered");
                a.password = c.param("password");
                break;
            }
            case 7:
            case 8: {
                if (empty(c.param("accountName"))) return StubServer.error("Account name is required");
                a.accountName = c.param("accountName");
                if (byAccountName.containsKey(a.accountName)) return StubServer.error("This account already exists");
                if (authType == 7) {
                    if (empty(c.param("password"))) return StubServer.error("Password is required");
                    a.password = c.param("password");
                } else if (empty(c.param("accessToken"))) {
                    return StubServer.error("Sign-in token is required");
                }
                break;
            }
            case 3:
            case 6: {
                if (empty(c.param("authId")) || empty(c.param("accessToken"))) return StubServer.error("Sign-in id and token are required");
                a.authId = c.param("authId");
                if (byAuthId.containsKey(a.authId)) return StubServer.error("This account already exists");
                break;
            }
            default:
                return StubServer.error("Unknown sign-up type " + authType);
        }
        a.authType = authType;
        a.uid = String.valueOf(nextUid++);
        if (!empty(c.param("nickname"))) a.nickname = c.param("nickname");
        if (!empty(c.param("headImg"))) a.headImg = c.param("headImg");
        if (!empty(c.param("gender"))) {
            try {
                a.gender = Integer.parseInt(c.param("gender"));
            } catch (NumberFormatException e) {
                return StubServer.error("Bad gender");
            }
        }
        if (!empty(c.param("birthday"))) a.birthday = c.param("birthday");
        if (!empty(c.param("countryCode"))) a.countryCode = c.param("countryCode");
        a.inviteCode = Integer.toString(Integer.parseInt(a.uid), 36).toUpperCase();
        byUid.put(a.uid, a);
        if (a.phone != null) byPhone.put(a.phone, a);
        if (a.accountName != null) byAccountName.put(a.accountName, a);
        if (a.authId != null) byAuthId.put(a.authId, a);
        server.log("signed up " + a.uid + " (type " + authType + ")");
        Session s = newSession(a);
        JsonObject data = new JsonObject();
        data.addProperty("uid", a.uid);
        data.addProperty("amount", a.amount);
        data.addProperty("matchSwitch", "0");
        JsonObject reply = StubServer.okData(data);
        reply.add("authorization", authorization(s));
        return reply;
    }

    private JsonObject signIn(StubServer.Call c) {
        String signType = c.param("signType");
        if (empty(signType)) return StubServer.error("Missing sign-in type");
        Account a;
        switch (Integer.parseInt(signType)) {
            case 1: {
                String key = phoneKey(c.param("code"), c.param("phoneNumber"));
                if (!verified.contains(key)) return StubServer.error("Please verify your phone number first");
                a = byPhone.get(key);
                break;
            }
            case 2: {
                a = byPhone.get(phoneKey(c.param("code"), c.param("phoneNumber")));
                if (a == null || a.password == null || !a.password.equals(c.param("password"))) {
                    return StubServer.error("Wrong phone number or password");
                }
                break;
            }
            case 5: {
                // Mail sign-in: the password field carries the code last mailed to the account.
                a = byAccountName.get(c.param("accountName"));
                // A stored session signing in again shows its refresh token instead.
                if (a == null || !checkCode(c.param("accountName"), c.param("password"))
                        && !hasRefreshToken(a, c.param("refreshToken"))) {
                    return StubServer.error("Wrong account or verification code");
                }
                break;
            }
            case 7: {
                a = byAccountName.get(c.param("accountName"));
                if (a == null || a.password == null || !a.password.equals(c.param("password"))) {
                    return StubServer.error("Wrong account or password");
                }
                break;
            }
            case 8: {
                if (empty(c.param("accountName")) || empty(c.param("accessToken"))) return StubServer.error("Sign-in token is required");
                a = byAccountName.get(c.param("accountName"));
                break;
            }
            case 3:
            case 6: {
                if (empty(c.param("authId")) || empty(c.param("accessToken"))) return StubServer.error("Sign-in id and token are required");
                a = byAuthId.get(c.param("authId"));
                break;
            }
            default:
                return StubServer.error("Unknown sign-in type " + signType);
        }
        if (a == null) {
            // Not registered yet: uid "0" tells the app to go to sign-up.
            JsonObject data = new JsonObject();
            data.addProperty("uid", "0");
            return StubServer.okData(data);
        }
        Session s = newSession(a);
        server.log("signed in " + a.uid + " (type " + signType + ")");
        JsonObject data = profileJson(a, a);
        data.addProperty("uid", a.uid);
        data.addProperty("matchSwitch", "0");
        data.addProperty("apiKey", "");
        data.addProperty("amount", a.amount);
        data.addProperty("status", 0);
        JsonObject reply = StubServer.okData(data);
        reply.add("authorization", authorization(s));
        reply.addProperty("appstore", "google");
        reply.addProperty("matchSwitch", true);
        return reply;
    }

    private JsonObject signOut(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        sessions.remove(c.headers.get("accessToken"));
        server.log("signed out " + c.user.uid);
        return StubServer.ok();
    }

    private JsonObject phoneCodeApply(StubServer.Call c) {
        if (empty(c.param("phoneNumber"))) return StubServer.error("Phone number is required");
        String key = phoneKey(c.param("countryCode"), c.param("phoneNumber"));
        newCode(key);
        Account a = byPhone.get(key);
        JsonObject data = new JsonObject();
        data.addProperty("uId", a != null ? a.uid : "0");
        return StubServer.okData(data);
    }

    /**
     * reason "1": reset the password; "2": the number becomes the signed-in user's; otherwise the
     * number counts as verified.
     */
    private JsonObject phoneCodeAuth(StubServer.Call c) {
        String key = phoneKey(c.param("countryCode"), c.param("phoneNumber"));
        if ("2".equals(c.param("reason")) && c.user == null) return needSignIn();
        if (!checkCode(key, c.param("verifyCode"))) return StubServer.error("Wrong verification code");
        Account a = byPhone.get(key);
        if ("1".equals(c.param("reason"))) {
            if (a == null) return StubServer.error("This phone number is not registered");
            if (empty(c.param("password"))) return StubServer.error("Password is required");
            a.password = c.param("password");
            server.log("password reset for " + a.uid);
        } else if ("2".equals(c.param("reason"))) {
            if (a != null && a != c.user) return StubServer.error("This phone number is already registered");
            if (c.user.phone != null) byPhone.remove(c.user.phone);
            c.user.phone = key;
            byPhone.put(key, c.user);
            a = c.user;
            server.log("phone of " + a.uid + " is " + key);
        }
        return codeReply(a);
    }

    /**
     * Sends a code to the number: "code" carries its country code; reason "0" sign-up (the number
     * must be new), "1" password reset (it must be registered), "2" a new number for the signed-in
     * user.
     */
    private JsonObject phoneCodeSubmit(StubServer.Call c) {
        if (empty(c.param("phoneNumber"))) return StubServer.error("Phone number is required");
        String key = phoneKey(c.param("code"), c.param("phoneNumber"));
        Account a = byPhone.get(key);
        String reason = c.param("reason");
        if ("0".equals(reason) && a != null) return StubServer.error("This phone number is already registered");
        if ("1".equals(reason) && a == null) return StubServer.error("This phone number is not registered");
        if ("2".equals(reason)) {
            if (c.user == null) return needSignIn();
            if (a != null && a != c.user) return StubServer.error("This phone number is already registered");
        }
        newCode(key);
        JsonObject data = new JsonObject();
        data.addProperty("uId", a != null ? a.uid : "0");
        return StubServer.okData(data);
    }

    private JsonObject codeReply(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("uId", a != null ? a.uid : "0");
        JsonObject reply = StubServer.okData(data);
        if (a != null) {
            reply.add("authorization", authorization(newSession(a)));
        }
        return reply;
    }

    /** reason "0": sign-up, the account must be new; "1": sign-in, it must exist. */
    private JsonObject mailCodeApply(StubServer.Call c) {
        String name = c.param("accountName");
        if (empty(name)) return StubServer.error("Account name is required");
        boolean exists = byAccountName.containsKey(name);
        if ("0".equals(c.param("reason")) && exists) return StubServer.error("This account already exists");
        if ("1".equals(c.param("reason")) && !exists) return StubServer.error("This account does not exist");
        newCode(name);
        return StubServer.ok();
    }

    private JsonObject mailCodeAuth(StubServer.Call c) {
        if (!checkCode(c.param("email"), c.param("pinCode"))) return StubServer.error("Wrong verification code");
        return StubServer.ok();
    }

    private JsonObject changePassword(StubServer.Call c) {
        String name = c.param("accountName");
        Account a = name == null ? null : byAccountName.get(name);
        if (a == null) return StubServer.error("This account does not exist");
        if (!checkCode(name, c.param("pinCode"))) return StubServer.error("Wrong verification code");
        if (empty(c.param("password"))) return StubServer.error("Password is required");
        a.password = c.param("password");
        server.log("password reset for " + a.uid);
        return StubServer.ok();
    }

    // app state

    private JsonObject background(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        c.user.background = "1".equals(c.param("background"));
        return StubServer.ok();
    }

    private JsonObject geoCallback(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        if (c.param("city") != null) c.user.city = c.param("city");
        if (c.param("country") != null) c.user.country = c.param("country");
        return StubServer.ok();
    }

    /** Registers the device; a device that has an id keeps it. */
    private JsonObject device(StubServer.Call c) {
        String id = c.headers.get("deviceId");
        if (empty(id) || !devices.contains(id)) {
            id = UUID.randomUUID().toString();
            devices.add(id);
            server.log("new device " + id);
        }
        JsonObject reply = StubServer.ok();
        reply.addProperty("appstore", "google");
        reply.addProperty("deviceId", id);
        return reply;
    }

    /** The caller's address; the stand-in has no map of addresses to places. */
    private JsonObject ipCountry(StubServer.Call c) {
        JsonObject reply = StubServer.ok();
        reply.addProperty("userIP", c.remoteAddress);
        reply.addProperty("country", "");
        reply.addProperty("city", "");
        reply.addProperty("cityLatLong", "");
        reply.addProperty("region", "");
        return reply;
    }

    /** Position and push id, reported every few minutes; interval says when to report again. */
    private JsonObject heartbeat(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        if (c.body.has("position") && c.body.get("position").isJsonObject()) {
            JsonObject pos = c.body.getAsJsonObject("position");
            if (pos.has("latitude")) c.user.latitude = pos.get("latitude").getAsString();
            if (pos.has("longitude")) c.user.longitude = pos.get("longitude").getAsString();
            if (pos.has("location")) c.user.location = pos.get("location").getAsString();
        }
        if (!empty(c.param("pushId"))) c.user.pushId = c.param("pushId");
        JsonObject reply = StubServer.ok();
        reply.addProperty("matchSwitch", true);
        reply.addProperty("interval", services.reportInterval);
        return reply;
    }

    private JsonObject cognitoToken(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        JsonObject cognito = new JsonObject();
        cognito.addProperty("cognitoId", "local:" + c.user.uid);
        cognito.addProperty("oidToken", UUID.randomUUID().toString());
        JsonObject reply = StubServer.ok();
        reply.add("cognito", cognito);
        return reply;
    }

    // profiles and relations

    JsonObject profileJson(Account a, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uId", a.uid);
        o.addProperty("nickName", a.nickname);
        o.addProperty("headImg", a.headImg);
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        o.addProperty("countryCode", a.countryCode);
        o.addProperty("countryName", a.country);
        o.addProperty("signature", a.signature);
        o.addProperty("cardCount", a.cardCount);
        o.addProperty("diamond", a.diamond);
        o.addProperty("vipStatus", String.valueOf(money.wallet(a.uid).vipType));
        o.addProperty("auditStatus", money.wallet(a.uid).authState);
        o.addProperty("price", String.valueOf(MoneyApi.price(money.wallet(a.uid))));
        o.addProperty("priceUnit", MoneyApi.PRICE_UNIT);
        o.addProperty("lvNum", MeApi.levelOf(a.diamond));
        o.addProperty("chatVideoPrice", String.valueOf(ProfileApi.PRIVATE_VIDEO_PRICE));
        if (me.tags.containsKey(a.uid)) o.add("newTags", me.tags.get(a.uid));
        o.addProperty("followCount", a.following.size());
        int fans = 0;
        for (Account other : byUid.values()) {
            if (other.following.contains(a.uid)) fans++;
        }
        o.addProperty("fansCount", fans);
        return o;
    }

    private JsonObject profile(StubServer.Call c, String uid) {
        if (c.user == null) return needSignIn();
        Account a = empty(uid) ? c.user : byUid.get(uid);
        if (a == null) return StubServer.error("No such user");
        return StubServer.okData(profileJson(a, c.user));
    }

    private JsonObject follow(StubServer.Call c, String opType, String uid) {
        if (c.user == null) return needSignIn();
        if (!byUid.containsKey(uid)) return StubServer.error("No such user");
        if ("1".equals(opType)) {
            c.user.following.add(uid);
        } else {
            c.user.following.remove(uid);
        }
        return StubServer.ok();
    }

    private JsonObject relationCheck(StubServer.Call c, String uid) {
        if (c.user == null) return needSignIn();
        JsonObject data = new JsonObject();
        data.addProperty("isLike", c.user.following.contains(uid) ? "1" : "0");
        data.addProperty("isBlock", c.user.blocked.contains(uid) ? "1" : "0");
        return StubServer.okData(data);
    }

    /** type 0: who follows the user (fans); any other: whom the user follows. In pages of 20. */
    private JsonObject relationList(StubServer.Call c, String type) {
        if (c.user == null) return needSignIn();
        int page;
        try {
            page = Math.max(1, Integer.parseInt(c.param("page")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (Account a : byUid.values()) {
            boolean in = "0".equals(type) ? a.following.contains(c.user.uid) : c.user.following.contains(a.uid);
            if (in) {
                JsonObject o = new JsonObject();
                o.addProperty("uId", a.uid);
                o.addProperty("nickName", a.nickname);
                o.addProperty("headImg", a.headImg);
                items.add(o);
            }
        }
        int from = Math.min((page - 1) * 20, items.size());
        int to = Math.min(from + 20, items.size());
        JsonObject reply = StubServer.okData(StubServer.array(items.subList(from, to)));
        reply.addProperty("more", to < items.size() ? "1" : "0");
        reply.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    private JsonObject blackList(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (String uid : c.user.blocked) {
            Account a = byUid.get(uid);
            if (a != null) items.add(profileJson(a, c.user));
        }
        return StubServer.okData(StubServer.array(items));
    }

    /** typeId "0" blocks, "1" unblocks. */
    private JsonObject blackHandle(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String tid = c.param("tid");
        if (tid == null || !byUid.containsKey(tid)) return StubServer.error("No such user");
        if ("1".equals(c.param("typeId"))) {
            c.user.blocked.remove(tid);
        } else {
            c.user.blocked.add(tid);
        }
        return StubServer.ok();
    }

    synchronized boolean isFollowing(String uid, String tid) {
        Account a = byUid.get(uid);
        return a != null && a.following.contains(tid);
    }

    Account account(String uid) {
        return byUid.get(uid);
    }

    Account byInviteCode(String code) {
        for (Account a : byUid.values()) {
            if (code.equalsIgnoreCase(a.inviteCode)) return a;
        }
        return null;
    }

    boolean checkedInToday(Account a) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()).equals(a.lastCheckIn);
    }

    boolean isBlocked(String byUid, String uid) {
        Account a = this.byUid.get(byUid);
        return a != null && a.blocked.contains(uid);
    }

    // lists

    private JsonObject menuList(StubServer.Call c) {
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (String[] r : regions) {
            JsonObject o = new JsonObject();
            o.addProperty("regionId", r[0]);
            o.addProperty("name", r[1]);
            items.add(o);
        }
        return StubServer.okData(StubServer.array(items));
    }


    private JsonObject callStatus(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        // No call is running: there is no data.
        return StubServer.ok();
    }

    private JsonObject checkIn(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        if (today.equals(c.user.lastCheckIn)) return StubServer.error("Already checked in today");
        c.user.lastCheckIn = today;
        return StubServer.ok();
    }

    // albums: type "1" private, "2" public

    JsonObject videoJson(Video v, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("type", v.type);
        o.addProperty("originUrl", v.originUrl);
        o.addProperty("thumbUrl", v.thumbUrl);
        o.addProperty("timestamp", String.valueOf(v.timestamp));
        Account owner = byUid.get(v.owner);
        if (owner != null) o.add("anchor", profileJson(owner, viewer));
        profiles.describe(o, v, viewer);
        return o;
    }

    private JsonObject albumSave(StubServer.Call c, String type) {
        if (c.user == null) return needSignIn();
        if (empty(c.param("albumUrl"))) return StubServer.error("Missing file");
        Video v = new Video();
        v.id = String.valueOf(nextVideoId++);
        v.owner = c.user.uid;
        v.type = type;
        v.originUrl = c.param("albumUrl");
        v.thumbUrl = c.param("thumbUrl");
        v.timestamp = System.currentTimeMillis();
        videos.add(0, v);
        JsonObject data = new JsonObject();
        data.addProperty("resourceId", v.id);
        return StubServer.okData(data);
    }

    private JsonObject albumDelete(StubServer.Call c, String type) {
        if (c.user == null) return needSignIn();
        String id = c.param("id");
        for (java.util.Iterator<Video> it = videos.iterator(); it.hasNext(); ) {
            Video v = it.next();
            if (v.id.equals(id) && v.owner.equals(c.user.uid)) {
                it.remove();
                return StubServer.ok();
            }
        }
        return StubServer.error("No such item");
    }

    private JsonObject page(StubServer.Call c, List<Video> list) {
        int page = 1;
        int size = 20;
        try {
            if (!empty(c.param("page"))) page = Math.max(1, Integer.parseInt(c.param("page")));
            if (!empty(c.param("size"))) size = Math.max(1, Integer.parseInt(c.param("size")));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad page");
        }
        int from = Math.min((page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (Video v : list.subList(from, to)) {
            items.add(videoJson(v, c.user));
        }
        JsonObject reply = StubServer.okData(StubServer.array(items));
        reply.addProperty("more", to < list.size() ? "1" : "0");
        reply.addProperty("totalCount", list.size());
        return reply;
    }

    /** The public videos of everyone, newest first. */
    private JsonObject videoFeed(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        List<Video> list = new ArrayList<Video>();
        for (Video v : videos) {
            if ("2".equals(v.type) && !c.user.blocked.contains(v.owner)) list.add(v);
        }
        return page(c, list);
    }

    private JsonObject albumList(StubServer.Call c, String type) {
        if (c.user == null) return needSignIn();
        String tid = empty(c.param("tid")) ? c.user.uid : c.param("tid");
        List<Video> list = new ArrayList<Video>();
        for (Video v : videos) {
            if (v.type.equals(type) && v.owner.equals(tid)) list.add(v);
        }
        return page(c, list);
    }

    // payment: an order is created unpaid; only StubServer.markOrderPaid (a test) pays it

    private JsonObject createOrder(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        if (empty(c.param("pkg_id"))) return StubServer.error("Missing package");
        String orderNo = "O" + System.currentTimeMillis() + "-" + (nextOrder++);
        orders.put(orderNo, false);
        orderOwners.put(orderNo, c.user.uid);
        server.log("order " + orderNo + " for " + c.user.uid + " package " + c.param("pkg_id") + " (unpaid)");
        JsonObject reply = StubServer.ok();
        reply.addProperty("order_no", orderNo);
        reply.addProperty("pkg_id", c.param("pkg_id"));
        return reply;
    }

    /** The app's report of a purchase; the server believes only its own record. */
    private JsonObject payResult(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        String orderNo = c.param("order_no");
        if (orderNo == null || !c.user.uid.equals(orderOwners.get(orderNo))) return StubServer.error("No such order");
        if (!Boolean.TRUE.equals(orders.get(orderNo))) return StubServer.error("The order is not paid");
        return StubServer.ok();
    }

    private JsonObject inviteCode(StubServer.Call c) {
        if (c.user == null) return needSignIn();
        JsonObject data = new JsonObject();
        data.addProperty("myCode", c.user.inviteCode);
        data.addProperty("inviteCode", money.wallet(c.user.uid).redeemedCode);
        data.addProperty("cardCount", c.user.cardCount);
        data.addProperty("maxCard", 0);
        return StubServer.okData(data);
    }
}
