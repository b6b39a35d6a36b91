/*
 * Binds the RecyclerView, the empty-list layout and the SwipeRefreshLayout of
 * UserStoryListFragment from its inflated root, and nulls them again on unbind. Each lookup
 * requires a view of the given id and type to exist. Construction and unbind pair up once each.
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

public class UserStoryListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value records that the views have already been
   * released.
   */
  private UserStoryListFragment target;

  @UiThread
  public UserStoryListFragment_ViewBinding(UserStoryListFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStoryListFragment target = this.target;
    // A repeated unbind throws rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.rl_empty_list = null;
    target.srl = null;
  }
}
