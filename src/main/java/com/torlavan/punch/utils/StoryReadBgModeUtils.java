package com.torlavan.punch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlavan.punch.PunchApplication;

/**
 * The reader's background mode, kept in SharedPreferences: 1 is day, 2 is night. Day until
 * changed.
 */
public class StoryReadBgModeUtils {
    private static final String PREFS_NAME = "story_read";
    private static final String KEY_BG_MODE = "bg_mode";

    private static SharedPreferences prefs() {
        return PunchApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getBgMode() {
        return prefs().getInt(KEY_BG_MODE, 1);
    }

    public static void setBgMode(int mode) {
        prefs().edit().putInt(KEY_BG_MODE, mode).apply();
    }
}
