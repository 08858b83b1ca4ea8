/*
 * Sends text to a remote translation endpoint and delivers each outcome as a TranslateResult on
 * the EventBus, while counting translations against a free quota of 10 and caching up to 30
 * results per target language. translateText answers from the cache or enqueues an OkHttp request.
 * The callbacks run off the main thread and only package the outcome into a Message whose what is
 * 1 for success, 0 for failure or -1 for a timeout. The main-looper handler then does the cache
 * writes, the quota increments and the socket-test flag updates, and posts the event. The single
 * shared instance is reached through getInstance.
 */
package com.brarano.app.logic.translate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.common.AppLog;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.LanguageCache;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;

import com.brarano.app.common.AppConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateManager {
    private static TranslateManager INSTANCE = new TranslateManager();
    /**
     * -1 means not yet loaded. translateText reads the stored count from AppSettings on first use,
     * and the handler writes each increment back to AppSettings.
     */
    private int freeTranslateCount = -1;
    /**
     * Maps a target language code to a map of source text to translated text, capped by the
     * handler at 30 entries per language.
     */
    private HashMap<String, HashMap<String, String>> cache = new HashMap<String, HashMap<String, String>>();
    /**
     * Connection failures are not retried. A connect or read that stalls past 20 seconds surfaces
     * as a SocketTimeoutException, which the callbacks report as a -1 message.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Stays empty until setApiKey receives a non-blank value; buildRequestUrl appends it as the
     * key query parameter.
     */
    private String apiKey = "";
    /**
     * Set by the handler to true when the "socket_time_test" request returns a translation, and to
     * false when it times out.
     */
    private boolean socketTestPassed;

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if(bundle==null)
                return;
            String from = bundle.getString("text");
            String sourceLanguage = bundle.getString("source");
            String to = null;
            String targetLanguageCode = null;
            // Every path that does not return early posts this event. Failure and timeout messages
            // carry neither a translation nor a source key, so translatedText and sourceLanguage
            // stay null on those events.
            TranslateResult result = new TranslateResult();
            result.sourceLanguage = sourceLanguage;

            switch (msg.what){
                // A timeout of the socket test only clears the flag and posts nothing. Any other
                // timeout falls through and posts an event that has no translation.
                case -1:
                    from = bundle.getString("text");
                    if("socket_time_test".equals(from)) {
                        socketTestPassed = false;
                        return;
                    }
                    break;
                case 0:
                    from = bundle.getString("text");
                    break;
                case 1:
                    from = bundle.getString("text");
                    to = bundle.getString("translate_text");
                    boolean isFree = bundle.getBoolean("free", false);
                    targetLanguageCode = bundle.getString("target");
                    if("socket_time_test".equals(from)) {
                        socketTestPassed = true;
                        return;
                    }

                    // Only non-free results are counted, and counting stops at 10. For example, at
                    // count 9 a non-free result raises the count to 10; if the current user is not
                    // privileged, this same result then carries limitReached. Cache hits arrive
                    // here as success messages, so they are counted the same way.
                    if(!isFree && freeTranslateCount < 10) {
                        freeTranslateCount++;
                        AppSettings.setTranslateCount(freeTranslateCount);

                        AnchorProfile user = UserManager.getInstance().getCurrentUser();
                        if(freeTranslateCount == 10) {
                            if(user != null && !user.isPrivileged())
                                result.limitReached = true;
                        }
                    }
                    break;
            }

            // Only success messages carry all three values, so failures and timeouts never touch
            // the cache. A cache hit is stored again with the same pair.
            if(!TextUtils.isEmpty(targetLanguageCode) && !TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                //save it to cache.
                HashMap<String, String> map = cache.get(targetLanguageCode);
                if(map == null) {
                    map = new HashMap<String, String>();
                    cache.put(targetLanguageCode, map);
                }
                // At 30 entries one entry is dropped before the new one is added. HashMap
                // iteration order is unspecified, so the dropped entry is an arbitrary one, not
                // the oldest.
                if(map.size() >= 30) {
                    //remove one
                    Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                    while(it.hasNext()) {
                        Map.Entry<String, String> e = it.next();
                        String key = e.getKey();
                        map.remove(key);
                        break;
                    }
                }
                map.remove(from);
                map.put(from, to);
            }
            result.originalText = from;
            result.translatedText = to;
            EventBus.getDefault().post(result);
        }
    };

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Blank values are ignored, so once a key is set it can only be replaced by another non-blank
     * key.
     */
    public void setApiKey(String apiKey) {
        if(StringUtils.isBlank(apiKey) || apiKey.equals(""))
            return;
        this.apiKey = apiKey;
    }

    public boolean isSocketTestPassed() {
        return socketTestPassed;
    }

    /**
     * Posted on the main thread once for each delivered message. limitReached is set only on the
     * result that takes the count to 10.
     */
    public static class TranslateResult extends BaseEvent {
        public String originalText;
        public String translatedText;
        public String sourceLanguage;
        public boolean limitReached;
    }

    private TranslateManager(){}

    public static TranslateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the auto code as fromLanguage, but the request that translateText builds sends only
     * the text and the target.
     */
    public void translate(String targetLanguage, String text, boolean free, String sourceLanguage) {
        translateText(LanguageCodes.getAutoLanguageCode(), targetLanguage, text, free, sourceLanguage);
    }

    /**
     * Sends a fixed probe text to English as a free request, so it never counts against the quota.
     * The handler recognizes the probe text on success or timeout and sets socketTestPassed
     * instead of posting a result. A non-timeout failure of the probe still posts an event.
     */
    public void testSocketTime() {
        translateText(LanguageCodes.getAutoLanguageCode(),
                LanguageCodes.getLanguageCode("en"), "socket_time_test", true, "3");
    }

    /**
     * The cache is checked before an empty target is defaulted to English, so cache lookups use
     * the code exactly as passed. A hit is sent through the handler as a success message rather
     * than returned directly, so every outcome arrives asynchronously as an event.
     */
    public void translateText(String fromLanguage, String targetLanguageCode, final String text, final boolean isFree, final String sourceLanguage) {
        // Lazily loads the persisted count. This runs on the caller's thread, before any result is
        // handled.
        if(freeTranslateCount < 0) {
            freeTranslateCount = AppSettings.getTranslateCount();
        }
        //check cache.
        HashMap<String, String> cachedMap = cache.get(targetLanguageCode);
        if(cachedMap != null && cachedMap.containsKey(text)) {
            Message message = Message.obtain();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putString("translate_text", cachedMap.get(text));
            bundle.putBoolean("free", isFree);
            bundle.putString("target", targetLanguageCode);
            bundle.putString("source", sourceLanguage);
            message.setData(bundle);
            handler.sendMessage(message);
            AppLog.logMessage("translate cache matched. " + text+"-->" +cachedMap.get(text));
            return;
        }

        if(StringUtils.isEmpty(targetLanguageCode)) {
            targetLanguageCode =
                    LanguageCodes.getLanguageCode("en");
        }
        final String language = targetLanguageCode;
        // The reply is read as JSON holding data.translations[0].translatedText.
        FormBody formBody = new FormBody.Builder()
                .add("q", text)
                .add("target", language)
                .add("prettyprint","false")
                .build();

        Request req = new Request.Builder().url(buildRequestUrl()).post(formBody).build();
        httpClient.newCall(req).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only timeouts produce a message here. Any other connection failure sends no
                // message, so no result event is posted for it.
                if(e instanceof SocketTimeoutException) {
                    Message message = Message.obtain();
                    message.what = -1;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", text);
                    bundle.putString("target", language);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // try-with-resources closes the response body on every path, including when
                // parsing throws.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        Message message = Message.obtain();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        bundle.putString("target", language);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        String jsonString = body.string();
                        JSONObject json = new JSONObject(jsonString);
                        // Takes only the first translation. A missing key or an empty array throws
                        // JSONException, which is reported as a failure (0).
                        String translated = json.getJSONObject("data")
                                .getJSONArray("translations")
                                .getJSONObject(0)
                                .getString("translatedText");

                        //返回msg
                        Message message = Message.obtain();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        bundle.putString("translate_text", translated);
                        bundle.putBoolean("free", isFree);
                        bundle.putString("target", language);
                        bundle.putString("source", sourceLanguage);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }catch (IOException e) {
                    // Only an exception whose cause is a SocketTimeoutException is treated as a
                    // timeout. One thrown directly goes to the failure branch.
                    if(e.getCause() instanceof SocketTimeoutException) {
                        Message message = Message.obtain();
                        message.what = -1;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        bundle.putString("target", language);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }else {
                        Message message = Message.obtain();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        bundle.putString("target", language);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", text);
                    bundle.putString("target", language);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Built afresh for every request, so a key set later through setApiKey applies to the next
     * call.
     */
    private String buildRequestUrl() {
        AppLog.logMessage("translate url=" + AppConfig.translateUrl);
        return AppConfig.translateUrl + "?key="+getApiKey();
    }

    /**
     * Returns false when the free quota is used up, or when the game's language already matches
     * the device language.
     */
    public boolean shouldTranslate(String gameId) {
        if(!canFreeTranslate())
            return false;

        return !isTargetLanguage(gameId);
    }

    /**
     * A game with no cached language is treated as English. On a device set to English, such a
     * game therefore returns true and needs no translation. An empty gameId returns false, so
     * shouldTranslate will allow translation for it.
     */
    public boolean isTargetLanguage(String gameId) {
        if(TextUtils.isEmpty(gameId)) {
            return false;
        }
        String language = LanguageCache.getInstance().getLanguage(gameId);
        String systemLanguage = LanguageCodes.getSystemLanguageCode();
        return (TextUtils.isEmpty(language)?"en":language).equals(systemLanguage);
    }

    /**
     * With no current user, translation is refused; privileged users bypass the count. Before the
     * count is loaded it is -1, which also passes the under-10 check.
     */
    public boolean canFreeTranslate() {
        AnchorProfile user = UserManager.getInstance().getCurrentUser();
        if(user == null)
            return false;

        if(user.isPrivileged()) {
            AppLog.logMessage("canFreeTrans: user is recharged.");
            return true;
        }

        AppLog.logMessage("canFreeTrans: transCount="+freeTranslateCount);
        if(freeTranslateCount < 10)
            return true;
        return false;
    }

    /**
     * Drops every queued result message, so outcomes already queued, including cache hits, are not
     * posted after a reset. Requests still in flight can still deliver results later.
     */
    public void reset() {
        this.socketTestPassed = false;
        handler.removeMessages(-1);
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

}
