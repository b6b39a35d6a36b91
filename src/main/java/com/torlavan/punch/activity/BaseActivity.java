/*
 * Common base for activities. onCreate stores the display size in pixels, adds the activity to the
 * shared ActivityStackUtils list if it is absent, and sets a white status bar with light-mode
 * icons. Subclasses add their request subscriptions to subscriptions, and onDestroy unsubscribes
 * every live one. The four init and load hooks are empty and run only if a subclass calls them.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.ActivityStackUtils;
import com.torlavan.punch.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import logging.Logger;

/**
 * Base for plain screens. It records the screen size, registers the activity in
 * ActivityStackUtils, tints the status bar and cancels pending subscriptions on destroy.
 * Subclasses call the set-up hooks they override from their own onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static String TAG = "BaseActivity";
    /**
     * Public list that subclasses fill with their request subscriptions; it is emptied in
     * onDestroy.
     */
    public List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Screen width and height in pixels, read once in onCreate and stored as floats.
     */
    public float screenWidth;
    public float screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Adding only when absent keeps a single entry per activity instance in the shared list.
        if (!ActivityStackUtils.activities.contains(this))
            ActivityStackUtils.addActivity(this);

        // Every subclass gets a white status bar; light mode is set after the colour.
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setLightMode(this);
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels live subscriptions, then empties the list so nothing is unsubscribed twice.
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
}
