/*
 * Connects the delivery-address manage activity's view fields to the views in its layout, and
 * clears them again. The one-argument constructor looks views up from the activity's window decor
 * view. The two-argument one looks each view up by id with a type check and assigns it to the
 * matching field. unbind nulls all those fields. A second call throws, because target is already
 * null.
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

public class DeliveryAddressManageActivity_ViewBinding implements Unbinder {
  private DeliveryAddressManageActivity target;

  @UiThread
  public DeliveryAddressManageActivity_ViewBinding(DeliveryAddressManageActivity target) {
    // The whole window is searched, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressManageActivity_ViewBinding(DeliveryAddressManageActivity target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
    // The iv_back view is stored in the field named ivCancel.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivCancel'", ImageView.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    // Each lookup is required: a missing view or one of the wrong type fails with an exception
    // that names the field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_dividing = null;
    target.ivCancel = null;
    target.btAdd = null;
    target.rv = null;
  }
}
