/*
 * Fills a StoryCategoryAdapter.ViewHolder's three view fields from an inflated item and clears
 * them again. All three lookups are required, so the constructor throws if a layout lacks any of
 * the ids or holds a different view type there. unbind works only once; a second call throws
 * because the stored target is already null.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoryCategoryAdapter.ViewHolder target;

  @UiThread
  public StoryCategoryAdapter$ViewHolder_ViewBinding(StoryCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;
    target.rl_parent = null;
    target.tv_dividing = null;
  }
}
