/*
 * Binds the tip-record screen's back button, title, divider, list and empty view to the activity's
 * fields by id, and forwards back-button taps to the activity's onViewClicked. Only the back
 * button gets a listener, so it is the only view kept here for unbind to detach.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class TipRecordActivity_ViewBinding implements Unbinder {
  private TipRecordActivity target;

  private View ivBackView;

  @UiThread
  public TipRecordActivity_ViewBinding(TipRecordActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipRecordActivity_ViewBinding(TipRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
    target.rvTipRecord = Utils.findRequiredViewAsType(source, R.id.rv_tip_record, "field 'rvTipRecord'", XRecyclerView.class);
    target.llEmptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'llEmptyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipRecordActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here rather than reaching the
    // already-nulled listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDividing = null;
    target.rvTipRecord = null;
    target.llEmptyList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
