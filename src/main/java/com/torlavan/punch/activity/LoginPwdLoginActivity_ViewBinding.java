/*
 * Connects LoginPwdLoginActivity's fields to views under a root, and sends clicks on the back
 * icon, the forgot-password row and the login button to onViewClicked. unbind clears the fields
 * and drops the listeners, and may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class LoginPwdLoginActivity_ViewBinding implements Unbinder {
  private LoginPwdLoginActivity target;

  private View ivBackView;

  private View forgetPwdView;

  /**
   * The login button has no field in the activity, so this reference exists only so unbind can
   * remove its listener.
   */
  private View loginView;

  @UiThread
  public LoginPwdLoginActivity_ViewBinding(LoginPwdLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdLoginActivity_ViewBinding(final LoginPwdLoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view whose type differs from the field, fails the lookup with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'll_forget_pwd' and method 'onViewClicked'");
    target.ll_forget_pwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'll_forget_pwd'", LinearLayout.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
    // Debouncing drops a click arriving too soon after another, so a double tap on login sends one
    // request.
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
    LoginPwdLoginActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPwd = null;
    target.ll_forget_pwd = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
