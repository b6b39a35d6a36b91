/*
 * Keeps a list of story roles and shows it in a RecyclerView, one row per role with an avatar and
 * a name. Callers edit the list through the add, remove and update methods. None of these notify
 * the RecyclerView, so a notify call must follow each change. getRoles and getRoleList return the
 * live backing list, so changes made through them also change what the adapter shows. Rows whose
 * oper_type is 1 are skipped when filling avatar and name, and they are not removed by name.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class StoryWriteSupportingRoleAdapter extends RecyclerView.Adapter<StoryWriteSupportingRoleAdapter.ViewHolder> {
	private ArrayList<StoryRole> roles = new ArrayList<>();
	private Context context;
	private RoleClickListener clickListener = null;
	boolean editable;

	public StoryWriteSupportingRoleAdapter(Context context) {
		this.context = context;
	}

	/**
	 * pos must be from 0 to the current size inclusive, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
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
		// Removes the first element equal to role by equals. A role that is not in the list leaves
		// the list unchanged.
		roles.remove(role);
	}

	/**
	 * Walks the list and removes roles whose name matches, but rows with oper_type 1 stay.
	 * role_name must not be null, since equals is called on it.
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

	private String selectedRoleName = "";

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		final StoryRole role = roles.get(position);
		RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The first row gets no top margin and every later row a 31dp top margin converted to
		// pixels. Fresh params are built on each bind because a recycled holder may have served
		// another position.
		if (position == 0)
			lp.setMargins(0, 0, 0, 0);
		else
			lp.setMargins(0, DensityUtils.dp2px(context, 31), 0, 0);
		viewHolder.rl_parent.setLayoutParams(lp);
		// Rows with oper_type 1 keep whatever avatar and name their layout or an earlier bind of
		// this holder left in them.
		if (role.getOper_type() != 1) {
			// Glide is asked to load only when the avatar is non-blank. Otherwise the image view
			// is reset to the default avatar.
			if (StringUtils.isNotBlank(role.getAvatar())) {
				Glide.with(context).load(role.getAvatar()).apply((RequestOptions.noTransformation().circleCrop())
						.placeholder(R.mipmap.default_avatar)).into(viewHolder.iv_role_head);
			} else {
				Glide.with(context).clear(viewHolder.iv_role_head);
				viewHolder.iv_role_head.setImageResource(R.mipmap.default_avatar);
			}
			viewHolder.tv_role_name.setText(role.getRole_name());
		}

		// Only onItemClick is called in this adapter. The handler reports the position captured at
		// bind time and reads the role from the list when the click happens.
		if (clickListener != null) {
			viewHolder.iv_role_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickListener.onItemClick(view, roles.get(position), position);
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_story_write_supporting_role, viewGroup, false);
		return new ViewHolder(view);
	}

	public void setOnItemClickListener(RoleClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface RoleClickListener {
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
		ImageView iv_role_head;
		@BindView(R.id.tv_role_name)
		@Nullable
		TextView tv_role_name;
		@BindView(R.id.rl_parent)
		@Nullable
		RelativeLayout rl_parent;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Returns true at the first role whose name equals name, including rows with oper_type 1. name
	 * must not be null.
	 */
	public boolean hasRole(String name) {
		for (int i = 0; i < roles.size(); i++) {
			if (name.equals(roles.get(i).getRole_name())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public ArrayList<StoryRole> getRoles() {
		return roles;
	}

	/**
	 * Changes the role object at pos in place; the row shows the new values only after the
	 * RecyclerView is notified. A pos out of range throws IndexOutOfBoundsException.
	 */
	public void updateRole(int pos, String name, String avatar) {
		roles.get(pos).setRole_name(name);
		roles.get(pos).setAvatar(avatar);
	}

	/**
	 * Returns the same list object as getRoles.
	 */
	public ArrayList<StoryRole> getRoleList() {
		return roles;
	}
}
