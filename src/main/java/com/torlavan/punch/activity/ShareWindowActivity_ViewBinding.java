/*
 * Connects ShareWindowActivity's tv_title field and its six click handlers to the views of its
 * layout, and detaches them again in unbind. The two-argument constructor looks up each id under
 * the source view, failing if any is missing, and wraps each handler in a debouncing listener.
 * Views that only get a listener are kept here so unbind can clear them.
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

public class ShareWindowActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ShareWindowActivity target;

  private View rlRootView;

  private View wechatView;

  private View pengyouquanView;

  private View weiboView;

  private View qqView;

  private View lianjieView;

  @UiThread
  public ShareWindowActivity_ViewBinding(ShareWindowActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWindowActivity_ViewBinding(final ShareWindowActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // R.id.rl maps to onRlClick, which closes the activity; the view has no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
    rlRootView = view;
    // The debouncing listener ignores clicks that arrive before the current one is handled, so a
    // double tap cannot start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onIvWechatClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pengyouquan, "method 'onIvPengyouquanClick'");
    pengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPengyouquanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onIvWeiboClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onIvQQClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lianjie, "method 'onIvLianjieClick'");
    lianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvLianjieClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException instead of touching the
    // views again.
    ShareWindowActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;

    // Each listener is removed before its field is nulled, so no view keeps a path back to the
    // activity.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    pengyouquanView.setOnClickListener(null);
    pengyouquanView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    lianjieView.setOnClickListener(null);
    lianjieView = null;
  }
}
