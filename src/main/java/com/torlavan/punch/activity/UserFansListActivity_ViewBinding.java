/*
 * Binds the fans-list screen's back button, title, divider, list and empty view to the activity's
 * fields by id, and forwards back-button taps to the activity's onViewClicked. Only the back
 * button has a listener, so only its view is kept for unbind to detach.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class UserFansListActivity_ViewBinding implements Unbinder {
  private UserFansListActivity target;

  private View ivBackView;

  @UiThread
  public UserFansListActivity_ViewBinding(UserFansListActivity target) {
    // The decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFansListActivity_ViewBinding(UserFansListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", XRecyclerView.class);
    // The empty view is looked up as a RelativeLayout, so a different view type under that id
    // fails the cast here.
    target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFansListActivity target = this.target;
    // Clearing target first means a second unbind throws instead of reaching the nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDividing = null;
    target.rvUser = null;
    target.rl_empty_list = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
