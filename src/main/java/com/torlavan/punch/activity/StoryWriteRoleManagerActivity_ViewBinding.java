/*
 * Connects StoryWriteRoleManagerActivity's layout to the activity's fields. It gives four views a
 * debouncing click listener that calls the activity's shared onViewClicked handler. The
 * constructor must run after the content view is set. unbind clears the fields and listeners and
 * throws if called twice.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryWriteRoleManagerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null marks the bindings as already released.
   */
  private StoryWriteRoleManagerActivity target;

  /**
   * Clickable views are stored separately so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View ivBackView;

  private View tvRightView;

  private View ivProtagonistAvatarView;

  private View rlUserGuideAddRoleView;

  @UiThread
  public StoryWriteRoleManagerActivity_ViewBinding(
      StoryWriteRoleManagerActivity target) {
    // Uses the decor view as the search root, so every required id must already be in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryWriteRoleManagerActivity_ViewBinding(final StoryWriteRoleManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws naming the field and method if the id is absent. castView throws if
    // the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rvSupportingRole = Utils.findRequiredViewAsType(source, R.id.rv_supporting_role, "field 'rvSupportingRole'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_protagonist_avatar, "field 'ivProtagonistAvatar' and method 'onViewClicked'");
    target.ivProtagonistAvatar = Utils.castView(view, R.id.iv_protagonist_avatar, "field 'ivProtagonistAvatar'", ImageView.class);
    ivProtagonistAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlProtagonist = Utils.findRequiredViewAsType(source, R.id.rl_protagonist, "field 'rlProtagonist'", RelativeLayout.class);
    // The guide overlay is clickable so that tapping it reaches the activity handler, which hides
    // it.
    view = Utils.findRequiredView(source, R.id.rl_user_guide_role_manage_add_role, "field 'rl_user_guide_role_manage_add_role' and method 'onViewClicked'");
    target.rl_user_guide_role_manage_add_role = Utils.castView(view, R.id.rl_user_guide_role_manage_add_role, "field 'rl_user_guide_role_manage_add_role'", RelativeLayout.class);
    rlUserGuideAddRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryWriteRoleManagerActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitleBar = null;
    target.rvSupportingRole = null;
    target.ivProtagonistAvatar = null;
    target.rlProtagonist = null;
    target.rl_user_guide_role_manage_add_role = null;
    target.tvRoleName = null;

    // Listeners capture the activity, so they are detached to keep any surviving view from holding
    // it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivProtagonistAvatarView.setOnClickListener(null);
    ivProtagonistAvatarView = null;
    rlUserGuideAddRoleView.setOnClickListener(null);
    rlUserGuideAddRoleView = null;
  }
}
