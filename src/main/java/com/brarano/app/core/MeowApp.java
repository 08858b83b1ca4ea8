/*
 * Keeps the signed-in session in fields and mirrors uid, tokens and login type in a private
 * SharedPreferences file, so it is still there after the process restarts. Each session setter
 * changes the field first and then writes it with apply, so getters see the new value at once. The
 * appstore value, the server switch and the match flags live only in memory. The static helpers
 * read the single instance, which is set when the Application is created.
 */
package com.brarano.app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarano.app.common.AppLog;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.ui.CrashHandler;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The Application, and the holder of the signed-in session (uid, tokens, login type)
 * and of the app-wide state flags.
 */
public class MeowApp extends Application {

    private static final String SESSION_PREFS = "meow_session";

    /**
     * Set in the constructor as well as in onCreate, so getInstance and getAppContext work before
     * onCreate runs; the static helpers below use it without a null check.
     */
    private static MeowApp instance;

    private static boolean foreground;
    private static int accountState;

    /**
     * These defaults are the same as the fallbacks in loadSession, and "0" counts as no user in
     * hasValue.
     */
    private String uid = "0";
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * Held only for this process; unlike the session fields it is never written to preferences.
     */
    private String appstore = "";
    private int loginType;
    private boolean matchSwitch = true;
    private boolean inCall;
    private boolean exitMatchRequested;
    private boolean matchExitTipsShown;

    public MeowApp() {
        instance = this;
    }

    public static MeowApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Config and Fresco are set up before the session is read, and the crash handler is
        // installed last.
        AppLog.loadConfig();
        Fresco.initialize(this);
        loadSession();
        CrashHandler.getInstance().init(this);
    }

    private SharedPreferences sessionPrefs() {
        return getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
    }

    private void loadSession() {
        SharedPreferences p = sessionPrefs();
        // Replaces every session field with its stored value; missing keys give the field
        // defaults, so a fresh install reads as logged out.
        uid = p.getString("uid", "0");
        accessToken = p.getString("accessToken", "");
        refreshToken = p.getString("refreshToken", "");
        loginType = p.getInt("loginType", 0);
    }

    private void saveString(String key, String value) {
        // apply writes in the background, so a value set just before the process dies may not be
        // on disk.
        sessionPrefs().edit().putString(key, value).apply();
    }

    // session

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        saveString("uid", uid);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        saveString("accessToken", accessToken);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        saveString("refreshToken", refreshToken);
    }

    /**
     * The session of the server is the access token.
     */
    public String getSession() {
        return accessToken;
    }

    public void setSessionId(String session) {
        // Shares the access token with getSession, so it is also stored under the "accessToken"
        // key.
        setAccessToken(session);
    }

    public void setAppstore(String appstore) {
        this.appstore = appstore;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        sessionPrefs().edit().putInt("loginType", loginType).apply();
    }

    public static void setAccountState(int state) {
        accountState = state;
    }

    /**
     * Signed in: a login type is set and the server gave a user id.
     */
    public static boolean isLoggedIn() {
        // Both parts are needed: loginType 1 with uid "0" gives false, as does a real uid with
        // loginType 0.
        return instance.loginType != 0 && hasValue(instance.uid);
    }

    public void onLoginSuccess() {
        // Only stores login type 1; isLoggedIn stays false until setUid has also stored a real id.
        setLoginType(1);
    }

    public boolean isSelf(String userId) {
        return userId != null && userId.equals(uid);
    }

    public static boolean hasValue(String id) {
        // null, "" and "0" all give false.
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }

    public static boolean isSystemUser(String userId) {
        return "10000".equals(userId);
    }

    public String getUserInfo(String userId) {
        return userId;
    }

    public boolean isFollowing(String userId) {
        return FriendManager.getInstance().isFriend(userId);
    }

    // switches from the server

    /**
     * matchSwitch off means the account is in restricted mode: no paid features or video.
     */
    public void setMatchSwitch(boolean matchSwitch) {
        this.matchSwitch = matchSwitch;
    }

    public boolean isRestrictedMode() {
        // Restricted mode, disabled payment and blocked video all come from this one flag, so they
        // always change together.
        return !matchSwitch;
    }

    public boolean isPayDisabled() {
        return !matchSwitch;
    }

    public boolean isVideoBlocked() {
        return !matchSwitch;
    }

    public boolean isGoogleLoginEnabled() {
        return true;
    }

    // app state

    public static boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean isForeground) {
        // An instance method writing a static field, so the value is shared however it is reached.
        foreground = isForeground;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    /**
     * True once after a call: the match screen then starts matching again.
     */
    public boolean shouldRestartMatch() {
        // Read-and-clear: the first call after setInCall(true) returns true and later calls return
        // false until it is set again.
        boolean restart = inCall;
        inCall = false;
        return restart;
    }

    public boolean isExitMatchRequested() {
        return exitMatchRequested;
    }

    public void setExitMatchRequested(boolean requested) {
        exitMatchRequested = requested;
    }

    public boolean shouldShowMatchExitTips() {
        // Only markMatchExitTipsShown changes this flag, so the tips show at most once per
        // process.
        return !matchExitTipsShown;
    }

    public void markMatchExitTipsShown() {
        matchExitTipsShown = true;
    }

    /**
     * Back on the home screen sends the app to the background instead of closing it.
     */
    public static void handleBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Needed because the activity is started from the Application context, which has no task
        // of its own.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(home);
    }
}
