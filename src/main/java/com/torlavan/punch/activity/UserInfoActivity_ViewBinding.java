/*
 * Binds the user-profile screen's views into fields of its UserInfoActivity target and routes taps
 * on eleven views to the activity's click handlers. The constructor does all the lookups and
 * listener wiring in one pass, and unbind() undoes it. The activity reads the bound fields only
 * between construction and unbind(). After unbind() the fields are null, and calling unbind()
 * again throws.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind(), which is how a repeated
   * unbind() is detected.
   */
  private UserInfoActivity target;

  /**
   * Each of these view fields holds a view that got a click listener, so that unbind() can detach
   * it. Views bound only as fields have no entry here.
   */
  private View headView;

  private View backView;

  private View deleteAccountView;

  private View rightView;

  private View menView;

  private View womenView;

  private View bindWechatView;

  private View bindQqView;

  private View bindWeiboView;

  private View bindMobilePhoneView;

  private View modifyPwdView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message includes the quoted
    // description. The head image is both stored in a field and made clickable, so its lookup is
    // shared before the cast.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onIvHeadClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    headView = view;
    // The debouncing listener drops taps that arrive while a previous tap is still being handled,
    // so a double tap on the avatar calls onIvHeadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvHeadClick();
      }
    });
    // These views are only stored for the activity to read or update. None of them gets a
    // listener, so none appears in unbind()'s listener cleanup.
    target.iv_head_add = Utils.findRequiredViewAsType(source, R.id.iv_head_add, "field 'iv_head_add'", ImageView.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.et_sign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'et_sign'", EditText.class);
    target.tv_bind_phone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tv_bind_phone'", TextView.class);
    target.iv_men = Utils.findRequiredViewAsType(source, R.id.iv_men, "field 'iv_men'", ImageView.class);
    target.iv_women = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'iv_women'", ImageView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.tvWechatNickname = Utils.findRequiredViewAsType(source, R.id.tv_wechat_nickname, "field 'tvWechatNickname'", TextView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.tvQqNickname = Utils.findRequiredViewAsType(source, R.id.tv_qq_nickname, "field 'tvQqNickname'", TextView.class);
    target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    target.tvWeiboNickname = Utils.findRequiredViewAsType(source, R.id.tv_weibo_nickname, "field 'tvWeiboNickname'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", RingProgressBar.class);
    target.rl_progress_bar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rl_progress_bar'", RelativeLayout.class);
    // The back button and the rows below are click targets only. The activity keeps no field for
    // them, so only this binding holds the view reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_account, "method 'onLl_delete_accountClick'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLl_delete_accountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onIvRight'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_men, "method 'onIvMenClick'");
    menView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_women, "method 'onIvWomenClick'");
    womenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWomenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_wechat, "method 'onLlBindWechatClick'");
    bindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBindWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_qq, "method 'onLlBindQQClick'");
    bindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBindQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_weibo, "method 'onLlBindWeiboClick'");
    bindWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBindWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_mobile_phone, "method 'onRlBindMobilePhoneClick'");
    bindMobilePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlBindMobilePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "method 'onRlModifyPwdClick'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlModifyPwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Fails fast on a second unbind() instead of hitting null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned on the activity, so it stops holding references
    // to views from its layout.
    target.iv_head = null;
    target.iv_head_add = null;
    target.et_nickname = null;
    target.et_sign = null;
    target.tv_bind_phone = null;
    target.iv_men = null;
    target.iv_women = null;
    target.ivWechat = null;
    target.tvWechatNickname = null;
    target.ivQq = null;
    target.tvQqNickname = null;
    target.ivWeibo = null;
    target.tvWeiboNickname = null;
    target.progress_bar = null;
    target.rl_progress_bar = null;

    // Detaches each listener before dropping the view. Each anonymous listener captures the
    // activity, so a view that outlives this binding would otherwise keep the activity reachable.
    headView.setOnClickListener(null);
    headView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    menView.setOnClickListener(null);
    menView = null;
    womenView.setOnClickListener(null);
    womenView = null;
    bindWechatView.setOnClickListener(null);
    bindWechatView = null;
    bindQqView.setOnClickListener(null);
    bindQqView = null;
    bindWeiboView.setOnClickListener(null);
    bindWeiboView = null;
    bindMobilePhoneView.setOnClickListener(null);
    bindMobilePhoneView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
  }
}
