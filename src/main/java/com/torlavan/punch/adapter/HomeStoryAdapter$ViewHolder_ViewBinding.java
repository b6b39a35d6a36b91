/*
 * Fills the view fields of a HomeStoryAdapter.ViewHolder from an inflated row view and later
 * clears them. The constructor looks up each id under the given source view and stores the result
 * on the target holder. unbind nulls the same fields and detaches the target, so it can run only
 * once per binding.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class HomeStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set here. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HomeStoryAdapter.ViewHolder target;

  /**
   * Runs on the UI thread because it touches views. Every lookup is optional, so an id missing
   * from the inflated layout leaves that field null instead of failing. The quoted field name is
   * used only in the library's error message when the found view is not of the requested class.
   */
  @UiThread
  public HomeStoryAdapter$ViewHolder_ViewBinding(HomeStoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findOptionalViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_img2 = Utils.findOptionalViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.rl_img = Utils.findOptionalViewAsType(source, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    target.tv_name = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findOptionalViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.iv_tag_name = Utils.findOptionalViewAsType(source, R.id.iv_tag_name, "field 'iv_tag_name'", ImageView.class);
    target.tv_author_nickname = Utils.findOptionalViewAsType(source, R.id.tv_author_nickname, "field 'tv_author_nickname'", TextView.class);
    target.iv_author_head = Utils.findOptionalViewAsType(source, R.id.iv_author_head, "field 'iv_author_head'", ImageView.class);
    target.iv_text = Utils.findOptionalViewAsType(source, R.id.iv_text, "field 'iv_text'", ImageView.class);
    target.iv_pic = Utils.findOptionalViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_audio = Utils.findOptionalViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
    target.iv_video = Utils.findOptionalViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.rl_story_info = Utils.findOptionalViewAsType(source, R.id.rl_story_info, "field 'rl_story_info'", RelativeLayout.class);
    // In a layout without rv_recommend_user this assignment stores null, so code reading the field
    // has to know which layout the holder came from.
    target.rv_recommend_user = Utils.findOptionalViewAsType(source, R.id.rv_recommend_user, "field 'rv_recommend_user'", RecyclerView.class);
    target.tv_tag_1 = Utils.findOptionalViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
    target.tv_tag_2 = Utils.findOptionalViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
    target.tv_tag_3 = Utils.findOptionalViewAsType(source, R.id.tv_tag_3, "field 'tv_tag_3'", TextView.class);
    target.tv_tag_4 = Utils.findOptionalViewAsType(source, R.id.tv_tag_4, "field 'tv_tag_4'", TextView.class);
    target.ll_tag_row_1 = Utils.findOptionalViewAsType(source, R.id.ll_tag_row_1, "field 'll_tag_row_1'", LinearLayout.class);
    // The field name differs from the id here: cardView is bound from R.id.card.
    target.cardView = Utils.findOptionalViewAsType(source, R.id.card, "field 'cardView'", CardView.class);
    target.rl_parent = Utils.findOptionalViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.ll_chapter_info = Utils.findOptionalViewAsType(source, R.id.ll_chapter_info, "field 'll_chapter_info'", LinearLayout.class);
    target.tv_chapter_num = Utils.findOptionalViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
    target.tv_lianzai = Utils.findOptionalViewAsType(source, R.id.tv_lianzai, "field 'tv_lianzai'", TextView.class);
  }

  /**
   * Subclasses that override this must call through, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second call sees null and throws IllegalStateException
    // instead of touching a detached holder.
    HomeStoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps these views reachable after
    // unbind.
    target.iv_img = null;
    target.iv_img2 = null;
    target.rl_img = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.iv_tag_name = null;
    target.tv_author_nickname = null;
    target.iv_author_head = null;
    target.iv_text = null;
    target.iv_pic = null;
    target.iv_audio = null;
    target.iv_video = null;
    target.rl_story_info = null;
    target.rv_recommend_user = null;
    target.tv_tag_1 = null;
    target.tv_tag_2 = null;
    target.tv_tag_3 = null;
    target.tv_tag_4 = null;
    target.ll_tag_row_1 = null;
    target.cardView = null;
    target.rl_parent = null;
    target.ll_chapter_info = null;
    target.tv_chapter_num = null;
    target.tv_lianzai = null;
  }
}
