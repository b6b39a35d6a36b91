/*
 * Binds MessageFragment's list, empty-state layout and swipe-refresh layout from a given view, and
 * clears them again in unbind. No listeners are set, so the class keeps no views of its own and
 * target is its only state.
 */
package com.torlavan.punch.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

/**
 * Sets the fragment's three bound view fields from the layout and nulls them on unbind.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * A fragment has no window, so unlike the activity bindings there is no one-argument
   * constructor; the caller passes the inflated root.
   */
  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, so it runs once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's three fields are null until a new binding is made.
    target.mRv = null;
    target.rl_empty_list = null;
    target.srl = null;
  }
}
