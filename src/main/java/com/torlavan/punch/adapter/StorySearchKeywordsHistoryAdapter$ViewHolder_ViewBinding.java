/*
 * Binds the keyword-history row's TextView and RelativeLayout into a
 * StorySearchKeywordsHistoryAdapter.ViewHolder, and clears them again. The constructor looks up
 * both views by id in source and stores them in the holder's fields, and unbind() sets those
 * fields and the stored target to null.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StorySearchKeywordsHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StorySearchKeywordsHistoryAdapter.ViewHolder target;

  @UiThread
  public StorySearchKeywordsHistoryAdapter$ViewHolder_ViewBinding(
      StorySearchKeywordsHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing from source, or the view is not of the given class,
    // findRequiredViewAsType throws, and its message names the quoted field.
    target.tv_keywords = Utils.findRequiredViewAsType(source, R.id.tv_keywords, "field 'tv_keywords'", TextView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySearchKeywordsHistoryAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once: a second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_keywords = null;
    target.rl_parent = null;
  }
}
