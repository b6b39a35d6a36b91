/*
 * Fills StoryListStaggeredGridFragment's three view fields from the inflated layout, and nulls
 * them again on unbind.
 */
package com.torlavan.punch.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryListStaggeredGridFragment_ViewBinding implements Unbinder {
  private StoryListStaggeredGridFragment target;

  @UiThread
  public StoryListStaggeredGridFragment_ViewBinding(StoryListStaggeredGridFragment target,
      View source) {
    this.target = target;

    // Each id is found under source and cast to the field's type. ButterKnife fails with the
    // quoted field name when a view is missing or has another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryListStaggeredGridFragment target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.srl = null;
    target.iv_bg = null;
  }
}
