/*
 * Connects PunchCoinRecordActivity to its layout. It finds the title text and the recycler view,
 * stores them in the activity's fields, and sends back-button clicks to onViewClicked. The
 * activity uses these fields in initData, so binding must finish first. unbind clears them and
 * removes the listener, and it can be called only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class PunchCoinRecordActivity_ViewBinding implements Unbinder {
  private PunchCoinRecordActivity target;

  private View viewIvBack;

  @UiThread
  public PunchCoinRecordActivity_ViewBinding(PunchCoinRecordActivity target) {
    // Searches the activity's whole decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchCoinRecordActivity_ViewBinding(final PunchCoinRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The listener is debounced, so quick repeated taps on back reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCoinRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
