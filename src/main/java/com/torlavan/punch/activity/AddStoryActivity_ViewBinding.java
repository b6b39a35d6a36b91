/*
 * Connects AddStoryActivity's views when constructed: three fields are assigned from the layout,
 * and two views get debounced click listeners that forward to the activity. unbind reverses this
 * by nulling the fields and removing the listeners, and it may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;

/**
 * Binds the write tab's views. iv_back and btn_new_story get only a click listener and no field;
 * both call onViewClicked(View), which switches on the clicked view's id.
 */
public class AddStoryActivity_ViewBinding implements Unbinder {
    private AddStoryActivity target;

    private View viewIvBack;

    private View viewBtnNewStory;

    @UiThread
    public AddStoryActivity_ViewBinding(AddStoryActivity target) {
        // With only an activity given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddStoryActivity_ViewBinding(final AddStoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once with an error naming the quoted description if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener drops further clicks until a runnable posted on the first click
        // has run, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_new_story, "method 'onViewClicked'");
        viewBtnNewStory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pager_strip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddStoryActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.pagerStrip = null;
        target.viewPager = null;

        // Removing the listeners drops the references the views hold to the activity through them.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnNewStory.setOnClickListener(null);
        viewBtnNewStory = null;
    }
}
