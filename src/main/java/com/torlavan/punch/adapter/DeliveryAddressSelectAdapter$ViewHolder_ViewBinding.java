/*
 * Connects a DeliveryAddressSelectAdapter.ViewHolder to one selectable address row. The
 * constructor finds the name, phone and address text, the checkbox icon and the clickable parent
 * layout by id and assigns them. unbind nulls them after clearing the target.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class DeliveryAddressSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAddressSelectAdapter.ViewHolder target;

  @UiThread
  public DeliveryAddressSelectAdapter$ViewHolder_ViewBinding(
      DeliveryAddressSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception if source lacks the id or the view has another class.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile_phone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tv_mobile_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_checkbox_default = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_default, "field 'iv_checkbox_default'", ImageView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressSelectAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile_phone = null;
    target.tv_address = null;
    target.iv_checkbox_default = null;
    target.rl_parent = null;
  }
}
