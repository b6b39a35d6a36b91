/*
 * Assigns the fragment's three bound view fields from the inflated layout and sets them back to
 * null on unbind.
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

public class UserStoryReadHistoryFragment_ViewBinding implements Unbinder {
  private UserStoryReadHistoryFragment target;

  @UiThread
  public UserStoryReadHistoryFragment_ViewBinding(UserStoryReadHistoryFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or its view is not of the given class; the quoted text names the
    // field in that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStoryReadHistoryFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.rl_empty_list = null;
    target.srl = null;
  }
}
