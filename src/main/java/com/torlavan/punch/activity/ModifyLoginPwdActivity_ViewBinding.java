/*
 * Binds ModifyLoginPwdActivity's annotated fields to views under a root view and sends clicks on
 * the get-code button, the complete button and the back button to its onViewClicked. The title,
 * phone and input views are assigned only as fields. The three clickable views are kept in their
 * own fields so that unbind can remove their listeners after nulling the activity's fields. unbind
 * may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private ModifyLoginPwdActivity target;

  /**
   * Clickable views held only so unbind can detach their listeners; the names are used as they
   * stand.
   */
  private View view2131230860;

  private View view2131230852;

  private View view2131231054;

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target) {
    // Takes the window's decor view as the root, so setContentView must run before binding, as
    // ModifyLoginPwdActivity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(final ModifyLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tvMobilePhone'", TextView.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_check_code, "field 'btnGetCheckCode' and method 'onViewClicked'");
    target.btnGetCheckCode = Utils.castView(view, R.id.btn_get_check_code, "field 'btnGetCheckCode'", Button.class);
    view2131230860 = view;
    // Debouncing keeps a fast double tap from reaching onViewClicked twice, for example starting
    // two countdowns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLoginPwdActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMobilePhone = null;
    target.etCheckCode = null;
    target.etPwd = null;
    target.btnGetCheckCode = null;
    target.btnComplete = null;
    target.iv_back = null;

    // Detaching the listeners removes the views' reference to the activity through the anonymous
    // listeners.
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
