/*
 * Attaches DeleteAccountActivity's four view fields and three click handlers to the views in its
 * layout, and unbind clears them again. The agreement row is both a field and a click target, so
 * one lookup serves both. The back and delete buttons are looked up only to get listeners. Each
 * clicked view is kept in its own field so that unbind can remove its listener.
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

import com.torlavan.punch.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  private View userAgreementView;

  private View accountDelView;

  private View backView;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Uses the activity window's decor view as the root of the search, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    target.iv_agreement_check = Utils.findRequiredViewAsType(source, R.id.iv_agreement_check, "field 'iv_agreement_check'", ImageView.class);
    // The description names both the field and the method, and it appears in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'll_user_agreement' and method 'onll_user_agreementClick'");
    // castView checks that the found view is a LinearLayout before it is stored in the field.
    target.ll_user_agreement = Utils.castView(view, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_user_agreementClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_del, "method 'onBtnAccountDelClick'");
    accountDelView = view;
    // The delete button uses the same debouncing listener, so quick repeat taps do not start
    // several delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAccountDelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_agreement_check = null;
    target.ll_user_agreement = null;
    target.tv_title = null;
    target.tv_dividing = null;

    // Removing the listeners stops later clicks from reaching the activity once its fields are
    // cleared.
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    backView.setOnClickListener(null);
    backView = null;
    accountDelView.setOnClickListener(null);
    accountDelView = null;
  }
}
