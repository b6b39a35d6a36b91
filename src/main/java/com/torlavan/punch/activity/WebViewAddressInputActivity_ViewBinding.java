/*
 * Binds the address input screen. et_address goes into etAdress. btn_submit goes into btnSubmit
 * with a debounced call to onBtnSubmitClick. iv_back gets a debounced call to onIvBackClick but no
 * field. unbind nulls the two fields and then detaches both listeners through the views kept here.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class WebViewAddressInputActivity_ViewBinding implements Unbinder {
  private WebViewAddressInputActivity target;

  private View submitView;

  private View backView;

  @UiThread
  public WebViewAddressInputActivity_ViewBinding(WebViewAddressInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewAddressInputActivity_ViewBinding(final WebViewAddressInputActivity target, View source) {
    this.target = target;

    View view;
    target.etAdress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAdress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClick();
      }
    });
    // iv_back has no field in the activity, so backView is the only reference unbind can use to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewAddressInputActivity target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdress = null;
    target.btnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
