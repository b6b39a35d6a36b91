/*
 * Fills the fragment's list, background image and empty-panel fields from its inflated layout, and
 * unbind clears the same three fields; no click listeners are set.
 */
package com.torlavan.punch.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class HomeStoryListFragment_ViewBinding implements Unbinder {
  private HomeStoryListFragment target;

  @UiThread
  public HomeStoryListFragment_ViewBinding(HomeStoryListFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // Like the two lookups above, this throws when the layout has no view with the id or the view
    // is not a LinearLayout.
    target.ll_empty_zhuifan = Utils.findRequiredViewAsType(source, R.id.ll_empty_zhuifan, "field 'll_empty_zhuifan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind finds null and throws above instead of clearing
    // again.
    this.target = null;

    target.mRv = null;
    target.iv_bg = null;
    target.ll_empty_zhuifan = null;
  }
}
