/*
 * Connects a StorySearchResultAdapter.ViewHolder to the views of a search-result row. The
 * constructor finds seven views by id in source, checks each against the expected widget class,
 * and stores them in the holder's fields. unbind() sets all of them, and its own target, back to
 * null.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StorySearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StorySearchResultAdapter.ViewHolder target;

  @UiThread
  public StorySearchResultAdapter$ViewHolder_ViewBinding(StorySearchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes findRequiredViewAsType throw with the quoted
    // field name in its message, so a row layout must contain every one of these ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tvAuthorNickname'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_chapter_info = Utils.findRequiredViewAsType(source, R.id.ll_chapter_info, "field 'll_chapter_info'", LinearLayout.class);
    target.tv_chapter_total = Utils.findRequiredViewAsType(source, R.id.tv_chapter_total, "field 'tv_chapter_total'", TextView.class);
    target.tv_lianzai = Utils.findRequiredViewAsType(source, R.id.tv_lianzai, "field 'tv_lianzai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySearchResultAdapter.ViewHolder target = this.target;
    // The first unbind() nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tv_name = null;
    target.tvAuthorNickname = null;
    target.ll = null;
    target.ll_chapter_info = null;
    target.tv_chapter_total = null;
    target.tv_lianzai = null;
  }
}
