/*
 * Same lifecycle base as the title-bar activity, but it leaves the status bar at its default. On
 * creation it records the screen size in pixels, adds the activity to
 * ActivityStackUtils.activities if it is absent, and logs the chain when exactly three are
 * registered. On destruction it unsubscribes the active subscriptions in its public list and
 * clears it. Its TAG is the string "BaseHasTitleActivity", so its log lines share that tag with
 * the other base.
 */
package com.torlavan.punch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.torlavan.punch.utils.ActivityStackUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import logging.Logger;

public abstract class BaseHasTitleDefaultStatusBarActivity extends Activity {

    public static String TAG = "BaseHasTitleActivity";
    public List<Subscription> subscriptions = new ArrayList<>();
    public float screenWidth;
    public float screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and height are in pixels, read once here and exposed through public float fields.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (!ActivityStackUtils.activities.contains(this))
            ActivityStackUtils.addActivity(this);
        if (!ActivityStackUtils.activities.contains(this))
            ActivityStackUtils.addActivity(this);

        // It logs fully qualified class names joined by "->" in list order, and only when the list
        // size is exactly three.
        if (ActivityStackUtils.activities != null && ActivityStackUtils.activities.size() == 3) {
            String classes = ActivityStackUtils.activities.get(0).getClass().getName() + "->" +
                    ActivityStackUtils.activities.get(1).getClass().getName() + "->" +
                    ActivityStackUtils.activities.get(2).getClass().getName();
            Logger.info(TAG, "前三个activity:" + classes);
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only subscriptions that are non-null and still active are unsubscribed, each with a log
        // line; the list is then cleared.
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
