/*
 * A static list that activities join through addActivity; finishActivity walks it and closes every
 * entry of one exact class.
 */
package com.torlavan.punch.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that registered themselves, in start order, so one screen can close another.
 */
public class ActivityStackUtils {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every listed activity of the given class and drops it from the list.
     */
    public static void finishActivity(Class<?> activityClass) {
        // The iterator's remove avoids the ConcurrentModificationException that removing inside a
        // for-each loop would throw.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Exact class match: an instance of a subclass is not closed.
            if (activity.getClass().equals(activityClass)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        }
    }
}
