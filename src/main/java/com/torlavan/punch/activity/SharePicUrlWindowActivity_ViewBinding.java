/*
 * Binds the views of SharePicUrlWindowActivity's layout to its fields, routes clicks on nine views
 * to its handler methods, and undoes both in unbind. The two-argument constructor does the work.
 * It looks up each id under the source view, stores typed references straight into the activity's
 * fields, and gives each clickable view a debouncing listener that calls the matching on...Click
 * method. Views that only get a listener are kept in this object's own fields, because unbind must
 * still reach them after the activity's fields are cleared. unbind may run only once, after
 * construction.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SharePicUrlWindowActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbind, and that null is
   * how a second unbind is detected.
   */
  private SharePicUrlWindowActivity target;

  /**
   * Each View field here holds a view that received a click listener, so unbind can remove it;
   * ll_share_pic and ll_share_url are also stored in activity fields, the other seven are held
   * only here.
   */
  private View llSharePicView;

  private View llShareUrlView;

  private View rlRootView;

  private View wechatView;

  private View pengyouquanView;

  private View weiboView;

  private View qqView;

  private View lianjieView;

  private View cancelView;

  @UiThread
  public SharePicUrlWindowActivity_ViewBinding(SharePicUrlWindowActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePicUrlWindowActivity_ViewBinding(final SharePicUrlWindowActivity target,
      View source) {
    this.target = target;

    // Reused for every view that needs a listener, with or without a field in the activity.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvSharePicLable = Utils.findRequiredViewAsType(source, R.id.tv_share_pic_lable, "field 'tvSharePicLable'", TextView.class);
    target.tvStoryName = Utils.findRequiredViewAsType(source, R.id.tv_story_name, "field 'tvStoryName'", TextView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.tvHaibao = Utils.findRequiredViewAsType(source, R.id.tv_haibao, "field 'tvHaibao'", TextView.class);
    target.ivCheckboxSharePic = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_share_pic, "field 'ivCheckboxSharePic'", ImageView.class);
    target.rlBottomSharePic = Utils.findRequiredViewAsType(source, R.id.rl_bottom_share_pic, "field 'rlBottomSharePic'", RelativeLayout.class);
    // Looked up untyped first so the same view can be cast into llSharePic and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_share_pic, "field 'llSharePic' and method 'onLlSharePicClick'");
    target.llSharePic = Utils.castView(view, R.id.ll_share_pic, "field 'llSharePic'", LinearLayout.class);
    llSharePicView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a quick double tap calls onLlSharePicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSharePicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_url, "field 'llShareUrl' and method 'onLlShareUrlClick'");
    target.llShareUrl = Utils.castView(view, R.id.ll_share_url, "field 'llShareUrl'", LinearLayout.class);
    llShareUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlShareUrlClick();
      }
    });
    target.ivAuthorHead = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'ivAuthorHead'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvLianjie = Utils.findRequiredViewAsType(source, R.id.tv_lianjie, "field 'tvLianjie'", TextView.class);
    target.ivCheckboxShareUrl = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_share_url, "field 'ivCheckboxShareUrl'", ImageView.class);
    target.rlBottomShareUrl = Utils.findRequiredViewAsType(source, R.id.rl_bottom_share_url, "field 'rlBottomShareUrl'", RelativeLayout.class);
    // R.id.rl has no field in the activity; rlRootView is the only reference kept, and it is
    // needed so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
    rlRootView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields below can still be cleared; a
    // second call finds null and throws.
    SharePicUrlWindowActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // lives on.
    target.tv_title = null;
    target.ivPic = null;
    target.ivQrCode = null;
    target.tvSharePicLable = null;
    target.tvStoryName = null;
    target.rlPic = null;
    target.tvHaibao = null;
    target.ivCheckboxSharePic = null;
    target.rlBottomSharePic = null;
    target.llSharePic = null;
    target.llShareUrl = null;
    target.ivAuthorHead = null;
    target.tvDescription = null;
    target.tvLianjie = null;
    target.ivCheckboxShareUrl = null;
    target.rlBottomShareUrl = null;

    // Removing each listener drops the anonymous listener's reference to target; the field is then
    // nulled so this binding holds no views either.
    llSharePicView.setOnClickListener(null);
    llSharePicView = null;
    llShareUrlView.setOnClickListener(null);
    llShareUrlView = null;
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
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
