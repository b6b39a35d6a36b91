/*
 * Fills SignApplyStoryListFragment's three view fields from the inflated layout, and nulls them
 * again on unbind.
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

public class SignApplyStoryListFragment_ViewBinding implements Unbinder {
  private SignApplyStoryListFragment target;

  @UiThread
  public SignApplyStoryListFragment_ViewBinding(SignApplyStoryListFragment target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the field's type. ButterKnife fails, naming
    // the quoted field, when the view is absent or of another type.
    target.rvMyStory = Utils.findRequiredViewAsType(source, R.id.rv_my_story, "field 'rvMyStory'", RecyclerView.class);
    target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignApplyStoryListFragment target = this.target;
    // Clearing target first means only the first unbind succeeds, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyStory = null;
    target.rl_empty_list = null;
    target.srl = null;
  }
}
