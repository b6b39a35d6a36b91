/*
 * Fills the seven view fields of a StoryWriteSceneAdapter.ViewHolder from a scene row, and empties
 * them again on unbind(). Every lookup is optional, so the holder binds rows inflated from either
 * of the adapter's two layouts.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryWriteSceneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoryWriteSceneAdapter.ViewHolder target;

  @UiThread
  public StoryWriteSceneAdapter$ViewHolder_ViewBinding(StoryWriteSceneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when source has no view with that id, but a
    // view of the wrong class still makes it throw.
    target.iv_img = Utils.findOptionalViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.rl_selected_bg = Utils.findOptionalViewAsType(source, R.id.rl_selected_bg, "field 'rl_selected_bg'", RelativeLayout.class);
    target.rl_parent = Utils.findOptionalViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.iv_modify = Utils.findOptionalViewAsType(source, R.id.iv_modify, "field 'iv_modify'", ImageView.class);
    target.tv_num = Utils.findOptionalViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_pic_empty = Utils.findOptionalViewAsType(source, R.id.tv_pic_empty, "field 'tv_pic_empty'", TextView.class);
    target.iv_reset = Utils.findOptionalViewAsType(source, R.id.iv_reset, "field 'iv_reset'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryWriteSceneAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.rl_selected_bg = null;
    target.rl_parent = null;
    target.iv_modify = null;
    target.tv_num = null;
    target.tv_pic_empty = null;
    target.iv_reset = null;
  }
}
