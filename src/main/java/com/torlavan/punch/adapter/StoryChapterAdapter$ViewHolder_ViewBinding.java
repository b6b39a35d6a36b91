/*
 * Fills a StoryChapterAdapter.ViewHolder's fields from an inflated chapter item and clears them on
 * unbind. tv_chapter_num and ll are required and throw if absent. tv_percent and iv_lock are
 * optional and stay null when missing, so the holder can be bound to a layout without them. unbind
 * clears the target first, so a second call throws.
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

public class StoryChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoryChapterAdapter.ViewHolder target;

  @UiThread
  public StoryChapterAdapter$ViewHolder_ViewBinding(StoryChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_percent = Utils.findOptionalViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.iv_lock = Utils.findOptionalViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryChapterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_percent = null;
    target.tv_chapter_num = null;
    target.ll = null;
    target.iv_lock = null;
  }
}
