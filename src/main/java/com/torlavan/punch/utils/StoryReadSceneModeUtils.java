package com.torlavan.punch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlavan.punch.PunchApplication;

/**
 * Whether the readers play scene background music, kept in SharedPreferences: 1 is on, 2 is off.
 * On until changed.
 */
public class StoryReadSceneModeUtils {
    private static final String PREFS_NAME = "story_read";
    private static final String KEY_SCENE_BG_MUSIC_MODE = "scene_bg_music_mode";

    private static SharedPreferences prefs() {
        return PunchApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getSceneBgMusicMode() {
        return prefs().getInt(KEY_SCENE_BG_MUSIC_MODE, 1);
    }

    public static void setSceneBgMusicMode(int mode) {
        prefs().edit().putInt(KEY_SCENE_BG_MUSIC_MODE, mode).apply();
    }
}
