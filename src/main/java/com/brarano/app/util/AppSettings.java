/*
 * Keeps settings and sign-in data as typed entries in one private SharedPreferences file, fetched
 * through the application context on each call. Each getter reads a fixed key with a default
 * (empty string, 0, 0L or false), and each setter writes the same key with an asynchronous apply.
 * Objects such as the current user and the geo data are stored as Gson JSON strings. clearUserData
 * removes the sign-in keys together and commits synchronously, leaving device, language, call and
 * attribution entries in place.
 */
package com.brarano.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.ShowGeoApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.google.gson.Gson;

/**
 * The app's saved settings and sign-in data, kept in SharedPreferences.
 */
public class AppSettings {

    private static final String PREFS_NAME = "meow_settings";

    /**
     * Android caches the SharedPreferences object per file name within a process, so this repeated
     * lookup returns the same instance.
     */
    private static SharedPreferences prefs() {
        return MeowApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // Missing keys read as an empty string rather than null, so callers test with isEmpty.
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    private static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void saveSettings() {
        prefs().edit().commit();
    }

    /**
     * Drops the signed-in user's credentials; device and app settings stay.
     */
    public static void clearUserData() {
        // Every removal goes through one editor and one commit, so the sign-in entries vanish
        // together and are on disk before this returns.
        prefs().edit()
                .remove("signType")
                .remove("phoneNumber")
                .remove("countryCode")
                .remove("password")
                .remove("accountName")
                .remove("authId")
                .remove("accessToken")
                .remove("secondaryToken")
                .remove("amount")
                .remove("currentUser")
                .commit();
    }

    // sign-in

    public static int getSignType() {
        // 0 when no sign-in type has been saved.
        return getInt("signType");
    }

    public static void setSignType(int signType) {
        putInt("signType", signType);
    }

    public static String getPhoneNumber() {
        return getString("phoneNumber");
    }

    public static void setPhoneNumber(String phoneNumber) {
        putString("phoneNumber", phoneNumber);
    }

    public static String getCountryCode() {
        return getString("countryCode");
    }

    public static void setCountryCode(String countryCode) {
        putString("countryCode", countryCode);
    }

    public static String getPassword() {
        return getString("password");
    }

    public static void setPassword(String password) {
        putString("password", password);
    }

    public static String getAccountName() {
        return getString("accountName");
    }

    public static void setAccountName(String accountName) {
        putString("accountName", accountName);
    }

    public static String getAuthId() {
        return getString("authId");
    }

    public static void setAuthId(String authId) {
        putString("authId", authId);
    }

    public static String getAccessToken() {
        return getString("accessToken");
    }

    public static void setAccessToken(String accessToken) {
        putString("accessToken", accessToken);
    }

    public static void setAmount(int amount) {
        putInt("amount", amount);
    }

    public static AnchorProfile getCurrentUser() {
        // Reads with a null default, unlike getString, so a never-saved user comes back as null
        // instead of being parsed from an empty string.
        String json = prefs().getString("currentUser", null);
        return json == null ? null : new Gson().fromJson(json, AnchorProfile.class);
    }

    public static void setCurrentUser(AnchorProfile user) {
        // Stored as a Gson JSON string that getCurrentUser parses back into an AnchorProfile.
        putString("currentUser", new Gson().toJson(user));
    }

    // device and place

    public static String getDeviceId() {
        return getString("deviceId");
    }

    /**
     * The id the server gave this device.
     */
    public static void setDeviceId(String deviceId) {
        putString("deviceId", deviceId);
    }

    public static String getChannel() {
        return getString("channel");
    }

    /**
     * The country the server found from the device's IP address.
     */
    public static String getCode() {
        // Reads the "country" key that setCountry writes; the method name and the key differ.
        return getString("country");
    }

    public static void setCountry(String country) {
        putString("country", country);
    }

    public static String getLatitude() {
        return getString("latitude");
    }

    public static void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public static String getLongitude() {
        return getString("longitude");
    }

    public static void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public static String getLocation() {
        // Reads the "location" key, which setAddress writes.
        return getString("location");
    }

    public static void setAddress(String address) {
        putString("location", address);
    }

    public static ShowGeoApi.ShowGeoData getShowGeoData() {
        String json = prefs().getString("showGeoData", null);
        // Null default as in getCurrentUser, so missing geo data gives null.
        return json == null ? null : new Gson().fromJson(json, ShowGeoApi.ShowGeoData.class);
    }

    public static void saveShowGeoData(ShowGeoApi.ShowGeoData data) {
        putString("showGeoData", new Gson().toJson(data));
    }

    public static boolean getLastNetworkConnected() {
        return getBoolean("lastNetworkConnected");
    }

    public static void setLastNetworkConnected(boolean connected) {
        putBoolean("lastNetworkConnected", connected);
    }

    public static long getDownloadId() {
        // Defaults to -1 rather than 0 when no download id is stored.
        return prefs().getLong("downloadId", -1L);
    }

    // language and translation

    public static String getLanguage() {
        // Reads the "languageCode" key that setLanguageCode writes; empty when none has been
        // chosen.
        return getString("languageCode");
    }

    public static void setLanguageCode(String languageCode) {
        putString("languageCode", languageCode);
    }

    public static void setLanguageIndex(int index) {
        putInt("languageIndex", index);
    }

    public static int getTranslateCount() {
        return getInt("translateCount");
    }

    public static void setTranslateCount(int count) {
        putInt("translateCount", count);
    }

    // calls

    public static int getCallCount() {
        return getInt("callCount");
    }

    public static void setCallCount(int count) {
        putInt("callCount", count);
    }

    public static long getFirstCallTime() {
        // 0 when no first call time has been recorded.
        return getLong("firstCallTime");
    }

    public static void setFirstCallTime(long time) {
        putLong("firstCallTime", time);
    }

    public static long getLastCallTime() {
        return getLong("lastCallTime");
    }

    public static void setLastCallTime(long time) {
        putLong("lastCallTime", time);
    }

    public static int getLastFilter() {
        return getInt("lastFilter");
    }

    public static void setLastFilter(int filter) {
        putInt("lastFilter", filter);
    }

    // attribution

    public static String getInviter() {
        return getString("inviter");
    }

    public static void setInviter(String inviter) {
        putString("inviter", inviter);
    }

    public static String getPendingCode() {
        return getString("pendingCode");
    }

    public static String getSavedUri() {
        return getString("savedUri");
    }

    public static void setSavedUri(String uri) {
        putString("savedUri", uri);
    }

    public static long getSavedUriTime() {
        return getLong("savedUriTime");
    }

    public static void setSavedUriTime(long time) {
        putLong("savedUriTime", time);
    }

    public static boolean isReported() {
        return getBoolean("reported");
    }

    public static void setReported(boolean reported) {
        putBoolean("reported", reported);
    }

    // tips and flags

    public static String getForbiddenWordsTs() {
        return getString("forbiddenWordsTs");
    }

    public static void setForbiddenWordsTs(String ts) {
        putString("forbiddenWordsTs", ts);
    }

    public static boolean isSendTipShown() {
        return getBoolean("sendTipShown");
    }

    public static void setSendTipShown(boolean shown) {
        putBoolean("sendTipShown", shown);
    }

    public static boolean isLomoEnabled() {
        return getBoolean("lomoEnabled");
    }

    public static void setLomoEnabled(boolean enabled) {
        putBoolean("lomoEnabled", enabled);
    }

    public static boolean isShowFlag() {
        return getBoolean("showFlag");
    }

    public static boolean isRestricted() {
        return getBoolean("restricted");
    }

    public static boolean isStatusShown(String id) {
        // One flag per id, stored under "statusShown_" plus the id, e.g. "statusShown_42"; false
        // for an id never marked.
        return getBoolean("statusShown_" + id);
    }

    public static void markVideoSent() {
        putBoolean("videoSent", true);
    }
}
