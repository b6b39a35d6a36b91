/*
 * Fills the fragment's mRv and iv_bg fields from its inflated layout, and unbind clears them
 * again; no click listeners are set.
 */
package com.torlavan.punch.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class HomeRecommendStoryListFragment_ViewBinding implements Unbinder {
  private HomeRecommendStoryListFragment target;

  @UiThread
  public HomeRecommendStoryListFragment_ViewBinding(HomeRecommendStoryListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendStoryListFragment target = this.target;
    // unbind() runs from onDestroyView, and calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a later call finds null and throws above.
    this.target = null;

    target.mRv = null;
    target.iv_bg = null;
  }
}
