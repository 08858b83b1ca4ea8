package com.brarano.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static string helpers.
 */
public class StringUtils {

    /**
     * Local part, then @, then a domain with at least one dot, ending in two or more letters.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    /**
     * An optional minus, then digits only: no plus, spaces or decimals. The value may exceed int
     * range.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^-?\\d+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && NUMERIC_PATTERN.matcher(str).matches();
    }

    public static boolean isEmailValid(String email) {
        // Trimmed before matching, so surrounding spaces still pass.
        return !isEmpty(email) && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    /**
     * String.format with Western digits in every locale, since it also builds request URLs.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. formatDecimal(1.005, 2) gives "1.01".
     */
    public static String formatDecimal(double value, int scale) {
        // String.valueOf gives the shortest decimal form, so 1.005 stays 1.005 rather than the
        // binary value just below it.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Strips surrounding whitespace and line breaks, which a single-line name must not carry.
     */
    public static String trimText(String text) {
        if (text == null) {
            return null;
        }
        // Inner line breaks are removed too, joining the parts around them: "a\nb" gives "ab".
        return text.replace("\r", "").replace("\n", "").trim();
    }
}
