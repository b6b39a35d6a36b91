/*
 * ButterKnife view binding for VideoPlayActivity. The constructor finds the video view, root
 * layout, play icon and mask in the source view and stores them in the activity's fields. It
 * routes clicks on the play icon to onIvVideoOperClick and clicks on the expand icon to
 * onVideoExpandClick, both through debouncing listeners. The one-argument form binds against the
 * window's decor view. unbind nulls the fields and removes both listeners, and it may run only
 * once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.view.FullScreenVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Held separately from the target's field so unbind can detach its listener even after the field
   * is nulled.
   */
  private View videoOperView;

  /**
   * The expand icon has no activity field, so this reference is the only handle unbind has to
   * clear its listener.
   */
  private View videoExpandView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", FullScreenVideoView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_video_oper, "field 'iv_video_oper' and method 'onIvVideoOperClick'");
    target.iv_video_oper = Utils.castView(view, R.id.iv_video_oper, "field 'iv_video_oper'", ImageView.class);
    videoOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvVideoOperClick();
      }
    });
    target.iv_video_mask = Utils.findRequiredViewAsType(source, R.id.iv_video_mask, "field 'iv_video_mask'", ImageView.class);
    // Required only for the click method; a missing view makes the lookup throw, so the layout
    // must contain iv_video_expand.
    view = Utils.findRequiredView(source, R.id.iv_video_expand, "method 'onVideoExpandClick'");
    videoExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoExpandClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields so the guard fires
    // on any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rl_parent = null;
    target.iv_video_oper = null;
    target.iv_video_mask = null;

    videoOperView.setOnClickListener(null);
    videoOperView = null;
    videoExpandView.setOnClickListener(null);
    videoExpandView = null;
  }
}
