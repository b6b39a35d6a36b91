/*
 * Wires ModifyStorySceneActivity's layout views to its fields and click handler, and tears that
 * wiring down again in unbind. The constructor looks up each required view by id under a given
 * root, casts it into the activity field where one exists, and routes clicks on six views to the
 * same onViewClicked(View), so that handler has to branch on the clicked view. References to the
 * clickable views are kept in this object's own fields so that unbind can detach their listeners.
 * unbind clears both the activity fields and those references and may run only once per binding.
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

public class ModifyStorySceneActivity_ViewBinding implements Unbinder {
  private ModifyStorySceneActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener after the activity
   * field is cleared; the cancel and commit buttons have no activity field, so these are the only
   * references to them here.
   */
  private View viewIvPic;

  private View viewLlAddMusic;

  private View viewTvMusicName;

  private View viewIvPlayMusic;

  private View viewBtnCancel;

  private View viewBtnCommit;

  @UiThread
  public ModifyStorySceneActivity_ViewBinding(ModifyStorySceneActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window; the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyStorySceneActivity_ViewBinding(final ModifyStorySceneActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message raised when the id is missing,
    // naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    viewIvPic = view;
    // A debouncing listener collapses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_music, "field 'llAddMusic' and method 'onViewClicked'");
    target.llAddMusic = Utils.castView(view, R.id.ll_add_music, "field 'llAddMusic'", LinearLayout.class);
    viewLlAddMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_name, "field 'tvMusicName' and method 'onViewClicked'");
    target.tvMusicName = Utils.castView(view, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    viewTvMusicName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_music, "field 'ivPlayMusic' and method 'onViewClicked'");
    target.ivPlayMusic = Utils.castView(view, R.id.iv_play_music, "field 'ivPlayMusic'", ImageView.class);
    viewIvPlayMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click handler, so only the activity fields are set and no reference
    // is kept for unbind.
    target.rlMusicInfo = Utils.findRequiredViewAsType(source, R.id.rl_music_info, "field 'rlMusicInfo'", RelativeLayout.class);
    target.tv_add_bg_pic = Utils.findRequiredViewAsType(source, R.id.tv_add_bg_pic, "field 'tv_add_bg_pic'", TextView.class);
    // Cancel and commit are bound for clicks only; the activity has no field for either button.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    viewBtnCommit = view;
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
    ModifyStorySceneActivity target = this.target;
    // A second unbind finds target already null and fails fast here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.llAddMusic = null;
    target.tvMusicName = null;
    target.ivPlayMusic = null;
    target.rlMusicInfo = null;
    target.tv_add_bg_pic = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference itself is cleared.
    viewIvPic.setOnClickListener(null);
    viewIvPic = null;
    viewLlAddMusic.setOnClickListener(null);
    viewLlAddMusic = null;
    viewTvMusicName.setOnClickListener(null);
    viewTvMusicName = null;
    viewIvPlayMusic.setOnClickListener(null);
    viewIvPlayMusic = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
