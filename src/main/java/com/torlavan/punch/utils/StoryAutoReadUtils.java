package com.torlavan.punch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlavan.punch.PunchApplication;
import com.torlavan.punch.model.StoryReadPeriodEnum;

/**
 * The auto-read speed, kept in SharedPreferences as the period (milliseconds per character) of a
 * StoryReadPeriodEnum. 1x until one is chosen.
 */
public class StoryAutoReadUtils {
    private static final String PREFS_NAME = "story_read";
    private static final String KEY_READ_PERIOD = "read_period";

    private static SharedPreferences prefs() {
        return PunchApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getReadPeriod() {
        return prefs().getInt(KEY_READ_PERIOD, StoryReadPeriodEnum.LEVEL_1X.getPeriod());
    }

    public static void setReadPeriod(StoryReadPeriodEnum period) {
        prefs().edit().putInt(KEY_READ_PERIOD, period.getPeriod()).apply();
    }
}
