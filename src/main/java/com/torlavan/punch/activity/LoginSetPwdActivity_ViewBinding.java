/*
 * Binds LoginSetPwdActivity's annotated fields to views found under a root view and sends clicks
 * on the back button, resend label, next button and captcha image to its onViewClicked. The
 * constructor looks up each view by id with ButterKnife's Utils, whose required lookups fail when
 * a view is absent or has the wrong type. Each clickable view is also kept in a field of its own
 * so that unbind can later detach its listener. unbind clears the activity's fields and the
 * listeners and may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class LoginSetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private LoginSetPwdActivity target;

  /**
   * Views that carry click listeners, held only so unbind can remove them; the names are used as
   * they stand.
   */
  private View view2131231054;

  private View view2131231580;

  private View view2131230865;

  private View view2131231081;

  @UiThread
  public LoginSetPwdActivity_ViewBinding(LoginSetPwdActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; LoginSetPwdActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSetPwdActivity_ViewBinding(final LoginSetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131231054 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no click handling.
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.rlCheckcode = Utils.findRequiredViewAsType(source, R.id.rl_checkcode, "field 'rlCheckcode'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_checkcode, "field 'tvGetCheckcode' and method 'onViewClicked'");
    target.tvGetCheckcode = Utils.castView(view, R.id.tv_get_checkcode, "field 'tvGetCheckcode'", TextView.class);
    view2131231580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The captcha image is clickable so that a tap reloads it, while the captcha answer field
    // below is bound only as a field.
    view = Utils.findRequiredView(source, R.id.iv_image_checkcode, "field 'iv_image_checkcode' and method 'onViewClicked'");
    target.iv_image_checkcode = Utils.castView(view, R.id.iv_image_checkcode, "field 'iv_image_checkcode'", ImageView.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_image_check_code = Utils.findRequiredViewAsType(source, R.id.et_image_check_code, "field 'et_image_check_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSetPwdActivity target = this.target;
    // Guards against a second call, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etCheckCode = null;
    target.rlCheckcode = null;
    target.etPwd = null;
    target.rlPwd = null;
    target.tvGetCheckcode = null;
    target.btnNext = null;
    target.iv_image_checkcode = null;
    target.et_image_check_code = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held by
    // these views.
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
  }
}
