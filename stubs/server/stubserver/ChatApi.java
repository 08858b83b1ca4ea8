// Part of the server stand-in: the chat side endpoints (a user's phone language, gifts) and a plain translation service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * user/oslanguage/<uid> answers the language a user's phone is set to ("en" until one is set).
 * /language/translate/v2 (form q, target) answers data.translations[0].translatedText: the text
 * marked with the target language, as a plain stand-in for the translation service.
 * getGifts lists the gifts with their prices in cards; gift/send spends the sender's cards on one
 * and the receiver earns them as diamonds.
 */
class ChatApi {

    /** Gift id -> price in cards. */
    static final Map<String, Integer> GIFTS = new LinkedHashMap<String, Integer>();

    static {
        GIFTS.put("1001", 10);
        GIFTS.put("1002", 20);
        GIFTS.put("1003", 50);
        GIFTS.put("1004", 100);
        GIFTS.put("1005", 200);
        GIFTS.put("1006", 500);
        GIFTS.put("1007", 1000);
    }

    private final Api api;
    private final Map<String, String> languages = new HashMap<String, String>();

    ChatApi(Api api) {
        this.api = api;
    }

    synchronized void setLanguage(String uid, String language) {
        languages.put(uid, language);
    }

    synchronized JsonObject route(StubServer.Call c) {
        String p = c.path;
        if (p.startsWith("user/oslanguage/")) {
            String uid = p.substring("user/oslanguage/".length());
            JsonObject o = StubServer.ok();
            o.addProperty("osLanguage", languages.containsKey(uid) ? languages.get(uid) : "en");
            return o;
        }
        if (p.equals("/language/translate/v2")) {
            String text = c.param("q");
            String target = c.param("target");
            if (text == null || target == null) {
                return StubServer.error("q and target are required");
            }
            JsonObject translation = new JsonObject();
            // Unlike the real translation service, which returns q translated into target, this
            // stub only prefixes the target code, so q "hi" with target "fr" gives "[fr] hi". It
            // also always returns a single translation.
            translation.addProperty("translatedText", "[" + target + "] " + text);
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject data = new JsonObject();
            data.add("translations", translations);
            return StubServer.okData(data);
        }
        if (p.equals("getGifts")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : GIFTS.entrySet()) {
                JsonObject gift = new JsonObject();
                gift.addProperty("giftId", e.getKey());
                gift.addProperty("imageUrl", "");
                gift.addProperty("animationUrl", "");
                gift.addProperty("price", String.valueOf(e.getValue()));
                list.add(gift);
            }
            return StubServer.okData(list);
        }
        if (p.equals("gift/send")) {
            return sendGift(c);
        }
        return null;
    }

    /** The sender's cards must cover the gifts; they are spent and the receiver earns them. */
    private JsonObject sendGift(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        Integer price = GIFTS.get(c.param("giftId"));
        String to = c.param("receiveId");
        if (price == null || to == null || api.account(to) == null) return StubServer.error("No such gift or user");
        int num;
        try {
            num = Integer.parseInt(c.param("num"));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad count");
        }
        int cost = price * num;
        if (c.user.cardCount < cost) return StubServer.error("Not enough cards", "300018");
        api.money.book(c.user, true, -cost, "Gift " + c.param("giftId"), "2", "");
        for (int i = 0; i < num; i++) {
            api.money.gift(c.user.uid, to, c.param("giftId"), price);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cardCount", String.valueOf(c.user.cardCount));
        return StubServer.okData(data);
    }
}
