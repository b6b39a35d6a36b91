/*
 * Binds LoginActivity's views and click handlers and removes them again on unbind. The constructor
 * looks up each id under a root view. Four views are assigned to activity fields, and nine get
 * debounced listeners that call a no-argument handler on the activity. Each listened-to view is
 * also kept here, including the links, social icons, back button and next button that have no
 * field on the activity, so that unbind can clear every listener. unbind may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * These nine references are the only path to the views with listeners that have no activity
   * field, such as the social icons and the links.
   */
  private View tvAreaCodeView;

  private View userAgreementView;

  private View userAgreementLinkView;

  private View privacyLinkView;

  private View wechatView;

  private View qqView;

  private View weiboView;

  private View backView;

  private View nextView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so setContentView has to have run first, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The phone field is bound as a field only; its editor-action listener is set by the activity
    // in initData.
    target.et_mobile_phone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'et_mobile_phone'", EditText.class);
    // The area-code label is needed as a field for its text and as a click target that opens the
    // picker. The same view is stored in both places.
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tv_area_code' and method 'onTvAreaCodeClick'");
    target.tv_area_code = Utils.castView(view, R.id.tv_area_code, "field 'tv_area_code'", TextView.class);
    tvAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvAreaCodeClick();
      }
    });
    target.iv_agreement_check = Utils.findRequiredViewAsType(source, R.id.iv_agreement_check, "field 'iv_agreement_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'll_user_agreement' and method 'onll_user_agreementClick'");
    target.ll_user_agreement = Utils.castView(view, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onll_user_agreementClick();
      }
    });
    // The link text views are looked up only to attach listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onLlUserAgreemntClick'");
    userAgreementLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlUserAgreemntClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsibaohuxieyi, "method 'onTvYinsibaohuxieyiClick'");
    privacyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvYinsibaohuxieyiClick();
      }
    });
    // Each social icon calls its own handler, and each handler checks the agreement flag before
    // starting authorization.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onLlWechatClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onLlQqClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlQqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onLlWeiboClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvCloseClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIvCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onIvNextClick'");
    nextView = view;
    // Like the other listeners, this one goes through DebouncingOnClickListener, so very fast
    // repeat taps are dropped before the next-button handler even runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIvNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views that have fields on the activity need nulling there; the rest are
    // released below.
    target.et_mobile_phone = null;
    target.tv_area_code = null;
    target.iv_agreement_check = null;
    target.ll_user_agreement = null;

    // Clears every stored view's listener, since each listener holds a reference to the activity.
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userAgreementLinkView.setOnClickListener(null);
    userAgreementLinkView = null;
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
