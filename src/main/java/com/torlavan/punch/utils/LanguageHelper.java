package com.torlavan.punch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.torlavan.punch.PunchApplication;

import java.util.Locale;

/**
 * The language the user chose ("zh", "en", "ko", "fr"), kept in SharedPreferences. Until one is
 * saved, the device language is used.
 */
public class LanguageHelper {
    private static final String PREFS_NAME = "language";
    private static final String KEY_LANGUAGE = "language";

    private static SharedPreferences prefs() {
        return PunchApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getLanguage() {
        return prefs().getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Saves the language and applies it to the app resources at once, so text loaded through the
     * application context follows it too.
     */
    public static void saveLanguage(String language) {
        prefs().edit().putString(KEY_LANGUAGE, language).apply();
        applyLanguage(PunchApplication.getInstance());
    }

    /**
     * Sets the saved language as the locale of the context's resources.
     */
    public static void applyLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(getLanguage());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
