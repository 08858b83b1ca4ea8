package com.brarano.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app's display languages. The chosen code is kept in AppSettings; with none chosen the
 * system language is used.
 */
public class LanguageUtils {

    /**
     * Same order as LANGUAGE_NAMES, so one index picks both a code and its name. The codes are
     * compared with the output of Locale.getLanguage().
     */
    private static final String[] LANGUAGE_CODES = {"en", "ar", "es", "pt", "in", "hi", "tr", "vi", "th"};

    private static final String[] LANGUAGE_NAMES = {"English", "العربية", "Español", "Português",
            "Bahasa Indonesia", "हिन्दी", "Türkçe", "Tiếng Việt", "ไทย"};

    public static String[] getLanguageCodes() {
        return LANGUAGE_CODES;
    }

    public static String[] getLanguageNames() {
        return LANGUAGE_NAMES;
    }

    /**
     * Language of the device itself, not changed by the app's choice.
     */
    public static String getSystemLanguage() {
        // Resources.getSystem() is never changed by applyLanguage or attachLanguage, so this stays
        // the device setting.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    /**
     * Index of the chosen code, else of the system language; 0 (English) when not in the list.
     */
    public static int getSelectedLanguageIndex() {
        String code = AppSettings.getLanguage();
        // With no stored choice the device language decides. For example, a "tr" device gives
        // index 6.
        if (StringUtils.isEmpty(code)) {
            code = getSystemLanguage();
        }
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(code)) {
                return i;
            }
        }
        // Reached both for an unknown stored code and for a device language outside the list.
        return 0;
    }

    public static String getLanguageName() {
        return LANGUAGE_NAMES[getSelectedLanguageIndex()];
    }

    /**
     * Sets the chosen language on the context's resources and as the default locale.
     */
    public static void applyLanguage(Context context) {
        // The lookup goes through the index, so an unlisted code becomes English here.
        // LocaleHelper, by contrast, uses the stored code as it is.
        Locale locale = new Locale(LANGUAGE_CODES[getSelectedLanguageIndex()]);
        // The default locale is set too, so formatting with the default locale follows the choice.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // This is a copy, so the live configuration only changes at updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * For attachBaseContext: a context with the chosen language, or the same context when none
     * was chosen.
     */
    public static Context attachLanguage(Context context) {
        // Without a choice the system configuration is left untouched.
        if (StringUtils.isEmpty(AppSettings.getLanguage())) {
            return context;
        }
        Locale locale = new Locale(LANGUAGE_CODES[getSelectedLanguageIndex()]);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // createConfigurationContext exists from JELLY_BEAN_MR1 on. Older versions change the
        // given context's resources in place instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(config);
        }
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context;
    }
}
