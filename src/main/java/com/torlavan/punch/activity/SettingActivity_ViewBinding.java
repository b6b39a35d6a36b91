/*
 * Connects SettingActivity's settings-screen views and click handlers by id through ButterKnife's
 * Utils, and undoes that in unbind. The constructor looks up each required view under the source
 * root and stores text views on the activity. It also keeps every clickable view in a field of its
 * own so unbind can detach its listener. Each listener forwards to one activity method, and
 * onViewClicked receives the view itself. unbind clears the activity fields, removes all eleven
 * listeners and drops the activity reference, so a second call throws.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private SettingActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the ten fields below serve
   * the same purpose.
   */
  private View periodOneView;

  private View periodTwoView;

  private View periodThreeView;

  private View backView;

  private View userInfoView;

  private View privacyView;

  private View userAgreementView;

  private View clearView;

  private View languageView;

  private View logoutView;

  private View addressManagerView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // This view fills the tvPeriod1x field and also dispatches clicks, so it is fetched once and
    // then type-checked separately by castView.
    view = Utils.findRequiredView(source, R.id.tv_period_1x, "field 'tvPeriod1x' and method 'onViewClicked'");
    target.tvPeriod1x = Utils.castView(view, R.id.tv_period_1x, "field 'tvPeriod1x'", TextView.class);
    periodOneView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can tell the three period rows and the
        // address manager row apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_2x, "field 'tvPeriod2x' and method 'onViewClicked'");
    target.tvPeriod2x = Utils.castView(view, R.id.tv_period_2x, "field 'tvPeriod2x'", TextView.class);
    periodTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_3x, "field 'tvPeriod3x' and method 'onViewClicked'");
    target.tvPeriod3x = Utils.castView(view, R.id.tv_period_3x, "field 'tvPeriod3x'", TextView.class);
    periodThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
    // The back button has no activity field; only its click handler is bound, and backView keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onRlUserInfoClick'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsibaohuzhiyin, "method 'onrlYinSiBaoHuZhiYinClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onrlYinSiBaoHuZhiYinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onRlUserAgreementClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlUserAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onRlClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_language, "method 'onSelectLanguageClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onRlLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlLogoutClick();
      }
    });
    // The address manager row shares onViewClicked with the period rows instead of having its own
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_address_manager, "method 'onViewClicked'");
    addressManagerView = view;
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
    // Copies the reference to a local so the field can be nulled before the views are cleared.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tvPeriod1x = null;
    target.tvPeriod2x = null;
    target.tvPeriod3x = null;
    target.tv_cache_size = null;
    target.tv_dividing = null;

    // Removing listeners drops the anonymous classes, which capture the activity, from views that
    // may outlive it.
    periodOneView.setOnClickListener(null);
    periodOneView = null;
    periodTwoView.setOnClickListener(null);
    periodTwoView = null;
    periodThreeView.setOnClickListener(null);
    periodThreeView = null;
    backView.setOnClickListener(null);
    backView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    addressManagerView.setOnClickListener(null);
    addressManagerView = null;
  }
}
