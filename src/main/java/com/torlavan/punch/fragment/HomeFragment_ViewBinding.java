/*
 * Binds a HomeFragment's views from its inflated layout into the fragment's fields and sends
 * clicks on three of them to its single onViewClicked handler. The constructor looks up each view
 * by id and casts it to the field's type. For every clickable view it also keeps the View in a
 * field of its own, so unbind can remove the listener later. unbind may run only once: it nulls
 * the fragment's fields and those listeners, and a second call throws.
 */
package com.torlavan.punch.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;
import com.torlavan.punch.view.ScrollableLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment's own rlResultList field is
   * cleared separately.
   */
  private View rlResultListView;

  private View ivSearchView;

  private View punchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.rl_result_list, "field 'rlResultList' and method 'onViewClicked'");
    target.rlResultList = Utils.castView(view, R.id.rl_result_list, "field 'rlResultList'", RelativeLayout.class);
    rlResultListView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in the same frame, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // iv_punch has no field on the fragment, only a click binding, so punchView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_punch, "method 'onViewClicked'");
    punchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target before the field resets makes a repeated unbind land on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlResultList = null;
    target.ivSearch = null;
    target.pagerStrip = null;
    target.scrollableLayout = null;
    target.viewpager = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    rlResultListView.setOnClickListener(null);
    rlResultListView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    punchView.setOnClickListener(null);
    punchView = null;
  }
}
