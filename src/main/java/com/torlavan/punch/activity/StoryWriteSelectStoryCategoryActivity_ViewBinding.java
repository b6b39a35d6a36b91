/*
 * Binds the category-selection activity's list, cancel button and clickable layout to its fields,
 * and connects the two clickable views to its handlers; unbind undoes all of it. The constructor
 * looks up each view by id under a root view, casts it and stores it on the activity. It also
 * keeps the two clickable views so that unbind can detach their listeners.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryWriteSelectStoryCategoryActivity_ViewBinding implements Unbinder {
  private StoryWriteSelectStoryCategoryActivity target;

  private View cancelView;

  private View rlView;

  @UiThread
  public StoryWriteSelectStoryCategoryActivity_ViewBinding(
      StoryWriteSelectStoryCategoryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryWriteSelectStoryCategoryActivity_ViewBinding(StoryWriteSelectStoryCategoryActivity target,
      View source) {
    this.target = target;

    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    View view;
    // findRequiredView fails with the given description if the layout has no such id, so a renamed
    // id shows up when binding.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat taps before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onRlClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryWriteSelectStoryCategoryActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClass = null;
    target.btnCancel = null;
    target.rl = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    rlView.setOnClickListener(null);
    rlView = null;
  }
}
