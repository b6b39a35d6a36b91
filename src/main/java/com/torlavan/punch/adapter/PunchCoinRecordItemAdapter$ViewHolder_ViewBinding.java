/*
 * Finds the six views of a coin-record row by id in the root view, assigns them to the holder's
 * fields, and clears them all on unbind. Binding happens inside this constructor, which the holder
 * reaches through ButterKnife.bind, so the fields are set before the holder's constructor reads
 * llParent's background. A second unbind throws IllegalStateException because target has already
 * been cleared.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PunchCoinRecordItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PunchCoinRecordItemAdapter.ViewHolder target;

  @UiThread
  public PunchCoinRecordItemAdapter$ViewHolder_ViewBinding(PunchCoinRecordItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the message names the
    // field.
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvAt = Utils.findRequiredViewAsType(source, R.id.tv_at, "field 'tvAt'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.iv_ticket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'iv_ticket'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCoinRecordItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicket = null;
    target.tvDes = null;
    target.tvOrderNo = null;
    target.tvAt = null;
    target.llParent = null;
    target.iv_ticket = null;
  }
}
