/*
 * ButterKnife view binding for VideoCallPlayActivity. The constructor finds the video view,
 * operation bar and root layout in the source view and writes them into the activity's fields. It
 * also routes clicks on the hang-up image to onViewClicked through a debouncing listener. The
 * one-argument form uses the window's decor view as the source. unbind clears these fields and the
 * listener, and a second call throws.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.view.FullScreenVideoView;

public class VideoCallPlayActivity_ViewBinding implements Unbinder {
  private VideoCallPlayActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View hangupView;

  @UiThread
  public VideoCallPlayActivity_ViewBinding(VideoCallPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallPlayActivity_ViewBinding(final VideoCallPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", FullScreenVideoView.class);
    target.ll_oper = Utils.findRequiredViewAsType(source, R.id.ll_oper, "field 'll_oper'", LinearLayout.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hangup, "method 'onViewClicked'");
    hangupView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap hangs up only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallPlayActivity target = this.target;
    // A null target means unbind already ran; this guard makes a second call fail loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ll_oper = null;
    target.rl_parent = null;

    hangupView.setOnClickListener(null);
    hangupView = null;
  }
}
