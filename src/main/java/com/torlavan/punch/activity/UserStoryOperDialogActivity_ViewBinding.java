/*
 * Binds the story action menu's views into its UserStoryOperDialogActivity target and attaches
 * debounced click listeners. The cancel button and the outside area call zero-argument handlers.
 * The four action rows all call onViewClicked(View), which switches on the tapped view's id.
 * unbind() clears the fields and listeners and may be called only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class UserStoryOperDialogActivity_ViewBinding implements Unbinder {
  private UserStoryOperDialogActivity target;

  private View btnCancelView;

  private View rlView;

  private View rlPublishView;

  private View rlPublishShareView;

  private View rlDeleteView;

  private View rlBianjiView;

  @UiThread
  public UserStoryOperDialogActivity_ViewBinding(UserStoryOperDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserStoryOperDialogActivity_ViewBinding(final UserStoryOperDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // The cancel button is both a field and a click target. It is wired to the no-argument
    // onViewClicked() overload, which only finishes the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the zero-argument overload, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onRlClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick();
      }
    });
    // Action rows pass the tapped view along, because the shared handler needs getId() to choose
    // the edit, delete, publish or share branch.
    view = Utils.findRequiredView(source, R.id.rl_publish, "field 'rlPublish' and method 'onViewClicked'");
    target.rlPublish = Utils.castView(view, R.id.rl_publish, "field 'rlPublish'", RelativeLayout.class);
    rlPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_publish_share, "field 'rlPublishShare' and method 'onViewClicked'");
    target.rlPublishShare = Utils.castView(view, R.id.rl_publish_share, "field 'rlPublishShare'", RelativeLayout.class);
    rlPublishShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rl_delete' and method 'onViewClicked'");
    target.rl_delete = Utils.castView(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_story_name = Utils.findRequiredViewAsType(source, R.id.tv_story_name, "field 'tv_story_name'", TextView.class);
    // The edit row has no field on the activity and exists here only as a click target routed to
    // the shared handler.
    view = Utils.findRequiredView(source, R.id.rl_bianji, "method 'onViewClicked'");
    rlBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStoryOperDialogActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.rl = null;
    target.rlPublish = null;
    target.rlPublishShare = null;
    target.rl_delete = null;
    target.tv_story_name = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    rlView.setOnClickListener(null);
    rlView = null;
    rlPublishView.setOnClickListener(null);
    rlPublishView = null;
    rlPublishShareView.setOnClickListener(null);
    rlPublishShareView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    rlBianjiView.setOnClickListener(null);
    rlBianjiView = null;
  }
}
