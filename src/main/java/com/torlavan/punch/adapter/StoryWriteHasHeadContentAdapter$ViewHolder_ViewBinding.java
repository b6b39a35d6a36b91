/*
 * Attaches the adapter's row holder to the views of an inflated row and later detaches them. The
 * constructor looks up each of the holder's twenty view fields by resource id inside the row's
 * root view and stores the result on the holder; unbind() clears the same fields again. Every
 * lookup is optional, so a row layout that lacks an id leaves that field null. That is what lets
 * one holder class serve the adapter's text, picture, audio, video-call and video layouts.
 * unbind() may run only once per binding.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.view.FullScreenVideoView;
import com.torlavan.punch.view.VoiceLineView;

public class StoryWriteHasHeadContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means the bindings were already released.
   */
  private StoryWriteHasHeadContentAdapter.ViewHolder holder;

  /**
   * Runs on the UI thread while the holder is being built. An id that is missing from source
   * yields null rather than an error. The quoted field name is used only in the exception text
   * when a found view is not of the requested class.
   */
  @UiThread
  public StoryWriteHasHeadContentAdapter$ViewHolder_ViewBinding(StoryWriteHasHeadContentAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    target.tv_content = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_role_name = Utils.findOptionalViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
    target.iv_head = Utils.findOptionalViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_pic = Utils.findOptionalViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.rl_audio = Utils.findOptionalViewAsType(source, R.id.rl_audio, "field 'rl_audio'", RelativeLayout.class);
    target.iv_audio = Utils.findOptionalViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
    target.tv_duration = Utils.findOptionalViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.ll_content = Utils.findOptionalViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_parent = Utils.findOptionalViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.ll_oper = Utils.findOptionalViewAsType(source, R.id.ll_oper, "field 'll_oper'", LinearLayout.class);
    target.tv_shangcha = Utils.findOptionalViewAsType(source, R.id.tv_shangcha, "field 'tv_shangcha'", TextView.class);
    target.tv_xiacha = Utils.findOptionalViewAsType(source, R.id.tv_xiacha, "field 'tv_xiacha'", TextView.class);
    target.tv_modify = Utils.findOptionalViewAsType(source, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    target.tv_delete = Utils.findOptionalViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.voicLine = Utils.findOptionalViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    target.iv_play = Utils.findOptionalViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_video_mask = Utils.findOptionalViewAsType(source, R.id.iv_video_mask, "field 'iv_video_mask'", ImageView.class);
    target.iv_video_oper = Utils.findOptionalViewAsType(source, R.id.iv_video_oper, "field 'iv_video_oper'", ImageView.class);
    target.fsvv_videoview = Utils.findOptionalViewAsType(source, R.id.fsvv_videoview, "field 'fsvv_videoview'", FullScreenVideoView.class);
    target.iv_video_cover = Utils.findOptionalViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException, because holder is nulled before the fields are
   * cleared. Overrides must call this method. Nulling every field drops the holder's references to
   * the row's views, so the holder no longer keeps them reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoryWriteHasHeadContentAdapter.ViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.tv_content = null;
    target.tv_role_name = null;
    target.iv_head = null;
    target.iv_pic = null;
    target.rl_audio = null;
    target.iv_audio = null;
    target.tv_duration = null;
    target.ll_content = null;
    target.rl_parent = null;
    target.ll_oper = null;
    target.tv_shangcha = null;
    target.tv_xiacha = null;
    target.tv_modify = null;
    target.tv_delete = null;
    target.voicLine = null;
    target.iv_play = null;
    target.iv_video_mask = null;
    target.iv_video_oper = null;
    target.fsvv_videoview = null;
    target.iv_video_cover = null;
  }
}
