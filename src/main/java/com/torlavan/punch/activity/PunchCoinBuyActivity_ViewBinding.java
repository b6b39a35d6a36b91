/*
 * Connects PunchCoinBuyActivity to its layout. It looks up the title and balance text views,
 * stores them in the activity's fields, and attaches click listeners that call the activity's
 * handlers. Binding is done in the constructor and must finish before the activity touches those
 * fields. unbind reverses it once, detaching every listener it set and clearing the references it
 * stored.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PunchCoinBuyActivity_ViewBinding implements Unbinder {
  private PunchCoinBuyActivity target;

  private View viewIvBack;

  private View viewTvRight;

  private View viewAmount5;

  private View viewAmount10;

  private View viewAmount50;

  private View viewAmount100;

  private View viewAmount500;

  @UiThread
  public PunchCoinBuyActivity_ViewBinding(PunchCoinBuyActivity target) {
    // With only the activity given, the window's whole decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchCoinBuyActivity_ViewBinding(final PunchCoinBuyActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, findRequiredViewAsType throws an
    // exception that names the field, instead of leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onTvRightViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRightViewClicked();
      }
    });
    // All five amount options share onViewClicked(View) and pass the tapped view along, so the
    // activity picks the amount from its id. The back button uses the no-argument overload
    // instead.
    view = Utils.findRequiredView(source, R.id.rl_option_amount_5, "method 'onViewClicked'");
    // Each view is kept in a field so that unbind can later remove its listener.
    viewAmount5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option_amount_10, "method 'onViewClicked'");
    viewAmount10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option_amount_50, "method 'onViewClicked'");
    viewAmount50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option_amount_100, "method 'onViewClicked'");
    viewAmount100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option_amount_500, "method 'onViewClicked'");
    viewAmount500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCoinBuyActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTicket = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewAmount5.setOnClickListener(null);
    viewAmount5 = null;
    viewAmount10.setOnClickListener(null);
    viewAmount10 = null;
    viewAmount50.setOnClickListener(null);
    viewAmount50 = null;
    viewAmount100.setOnClickListener(null);
    viewAmount100 = null;
    viewAmount500.setOnClickListener(null);
    viewAmount500 = null;
  }
}
