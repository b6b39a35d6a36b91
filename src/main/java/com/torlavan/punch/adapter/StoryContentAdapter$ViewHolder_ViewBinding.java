/*
 * Fills each view field of StoryContentAdapter.ViewHolder with the view of the matching id inside
 * one inflated row, and sets them all back to null in unbind. ButterKnife.bind in the ViewHolder
 * constructor reaches this constructor, so every lookup runs once, when the holder is created.
 * Each lookup is optional: an id missing from the row's layout leaves that field null. That is how
 * a single holder class can serve every row layout of the adapter. unbind clears the holder
 * reference first, so it can succeed once per binding.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.view.FullScreenVideoView;
import com.torlavan.punch.view.VoiceLineView;

public class StoryContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding filled; it becomes null in unbind, and the guard there
   * tests exactly this.
   */
  private StoryContentAdapter.ViewHolder viewHolder;

  /**
   * Runs on the UI thread. The quoted string names the field for ButterKnife's error messages. A
   * view found under the id but of another class fails the cast, while an absent id only yields
   * null.
   */
  @UiThread
  public StoryContentAdapter$ViewHolder_ViewBinding(StoryContentAdapter.ViewHolder target,
      View source) {
    viewHolder = target;

    // Which of these fields end up non-null depends on the layout that was inflated for the row's
    // view type, so code using a field must first know that the row's layout contains that id.
    target.tv_content = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_role_name = Utils.findOptionalViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
    target.iv_head = Utils.findOptionalViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_pic = Utils.findOptionalViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.rl_audio = Utils.findOptionalViewAsType(source, R.id.rl_audio, "field 'rl_audio'", RelativeLayout.class);
    target.iv_audio = Utils.findOptionalViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
    target.tv_duration = Utils.findOptionalViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.ll_content = Utils.findOptionalViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_parent = Utils.findOptionalViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.tv_recommend_story_name = Utils.findOptionalViewAsType(source, R.id.tv_recommend_story_name, "field 'tv_recommend_story_name'", TextView.class);
    target.voicLine = Utils.findOptionalViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    target.iv_play = Utils.findOptionalViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rv_comment = Utils.findOptionalViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.ll_comments = Utils.findOptionalViewAsType(source, R.id.ll_comments, "field 'll_comments'", LinearLayout.class);
    target.rl_empty_comments = Utils.findOptionalViewAsType(source, R.id.rl_empty_comments, "field 'rl_empty_comments'", RelativeLayout.class);
    target.rl_chakangengduojingcaipinglun = Utils.findOptionalViewAsType(source, R.id.rl_chakangengduojingcaipinglun, "field 'rl_chakangengduojingcaipinglun'", RelativeLayout.class);
    target.tv_jingcaipinglun_lable = Utils.findOptionalViewAsType(source, R.id.tv_jingcaipinglun_lable, "field 'tv_jingcaipinglun_lable'", TextView.class);
    target.tv_dividing = Utils.findOptionalViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
    // From here the field names differ from the ids (tvStoryTagAdd is bound to tv_story_tag_add);
    // the quoted text always names the field, not the id.
    target.tvStoryTagAdd = Utils.findOptionalViewAsType(source, R.id.tv_story_tag_add, "field 'tvStoryTagAdd'", TextView.class);
    target.tvStoryTag1 = Utils.findOptionalViewAsType(source, R.id.tv_story_tag_1, "field 'tvStoryTag1'", TextView.class);
    target.tvStoryTag2 = Utils.findOptionalViewAsType(source, R.id.tv_story_tag_2, "field 'tvStoryTag2'", TextView.class);
    target.tvStoryTag3 = Utils.findOptionalViewAsType(source, R.id.tv_story_tag_3, "field 'tvStoryTag3'", TextView.class);
    target.tvStoryTag4 = Utils.findOptionalViewAsType(source, R.id.tv_story_tag_4, "field 'tvStoryTag4'", TextView.class);
    target.tvStoryTag5 = Utils.findOptionalViewAsType(source, R.id.tv_story_tag_5, "field 'tvStoryTag5'", TextView.class);
    target.llStoryTagRow2 = Utils.findOptionalViewAsType(source, R.id.ll_story_tag_row_2, "field 'llStoryTagRow2'", LinearLayout.class);
    target.iv_video_mask = Utils.findOptionalViewAsType(source, R.id.iv_video_mask, "field 'iv_video_mask'", ImageView.class);
    target.iv_video_oper = Utils.findOptionalViewAsType(source, R.id.iv_video_oper, "field 'iv_video_oper'", ImageView.class);
    // The view is cast to the app's FullScreenVideoView, so the layout must declare that class
    // under this id, not a plain VideoView.
    target.fsvv_videoview = Utils.findOptionalViewAsType(source, R.id.fsvv_videoview, "field 'fsvv_videoview'", FullScreenVideoView.class);
    target.iv_video_expand = Utils.findOptionalViewAsType(source, R.id.iv_video_expand, "field 'iv_video_expand'", ImageView.class);
    target.iv_video_cover = Utils.findOptionalViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryContentAdapter.ViewHolder target = viewHolder;
    // A second unbind finds the reference already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewHolder = null;

    // The fields are cleared in the same order the constructor set them; a field added to the
    // holder needs a line in both places to be bound and released.
    target.tv_content = null;
    target.tv_role_name = null;
    target.iv_head = null;
    target.iv_pic = null;
    target.rl_audio = null;
    target.iv_audio = null;
    target.tv_duration = null;
    target.ll_content = null;
    target.rl_parent = null;
    target.tv_recommend_story_name = null;
    target.voicLine = null;
    target.iv_play = null;
    target.rv_comment = null;
    target.ll_comments = null;
    target.rl_empty_comments = null;
    target.rl_chakangengduojingcaipinglun = null;
    target.tv_jingcaipinglun_lable = null;
    target.tv_dividing = null;
    target.tvStoryTagAdd = null;
    target.tvStoryTag1 = null;
    target.tvStoryTag2 = null;
    target.tvStoryTag3 = null;
    target.tvStoryTag4 = null;
    target.tvStoryTag5 = null;
    target.llStoryTagRow2 = null;
    target.iv_video_mask = null;
    target.iv_video_oper = null;
    target.fsvv_videoview = null;
    target.iv_video_expand = null;
    target.iv_video_cover = null;
  }
}
