/*
 * Shows story roles as small circular avatars with names, and can mark one role name as selected
 * by drawing a blue border around it. Rows with oper_type 1 show a fixed image and the second text
 * instead of an avatar and name. The backing list changes only through the add, remove and update
 * methods. These do not notify the RecyclerView, so callers must notify after each change, and
 * getRoles exposes the live list. The selection is kept as a name rather than a position, so it
 * follows the role through inserts and removals.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryRole;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class StoryWriteSupportingRoleSmallAdapter extends RecyclerView.Adapter<StoryWriteSupportingRoleSmallAdapter.ViewHolder> {
	private ArrayList<StoryRole> roles = new ArrayList<>();
	private Context context;
	private RoleSmallClickListener clickListener = null;
	boolean editable;

	public StoryWriteSupportingRoleSmallAdapter(Context context) {
		this.context = context;
	}

	public void addRoleAt(int pos, StoryRole role) {
		roles.add(pos, role);
	}

	public void addRole(StoryRole role) {
		roles.add(role);
	}

	public void addRolesAt(int pos, List<StoryRole> list) {
		roles.addAll(pos, list);
	}

	public void addRoles(List<StoryRole> list) {
		roles.addAll(list);
	}

	public void clear() {
		roles.clear();
	}

	public void removeRole(StoryRole role) {
		roles.remove(role);
	}

	/**
	 * Works as in the full-size adapter: roles whose name matches are removed unless their
	 * oper_type is 1, and role_name must not be null.
	 */
	public void removeRoleByName(String role_name) {
		Logger.log("StoryWriteSupportingRoleAdapter", "deleteRole role_name:" + role_name);
		if (roles != null && roles.size() > 0) {
			for (int i = 0; i < roles.size(); i++) {
				if (role_name.equals(roles.get(i).getRole_name())) {
					if (roles.get(i).getOper_type() == 1) continue;
					Logger.log("debug", "deleteRole mlist.get(i)" + roles.get(i));
					roles.remove(i);
				}
			}
		}
	}

	public void setSelectedRoleName(String name) {
		selectedRoleName = name;
	}

	/**
	 * Compared with each role's name in onBindViewHolder to decide which avatar gets the border.
	 * setSelectedRoleName and setRoleHighlight both write it, and a new selection shows only after
	 * the affected rows are bound again.
	 */
	private String selectedRoleName = "";

	public void setRoleHighlight(String name) {
		selectedRoleName = name;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		final StoryRole role = roles.get(position);
		RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The first item has no start margin and every later item a 10dp left margin in pixels,
		// which spaces the avatars apart.
		if (position == 0)
			lp.setMargins(0, 0, 0, 0);
		else
			lp.setMargins(DensityUtils.dp2px(context, 10), 0, 0, 0);
		viewHolder.rl_parent.setLayoutParams(lp);
		if (role.getOper_type() != 1) {
			if (StringUtils.isNotBlank(role.getAvatar())) {
				Glide.with(context).load(role.getAvatar()).apply((RequestOptions.noTransformation().circleCrop())
						.placeholder(R.mipmap.default_avatar)).into(viewHolder.iv_role_head);
			} else {
				Glide.with(context).clear(viewHolder.iv_role_head);
				viewHolder.iv_role_head.setImageResource(R.mipmap.default_avatar);
			}
			viewHolder.tv_role_name.setText(role.getRole_name());
			// Set on every bind, hidden for ordinary roles and shown for oper_type 1, because a
			// holder may be recycled between the two kinds.
			viewHolder.tv_role_second_text_small.setVisibility(View.GONE);

			// A selected name gets a 2dp blue border; any other name gets width 0, which also
			// removes a border left by an earlier bind of this holder. If two roles share the
			// selected name, both get the border.
			if (selectedRoleName.equals(role.getRole_name())) {
				viewHolder.iv_role_head.setBorderColor(context.getResources().getColor(R.color.common_blue));
				viewHolder.iv_role_head.setBorderWidth(DensityUtils.dp2px(context, 2));
			} else {
				viewHolder.iv_role_head.setBorderWidth(DensityUtils.dp2px(context, 0));
			}
		} else {
			// oper_type 1 is the "add role" entry
			viewHolder.tv_role_second_text_small.setVisibility(View.VISIBLE);
			// Loads a bundled resource through Glide with a circle crop. Because into() targets
			// the same view, any avatar request still pending on the recycled holder is replaced.
			Glide.with(context).load(R.mipmap.writting_role_second_add).apply((RequestOptions.noTransformation().circleCrop())).into(viewHolder.iv_role_head);
		}

		if (clickListener != null) {
			viewHolder.iv_role_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickListener.onItemClick(view, roles.get(position), position);
				}
			});
			// The long-press handler also reports the position captured at bind time.
			viewHolder.iv_role_head.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					clickListener.onItemLongClick(v, roles.get(position), position);
					// Returning true consumes the long press, so no click follows on release.
					return true;
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_story_write_supporting_role_small, viewGroup, false);
		return new ViewHolder(view);
	}

	public void setOnItemClickListener(RoleSmallClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface RoleSmallClickListener {
		void onItemLongClick(View v, StoryRole role, int pos);
		void onItemClick(View v, StoryRole role, int pos);
	}

	@Override
	public int getItemCount() {
		return roles.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_role_head)
		@Nullable
		CircleImageView iv_role_head;
		@BindView(R.id.tv_role_name)
		@Nullable
		TextView tv_role_name;
		@BindView(R.id.rl_parent)
		@Nullable
		RelativeLayout rl_parent;
		@BindView(R.id.tv_role_second_text_small)
		TextView tv_role_second_text_small;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Skips index pos so a role is not counted against its own name. For names [A, B] and pos 0,
	 * asking for A returns false and asking for B returns true. name must not be null.
	 */
	public boolean hasOtherRole(String name, int pos) {
		for (int i = 0; i < roles.size(); i++) {
			if (i == pos) continue;
			if (name.equals(roles.get(i).getRole_name())) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<StoryRole> getRoles() {
		return roles;
	}

	/**
	 * Writes into the role object at pos in place; a pos out of range throws
	 * IndexOutOfBoundsException.
	 */
	public void updateRole(int pos, String name, String avatar) {
		roles.get(pos).setRole_name(name);
		roles.get(pos).setAvatar(avatar);
	}

	/**
	 * Returns the name last written by either setSelectedRoleName or setRoleHighlight.
	 */
	public String getSelectedRoleName() {
		return selectedRoleName;
	}
}
