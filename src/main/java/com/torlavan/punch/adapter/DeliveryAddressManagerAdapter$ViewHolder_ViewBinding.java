/*
 * Connects a DeliveryAddressManagerAdapter.ViewHolder to one address row. The constructor looks up
 * seven views by id (name, phone, address text, checkbox area and its icon, edit and delete
 * buttons) and assigns them to the holder. unbind sets them back to null.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class DeliveryAddressManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAddressManagerAdapter.ViewHolder target;

  @UiThread
  public DeliveryAddressManagerAdapter$ViewHolder_ViewBinding(
      DeliveryAddressManagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when source lacks the id or the view is of another class, so the row
    // layout must provide every one of these ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile_phone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tv_mobile_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_checkbox_default = Utils.findRequiredViewAsType(source, R.id.ll_checkbox_default, "field 'll_checkbox_default'", LinearLayout.class);
    target.iv_checkbox_default = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_default, "field 'iv_checkbox_default'", ImageView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressManagerAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target; the
    // reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile_phone = null;
    target.tv_address = null;
    target.ll_checkbox_default = null;
    target.iv_checkbox_default = null;
    target.btn_edit = null;
    target.btn_del = null;
  }
}
