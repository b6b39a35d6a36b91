/*
 * Binds the three views of a supporting-role row to the ViewHolder fields and sets them to null on
 * unbind. Every lookup here is optional, so a layout without one of these ids leaves that field
 * null instead of throwing, and code that uses these fields must cope with null.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryWriteSupportingRoleAdapter$ViewHolder_ViewBinding implements Unbinder {
	private StoryWriteSupportingRoleAdapter.ViewHolder target;

	@UiThread
	public StoryWriteSupportingRoleAdapter$ViewHolder_ViewBinding(StoryWriteSupportingRoleAdapter.ViewHolder target, View source) {
		this.target = target;

		target.iv_role_head = Utils.findOptionalViewAsType(source, R.id.iv_role_head, "field 'iv_role_head'", ImageView.class);
		target.tv_role_name = Utils.findOptionalViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
		target.rl_parent = Utils.findOptionalViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		StoryWriteSupportingRoleAdapter.ViewHolder target = this.target;
		// The target is cleared before the fields, so a repeat unbind finds null and throws; the
		// binding can be released only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_role_head = null;
		target.tv_role_name = null;
		target.rl_parent = null;
	}
}
