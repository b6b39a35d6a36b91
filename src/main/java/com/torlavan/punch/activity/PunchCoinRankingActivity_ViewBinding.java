/*
 * Connects PunchCoinRankingActivity to its layout. It finds the required recycler view, stores it
 * in mRv, and routes clicks on the back button and the get-coin button to the activity's handlers.
 * The header views and list rows are not bound here; the activity wires those itself. unbind
 * undoes this once, detaching both listeners and clearing the references.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class PunchCoinRankingActivity_ViewBinding implements Unbinder {
  private PunchCoinRankingActivity target;

  private View viewIvBack;

  private View viewBtnGetCoin;

  @UiThread
  public PunchCoinRankingActivity_ViewBinding(PunchCoinRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchCoinRankingActivity_ViewBinding(final PunchCoinRankingActivity target,
      View source) {
    this.target = target;

    View view;
    // mRv must be set here before the activity's initData runs, because initData uses it straight
    // away. A missing or wrongly typed view makes this call throw.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_coin, "method 'onBtnGetCoin'");
    viewBtnGetCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGetCoin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCoinRankingActivity target = this.target;
    // Throws on a second call, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnGetCoin.setOnClickListener(null);
    viewBtnGetCoin = null;
  }
}
