/*
 * Connects the delivery-address select activity's view fields, including the right-hand title text
 * tv_right, to the views in its layout, and clears them again. The one-argument constructor
 * searches the window decor view, and the two-argument one finds each required view by id with a
 * type check. unbind sets every bound field to null and then refuses a second call by throwing
 * IllegalStateException.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class DeliveryAddressSelectActivity_ViewBinding implements Unbinder {
  private DeliveryAddressSelectActivity target;

  @UiThread
  public DeliveryAddressSelectActivity_ViewBinding(DeliveryAddressSelectActivity target) {
    // The content view must already be set, because lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressSelectActivity_ViewBinding(DeliveryAddressSelectActivity target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
    // The iv_back view goes into the field named ivCancel.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivCancel'", ImageView.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    // tv_right is required here. A layout without it fails at binding, even though the manage
    // screen's binding does not need it.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.tv_title = null;
    target.tv_dividing = null;
    target.ivCancel = null;
    target.btAdd = null;
    target.tv_right = null;
    target.rv = null;
  }
}
