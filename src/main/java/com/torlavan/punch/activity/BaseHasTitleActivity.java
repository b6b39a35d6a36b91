/*
 * Base for plain activities with a title bar: on creation it records the screen size in pixels,
 * registers the activity in the shared ActivityStackUtils list if it is not already there, logs
 * the class chain once the list holds exactly three activities, and sets a white status bar with
 * light-mode icons. On destruction it unsubscribes every still-active RxJava subscription in its
 * public list and clears it; the start, resume and pause callbacks log a debug warning first.
 */
package com.torlavan.punch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.ActivityStackUtils;
import com.torlavan.punch.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import logging.Logger;

public abstract class BaseHasTitleActivity extends Activity {

    public static String TAG = "BaseHasTitleActivity";
    public List<Subscription> subscriptions = new ArrayList<>();
    public float screenWidth;
    public float screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are pixel sizes from the current display metrics, kept as floats in the public
        // screenWidth and screenHeight fields for subclasses.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (!ActivityStackUtils.activities.contains(this))
            ActivityStackUtils.addActivity(this);
        if (!ActivityStackUtils.activities.contains(this))
            ActivityStackUtils.addActivity(this);

        // Only an exact count of three logs; with activities A, B and C registered in that order
        // it writes "A->B->C" using fully qualified class names.
        if (ActivityStackUtils.activities != null && ActivityStackUtils.activities.size() == 3) {
            String classes = ActivityStackUtils.activities.get(0).getClass().getName() + "->" +
                    ActivityStackUtils.activities.get(1).getClass().getName() + "->" +
                    ActivityStackUtils.activities.get(2).getClass().getName();
            Logger.info(TAG, "前三个activity:" + classes);
        }

        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setLightMode(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Entries that are null or already cancelled are skipped, then the list is emptied so
        // later code finds nothing to unsubscribe again.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    Logger.info(TAG, "撤销网络请求 subscriber unsubscribe");
                }
            }
            subscriptions.clear();
        }
    }

    @Override
    public void onPause() {
        Log.w("debug", "Activity.onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.w("debug", "Activity.OnResume()");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.w("debug", "Activity.onStart()");
        super.onStart();
    }
}
