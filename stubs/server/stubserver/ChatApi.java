// Part of the server stand-in: the chat side endpoints (a user's phone language) and a plain translation service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * user/oslanguage/<uid> answers the language a user's phone is set to ("en" until one is set).
 * /language/translate/v2 (form q, target) answers data.translations[0].translatedText: the text
 * marked with the target language, as a plain stand-in for the translation service.
 */
class ChatApi {

    private final Map<String, String> languages = new HashMap<String, String>();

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
            translation.addProperty("translatedText", "[" + target + "] " + text);
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject data = new JsonObject();
            data.add("translations", translations);
            return StubServer.okData(data);
        }
        return null;
    }
}
