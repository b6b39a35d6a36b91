/*
 * Binds the four views of a small role item to the ViewHolder fields and clears them on unbind.
 * The avatar, name and parent layout are optional and stay null when the layout lacks their id.
 * The second text view is required, so a layout without it throws when the binding is built. The
 * avatar is looked up as CircleImageView, which the adapter needs in order to draw the selection
 * border.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryWriteSupportingRoleSmallAdapter$ViewHolder_ViewBinding implements Unbinder {
	private StoryWriteSupportingRoleSmallAdapter.ViewHolder target;

	@UiThread
	public StoryWriteSupportingRoleSmallAdapter$ViewHolder_ViewBinding(StoryWriteSupportingRoleSmallAdapter.ViewHolder target, View source) {
		this.target = target;

		target.iv_role_head = Utils.findOptionalViewAsType(source, R.id.iv_role_head, "field 'iv_role_head'", CircleImageView.class);
		target.tv_role_name = Utils.findOptionalViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
		target.rl_parent = Utils.findOptionalViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
		target.tv_role_second_text_small = Utils.findRequiredViewAsType(source, R.id.tv_role_second_text_small, "field 'tv_role_second_text_small'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		StoryWriteSupportingRoleSmallAdapter.ViewHolder target = this.target;
		// A repeat unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_role_head = null;
		target.tv_role_name = null;
		target.rl_parent = null;
		target.tv_role_second_text_small = null;
	}
}
