/*
 * Binds the six views of a mall-order row by id from the root view into the holder's fields and
 * releases them on unbind. The constructor assigns every field before it returns, so the holder
 * can be used as soon as it has been built. Unbind drops the holder reference first and then nulls
 * each field, and a second call throws IllegalStateException.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PunchMallOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PunchMallOrderAdapter.ViewHolder target;

  @UiThread
  public PunchMallOrderAdapter$ViewHolder_ViewBinding(PunchMallOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view is of
    // the wrong class.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_puncoin = Utils.findRequiredViewAsType(source, R.id.tv_puncoin, "field 'tv_puncoin'", TextView.class);
    target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_puncoin_total = Utils.findRequiredViewAsType(source, R.id.tv_puncoin_total, "field 'tv_puncoin_total'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchMallOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_puncoin = null;
    target.tv_created_at = null;
    target.tv_name = null;
    target.tv_puncoin_total = null;
    target.tv_num = null;
  }
}
