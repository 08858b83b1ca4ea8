package com.brarano.app.util;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The locale of the language chosen in the app, else the default locale.
     */
    public static Locale getLocale() {
        String code = AppSettings.getLanguage();
        if (StringUtils.isEmpty(code)) {
            return Locale.getDefault();
        }
        // The stored code is used as it is, even one not in LanguageUtils' list.
        return new Locale(code);
    }
}
