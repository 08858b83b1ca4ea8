/*
 * Maps language codes the app accepts to the codes sent as the translation target, with lookups
 * falling back to English. The lookup methods read one static table, and getSystemLanguageCode
 * passes the device language from LanguageUtils through the same fallback, so a device language
 * missing from the table becomes "en".
 */
package com.brarano.app.logic.translate;

import com.brarano.app.util.LanguageUtils;

import java.util.HashMap;

public class LanguageCodes {
    /**
     * Filled by the initializer of an anonymous HashMap subclass when the class loads. Nearly
     * every entry maps a code to itself, so the table acts mostly as a list of accepted codes, and
     * "auto" is the value getAutoLanguageCode hands out.
     */
    public final static HashMap<String, String> LANGUAGE_CODES = new HashMap<String, String>(){{
        put("auto","auto");
        put("af","af");
        put("sq","sq");
        put("ar","ar");
        put("hy","hy");
        put("az","az");
        put("eu","eu");
        put("be","be");
        put("bn","bn");
        put("bs","bs");
        put("bg","bg");
        put("ca","ca");
        put("ceb","ceb");
        put("ny","ny");
        put("co","co");
        put("hr","hr");
        put("cs","cs");
        put("da","da");
        put("nl","nl");
        put("en","en");
        put("eo","eo");
        put("et","et");
        put("tl","tl");
        put("fi","fi");
        put("fr","fr");
        put("fy","fy");
        put("gl","gl");
        put("ka","ka");
        put("de","de");
        put("el","el");
        put("gu","gu");
        put("ht","ht");
        put("ha","ha");
        put("haw","haw");
        put("iw","iw");
        put("hi","hi");
        put("hmn","hmn");
        put("hu","hu");
        put("is","is");
        put("ig","ig");
        put("id","id");
        put("in","id");// 旧的印尼语代码 "in" 映射为 "id"
        put("ga","ga");
        put("it","it");
        put("ja","ja");
        put("jw","jw");
        put("kn","kn");
        put("kk","kk");
        put("km","km");
        put("ko","ko");
        put("ku","ku");
        put("ky","ky");
        put("lo","lo");
        put("la","la");
        put("lv","lv");
        put("lt","lt");
        put("lb","lb");
        put("mk","mk");
        put("mg","mg");
        put("ms","ms");
        put("ml","ml");
        put("mt","mt");
        put("mi","mi");
        put("mr","mr");
        put("mn","mn");
        put("my","my");
        put("ne","ne");
        put("no","no");
        put("ps","ps");
        put("fa","fa");
        put("pl","pl");
        put("pt","pt");
        put("ma","ma");
        put("ro","ro");
        put("ru","ru");
        put("sm","sm");
        put("gd","gd");
        put("sr","sr");
        put("st","st");
        put("sn","sn");
        put("sd","sd");
        put("si","si");
        put("sk","sk");
        put("sl","sl");
        put("so","so");
        put("es","es");
        put("su","su");
        put("sw","sw");
        put("sv","sv");
        put("tg","tg");
        put("ta","ta");
        put("te","te");
        put("th","th");
        put("tr","tr");
        put("uk","uk");
        put("ur","ur");
        put("uz","uz");
        put("vi","vi");
        put("cy","cy");
        put("xh","xh");
        put("yi","yi");
        put("yo","yo");
        put("zu","zu");
    }};

    /**
     * Returns the mapped value for a listed key and the "en" value otherwise. A null or unlisted
     * input such as "xx" takes the fallback path, while "in" comes back as "id".
     */
    public static String getLanguageCode(String languageCode) {
        if(LANGUAGE_CODES.containsKey(languageCode))
            return LANGUAGE_CODES.get(languageCode);
        return LANGUAGE_CODES.get("en");
    }

    public static String getAutoLanguageCode() {
        return LANGUAGE_CODES.get("auto");
    }

    /**
     * Goes through getLanguageCode rather than reading the table directly, so an unlisted device
     * language yields English instead of null.
     */
    public static String getSystemLanguageCode() {
        return getLanguageCode(LanguageUtils.getSystemLanguage());
    }
}
