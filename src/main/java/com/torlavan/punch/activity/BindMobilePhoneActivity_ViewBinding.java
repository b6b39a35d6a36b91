/*
 * ButterKnife binding for BindMobilePhoneActivity: the constructor looks up each annotated view by
 * id under a source view, the window's decor view by default, and assigns it to the activity's
 * fields. It also gives the four clickable views debouncing listeners that forward to
 * onViewClicked. It keeps those four views so unbind can detach their listeners after nulling
 * every bound field, and unbind may run only once.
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

public class BindMobilePhoneActivity_ViewBinding implements Unbinder {
  private BindMobilePhoneActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their click listeners.
   */
  private View rightView;

  private View getCodeView;

  private View completeView;

  private View backView;

  @UiThread
  public BindMobilePhoneActivity_ViewBinding(BindMobilePhoneActivity target) {
    // Searching from the decor view covers the window content set by setContentView, so binding
    // must happen after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobilePhoneActivity_ViewBinding(final BindMobilePhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The found view is stored both in the field, after the cast, and in the local view, which is
    // then saved as rightView and given the listener.
    target.tvRight = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'"), R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // ButterKnife's debouncing listener drops further clicks on debounced views until the main
    // thread has processed the current one, so rapid taps don't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'etMobilePhone'", EditText.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnGetCheckCode = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_get_check_code, "field 'btnGetCheckCode' and method 'onViewClicked'"), R.id.btn_get_check_code, "field 'btnGetCheckCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.btnComplete = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'"), R.id.btn_complete, "field 'btnComplete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_back = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'"), R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobilePhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.etMobilePhone = null;
    target.etCheckCode = null;
    target.etPwd = null;
    target.btnGetCheckCode = null;
    target.btnComplete = null;
    target.iv_back = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    rightView.setOnClickListener(null);
    rightView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
