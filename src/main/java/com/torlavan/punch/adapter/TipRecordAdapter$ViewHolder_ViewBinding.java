/*
 * Connects a tip-record row's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each view by id in the row and assigns it to the holder. unbind
 * nulls the same six fields, so the holder no longer refers to those views.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class TipRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TipRecordAdapter.ViewHolder target;

  @UiThread
  public TipRecordAdapter$ViewHolder_ViewBinding(TipRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row has no view with that id or the view
    // is of another type, so the row layouts must contain all six ids.
    target.tvAmountMoney = Utils.findRequiredViewAsType(source, R.id.tv_amount_money, "field 'tvAmountMoney'", TextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvStoryName = Utils.findRequiredViewAsType(source, R.id.tv_story_name, "field 'tvStoryName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipRecordAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are reset, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmountMoney = null;
    target.tvCreatedAt = null;
    target.tvNickname = null;
    target.tvStoryName = null;
    target.tvMsg = null;
    target.ll_parent = null;
  }
}
