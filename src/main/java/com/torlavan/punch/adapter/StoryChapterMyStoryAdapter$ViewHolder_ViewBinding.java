/*
 * Connects the three widgets of a chapter row holder to the views in its inflated layout, and
 * later drops them. The constructor looks up each view id in the source view; Butter Knife's
 * required lookup throws if a view is missing or has another type. After unbind runs, the holder's
 * view fields are null.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryChapterMyStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private StoryChapterMyStoryAdapter.ViewHolder target;

  @UiThread
  public StoryChapterMyStoryAdapter$ViewHolder_ViewBinding(StoryChapterMyStoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    target.tv_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryChapterMyStoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled by the first and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_read_count = null;
    target.tv_chapter_num = null;
    target.ll = null;
  }
}
