/*
 * Binds the holder's view fields by looking up each id in the item view and assigning the result,
 * then nulls them all again on unbind. Every lookup is optional, so a layout that lacks an id
 * leaves that field null instead of failing, which lets one holder class serve all the item
 * layouts the adapter inflates. The constructor runs first, and unbind may run only once per
 * binding.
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

/**
 * Keeps the bound holder in target so unbind can reach its fields; a null target marks the
 * bindings as already released.
 */
public class UserMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserMessageAdapter.ViewHolder target;

  @UiThread
  public UserMessageAdapter$ViewHolder_ViewBinding(UserMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType looks the id up under source, casts the view to the given class and
    // returns null when the id is absent; the quoted field name is used only in the error raised
    // when the view has the wrong type.
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findOptionalViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_story_name = Utils.findOptionalViewAsType(source, R.id.tv_story_name, "field 'tv_story_name'", TextView.class);
    target.tv_comment_content = Utils.findOptionalViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    target.llParent = Utils.findOptionalViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.ll_story_name = Utils.findOptionalViewAsType(source, R.id.ll_story_name, "field 'll_story_name'", LinearLayout.class);
    target.tv_my_nickname = Utils.findOptionalViewAsType(source, R.id.tv_my_nickname, "field 'tv_my_nickname'", TextView.class);
    target.tv_reply_nickname = Utils.findOptionalViewAsType(source, R.id.tv_reply_nickname, "field 'tv_reply_nickname'", TextView.class);
    target.tv_reply_content = Utils.findOptionalViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.iv_reply_avatar = Utils.findOptionalViewAsType(source, R.id.iv_reply_avatar, "field 'iv_reply_avatar'", ImageView.class);
    target.ivAuthorAvatar = Utils.findOptionalViewAsType(source, R.id.iv_author_avatar, "field 'ivAuthorAvatar'", ImageView.class);
    target.tvEventName = Utils.findOptionalViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.linearLayout = Utils.findOptionalViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvJoin = Utils.findOptionalViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvDescribe = Utils.findOptionalViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvEndTime = Utils.findOptionalViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rl_name = Utils.findOptionalViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.iv_activity_message_unread = Utils.findOptionalViewAsType(source, R.id.iv_activity_message_unread, "field 'iv_activity_message_unread'", ImageView.class);
    target.tv_created_at = Utils.findOptionalViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMessageAdapter.ViewHolder target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call reach the throw above, even if this
    // one is interrupted.
    this.target = null;

    // Nulling every field drops the holder's references to the item's views, so the holder no
    // longer keeps them reachable.
    target.ivHead = null;
    target.tvNickname = null;
    target.tv_story_name = null;
    target.tv_comment_content = null;
    target.llParent = null;
    target.ll_story_name = null;
    target.tv_my_nickname = null;
    target.tv_reply_nickname = null;
    target.tv_reply_content = null;
    target.iv_reply_avatar = null;
    target.ivAuthorAvatar = null;
    target.tvEventName = null;
    target.linearLayout = null;
    target.tvJoin = null;
    target.tvDescribe = null;
    target.tvEndTime = null;
    target.rl_name = null;
    target.iv_activity_message_unread = null;
    target.tv_created_at = null;
  }
}
