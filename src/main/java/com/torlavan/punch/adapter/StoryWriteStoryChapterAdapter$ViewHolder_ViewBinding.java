/*
 * Looks up the four views of a chapter row from the row's root view, stores them in the matching
 * ViewHolder fields, and clears those fields on unbind. Each lookup is required, so a missing id
 * or a view of the wrong class fails when the binding is built rather than later, when a row is
 * bound.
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

public class StoryWriteStoryChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Held only so unbind can reach the holder. It is set to null on unbind, which marks the
	 * binding as spent.
	 */
	private StoryWriteStoryChapterAdapter.ViewHolder target;

	@UiThread
	public StoryWriteStoryChapterAdapter$ViewHolder_ViewBinding(StoryWriteStoryChapterAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tv_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
		target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
		target.tv_publish_state = Utils.findRequiredViewAsType(source, R.id.tv_publish_state, "field 'tv_publish_state'", TextView.class);
		target.iv_oper = Utils.findRequiredViewAsType(source, R.id.iv_oper, "field 'iv_oper'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		StoryWriteStoryChapterAdapter.ViewHolder target = this.target;
		// A second unbind finds target already null and throws, so each binding can be released
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_chapter_num = null;
		target.ll = null;
		target.tv_publish_state = null;
		target.iv_oper = null;
	}
}
