/*
 * Binds the view fields of a StoryCommentAdapter.ViewHolder to views looked up by id inside a row
 * view, and clears them again. The constructor fills every field once from the source view. unbind
 * nulls them all and can succeed only once per binding, because it drops its target and throws if
 * called again.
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
import com.torlavan.punch.view.ExpandableTextView;

public class StoryCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields; it is null once unbind has run, and that is
   * how a repeated unbind is detected.
   */
  private StoryCommentAdapter.ViewHolder target;

  @UiThread
  public StoryCommentAdapter$ViewHolder_ViewBinding(StoryCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is absent or the view is of another
    // type; the quoted text names the field in that error.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.expandable_text = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandable_text'", ExpandableTextView.class);
    target.id_source_textview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'id_source_textview'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.rl_comment_praise = Utils.findRequiredViewAsType(source, R.id.rl_comment_praise, "field 'rl_comment_praise'", RelativeLayout.class);
    target.ll_oper = Utils.findRequiredViewAsType(source, R.id.ll_oper, "field 'll_oper'", LinearLayout.class);
    target.tv_dianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tv_dianzan'", TextView.class);
    // An optional lookup leaves the field null when the layout has no view with this id. This is
    // why tv_reply, tv_report, tv_del and tv_created_at are marked @Nullable in the holder.
    target.tv_reply = Utils.findOptionalViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_report = Utils.findOptionalViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    target.tv_del = Utils.findOptionalViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.tv_created_at = Utils.findOptionalViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are released, so
    // any later call hits the guard above.
    StoryCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.tvLikeCount = null;
    target.ivLike = null;
    target.iv_avatar = null;
    target.expandable_text = null;
    target.id_source_textview = null;
    target.ll_parent = null;
    target.rl_comment_praise = null;
    target.ll_oper = null;
    target.tv_dianzan = null;
    target.tv_reply = null;
    target.tv_report = null;
    target.tv_del = null;
    target.rl_parent = null;
    target.tv_created_at = null;
  }
}
