package com.torlavan.punch.utils;

/**
 * Guards actions against repeated taps.
 */
public class FastClickUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when called again within a second of the last accepted call; only accepted calls
     * restart the second.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
