/*
 * Connects a StoryAdapter.ViewHolder's view fields to the views inside one inflated item, and
 * later disconnects them. The constructor looks up each id under source and writes the view into
 * the holder. unbind reverses this by setting every field it filled back to null. The calls must
 * come in that order, and unbind works only once per binding object: it clears the stored target,
 * and a second call throws.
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

public class StoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. The constructor sets it and unbind clears it to null, which is
   * how a repeated unbind is detected.
   */
  private StoryAdapter.ViewHolder target;

  @UiThread
  public StoryAdapter$ViewHolder_ViewBinding(StoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // iv_img and rl_parent use the required lookup, which throws if the view is missing or of
    // another type. Every other field uses the optional lookup and stays null when the layout has
    // no such id, so the holder can be bound to a layout that omits those views.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findOptionalViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.iv_tag_name = Utils.findOptionalViewAsType(source, R.id.iv_tag_name, "field 'iv_tag_name'", ImageView.class);
    target.tv_author_nickname = Utils.findOptionalViewAsType(source, R.id.tv_author_nickname, "field 'tv_author_nickname'", TextView.class);
    target.iv_author_head = Utils.findOptionalViewAsType(source, R.id.iv_author_head, "field 'iv_author_head'", ImageView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.ll_story_info = Utils.findOptionalViewAsType(source, R.id.ll_story_info, "field 'll_story_info'", LinearLayout.class);
    target.tv_tag_1 = Utils.findOptionalViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
    target.tv_tag_2 = Utils.findOptionalViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
    target.tv_tag_3 = Utils.findOptionalViewAsType(source, R.id.tv_tag_3, "field 'tv_tag_3'", TextView.class);
    target.tv_tag_4 = Utils.findOptionalViewAsType(source, R.id.tv_tag_4, "field 'tv_tag_4'", TextView.class);
    target.ll_tag_row_1 = Utils.findOptionalViewAsType(source, R.id.ll_tag_row_1, "field 'll_tag_row_1'", LinearLayout.class);
    target.ll_chapter_info = Utils.findOptionalViewAsType(source, R.id.ll_chapter_info, "field 'll_chapter_info'", LinearLayout.class);
    target.tv_chapter_num = Utils.findOptionalViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
    target.tv_lianzai = Utils.findOptionalViewAsType(source, R.id.tv_lianzai, "field 'tv_lianzai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the item views so they are no longer reachable through this
    // holder once unbound.
    target.iv_img = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.iv_tag_name = null;
    target.tv_author_nickname = null;
    target.iv_author_head = null;
    target.rl_parent = null;
    target.ll_story_info = null;
    target.tv_tag_1 = null;
    target.tv_tag_2 = null;
    target.tv_tag_3 = null;
    target.tv_tag_4 = null;
    target.ll_tag_row_1 = null;
    target.ll_chapter_info = null;
    target.tv_chapter_num = null;
    target.tv_lianzai = null;
  }
}
