// Part of the server stand-in: what the app's background jobs send (report interval, crash logs, attribution reports).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ServiceApi {

    static final String UPLOAD = "/media-service" + StubServer.V1 + "upload";

    private final Api api;
    /** Seconds between position reports, as the heartbeat reply tells the app. */
    int reportInterval = 300;
    final Map<String, String> crashLogs = new LinkedHashMap<String, String>();
    final List<String> attributions = new ArrayList<String>();
    final List<String> invites = new ArrayList<String>();
    /** The chat word filter: category -> words; ts names the list's version. */
    final Map<String, List<String>> forbiddenWords = new LinkedHashMap<String, List<String>>();
    int forbiddenWordsTs = 1;

    ServiceApi(Api api) {
        this.api = api;
    }

    JsonObject route(StubServer.Call c) {
        switch (c.path) {
            case UPLOAD: return upload(c);
            case "facebook/adlog": return adLog(c);
            case "firebase/log": return inviteLog(c);
            case "keyFilter/list": return forbiddenWords(c);
            default: return null;
        }
    }

    /** A multipart form: each file part is kept under its file name (crash logs). */
    private JsonObject upload(StubServer.Call c) {
        String body = new String(c.raw, StandardCharsets.UTF_8);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return StubServer.error("not a form");
        }
        String boundary = body.substring(0, eol);
        String link = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            crashLogs.put(fileName, content);
            link = UPLOAD + "/" + fileName;
        }
        if (link == null) {
            return StubServer.error("no file");
        }
        JsonObject reply = StubServer.ok();
        reply.addProperty("link", link);
        return reply;
    }

    /** Where an install came from (an ad's campaign, set and account), one report per install. */
    private JsonObject adLog(StubServer.Call c) {
        attributions.add("campaign=" + c.param("f_campaign") + " adset=" + c.param("f_adset") + " ad=" + c.param("f_ad")
                + " adaccount=" + c.param("f_adaccount") + " target=" + c.param("f_target_url"));
        return StubServer.ok();
    }

    /** The inviter's code from an invite link. */
    private JsonObject inviteLog(StubServer.Call c) {
        invites.add(c.param("code"));
        return StubServer.ok();
    }

    /**
     * The word list: lvCfg maps each category to its level ids (here one level per category), mgc
     * lists the words with their level. A caller that already has this ts gets it back unchanged.
     */
    private JsonObject forbiddenWords(StubServer.Call c) {
        JsonObject levels = new JsonObject();
        JsonArray words = new JsonArray();
        for (Map.Entry<String, List<String>> e : forbiddenWords.entrySet()) {
            levels.addProperty(e.getKey(), e.getKey());
            for (String w : e.getValue()) {
                JsonObject word = new JsonObject();
                word.addProperty("lvId", e.getKey());
                word.addProperty("keyDesc", w);
                words.add(word);
            }
        }
        JsonObject data = new JsonObject();
        data.add("lvCfg", levels);
        data.add("mgc", words);
        JsonObject reply = StubServer.okData(data);
        reply.addProperty("ts", String.valueOf(forbiddenWordsTs));
        return reply;
    }
}
