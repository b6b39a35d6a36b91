/*
 * Wires LoginPerfectDataActivity's layout to its fields and click handler. The constructor looks
 * up each bound view under the given root, stores it in the activity, and sends clicks on the four
 * clickable views to onViewClicked through debouncing listeners. unbind reverses this, clearing
 * the activity's fields and removing those listeners, and may be called only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class LoginPerfectDataActivity_ViewBinding implements Unbinder {
  private LoginPerfectDataActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View tvRightView;

  private View rlHeadView;

  private View menView;

  private View womenView;

  @UiThread
  public LoginPerfectDataActivity_ViewBinding(LoginPerfectDataActivity target) {
    // Uses the window's decor view as the lookup root, so views are found anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPerfectDataActivity_ViewBinding(final LoginPerfectDataActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its description string if the id is missing or the view has
    // another type, so the layout and field types must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a rapid double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivHeadAdd = Utils.findRequiredViewAsType(source, R.id.iv_head_add, "field 'ivHeadAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_men, "field 'iv_men' and method 'onViewClicked'");
    target.iv_men = Utils.castView(view, R.id.iv_men, "field 'iv_men'", ImageView.class);
    menView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_women, "field 'iv_women' and method 'onViewClicked'");
    target.iv_women = Utils.castView(view, R.id.iv_women, "field 'iv_women'", ImageView.class);
    womenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPerfectDataActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivHead = null;
    target.ivHeadAdd = null;
    target.rlHead = null;
    target.iv_men = null;
    target.iv_women = null;
    target.etNickname = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    menView.setOnClickListener(null);
    menView = null;
    womenView.setOnClickListener(null);
    womenView = null;
  }
}
