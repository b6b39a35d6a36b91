/*
 * Base for fragment-hosting screens: on creation it paints the status bar white with light-mode
 * icons, and on destruction it cancels every still-active RxJava subscription that subclasses have
 * put in the shared subscriptions list. Subclasses supply initView and initData, and the start,
 * resume and pause callbacks log a debug warning before delegating to the framework.
 */
package com.torlavan.punch.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import logging.Logger;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private final String TAG = "BaseFragmentActivity";
    /**
     * Subclasses add each request's subscription here so onDestroy can cancel it; the list is
     * public and starts empty.
     */
    public List<Subscription> subscriptions = new ArrayList<>();

    /**
     * The framework uses this overload for activities with a persistable mode; it repeats the
     * status-bar setup so both creation paths give the same look.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setLightMode(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && subscriptions.size() > 0 ){
            for( Subscription subscription : subscriptions ){
                if( subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    Logger.info(TAG,"撤销网络请求 subscriber unsubscribe");
                }
            }
            // The list is cleared after the loop so the activity holds no finished subscriptions;
            // null entries and already-unsubscribed ones are skipped rather than cancelled again.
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
