/*
 * Binds the three views of StoryWriteMyStoryListFragment by id from its inflated root and clears
 * them again on unbind. Each lookup requires a view with that id and type and fails instead of
 * assigning null. Construction and unbind must happen once each, in that order.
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

public class StoryWriteMyStoryListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; setting it to null is what marks this binding
   * as released.
   */
  private StoryWriteMyStoryListFragment target;

  @UiThread
  public StoryWriteMyStoryListFragment_ViewBinding(StoryWriteMyStoryListFragment target,
      View source) {
    this.target = target;

    target.rvMyStory = Utils.findRequiredViewAsType(source, R.id.rv_my_story, "field 'rvMyStory'", RecyclerView.class);
    target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryWriteMyStoryListFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyStory = null;
    target.rl_empty_list = null;
    target.srl = null;
  }
}
