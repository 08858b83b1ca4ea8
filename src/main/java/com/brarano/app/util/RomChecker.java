package com.brarano.app.util;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker's ROM from the build's manufacturer and brand.
 */
public class RomChecker {

    /**
     * Lower-cased manufacturer and brand, filled once by check().
     */
    private static String rom;

    /**
     * Reads the manufacturer and brand once; the is* checks call it themselves.
     */
    public static synchronized void check() {
        if (rom == null) {
            // Locale.US keeps the lower-casing independent of the device language, such as Turkish
            // dotless i.
            rom = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.US);
        }
    }

    public static boolean isHuawei() {
        // Either brand counts.
        return is("huawei") || is("honor");
    }

    public static boolean isLenovo() {
        return is("lenovo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String name) {
        check();
        // Substring match over both fields together.
        return rom.contains(name);
    }
}
