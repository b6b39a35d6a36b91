/*
 * Feeds a RecyclerView with rows of followers or followed users kept in an in-memory list. The
 * add, insert and clear methods only change that list and call no notify method, so callers must
 * refresh the view themselves. onCreateViewHolder inflates a row, whose ViewHolder binds the
 * views, and onBindViewHolder fills in the name, avatar and follow button from the FollowUser at
 * that position. Tapping the avatar opens that user's page, and tapping the button is passed to
 * the listener if one was set before the row was bound.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.OtherUserCenterActivity;
import com.torlavan.punch.model.FollowUser;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝、关注adapter
 */
public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.ViewHolder> {
    private Context context;
    private List<FollowUser> users = new ArrayList<FollowUser>();
    private FollowUserListener listener = null;
    String label;

    public FollowUserAdapter(Context context) {
        this.context = context;
    }

    public void addUser(FollowUser user) {
        users.add(user);
    }

    /**
     * Inserts moreUsers starting at index, which must be from 0 to the current size, or addAll
     * throws IndexOutOfBoundsException.
     */
    public void insertUsers(int index, List<FollowUser> moreUsers) {
        users.addAll(index, moreUsers);
    }

    public void addUsers(List<FollowUser> moreUsers) {
        users.addAll(moreUsers);
    }

    public void clearUsers() {
        users.clear();
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FollowUser user = users.get(position);
        holder.tvNickname.setText(user.getUsername());
        // A non-blank avatar URL is loaded as a circle, with the default avatar shown until it
        // arrives; otherwise the default avatar is loaded without the circle crop.
        if (StringUtils.isNotBlank(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.ivHead);
        } else {
            Glide.with(context).load(R.mipmap.default_avatar).into(holder.ivHead);
        }
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The user is read again by the bound position at tap time, and their id is passed
                // to OtherUserCenterActivity as the user_id extra.
                intent.putExtra("user_id", users.get(position).getUser_id());
                intent.putExtra("action_name","关注用户列表点击头像");
                intent.setClass(context, OtherUserCenterActivity.class);
                context.startActivity(intent);
            }
        });
        //设置是否关注底部按钮,0为我已经关注他，1为互相关注，-1为未关注
        if (user.getEach_other() == -1) {
            holder.btnGuanzhu.setText(R.string.guanzhu);
            holder.btnGuanzhu.setBackgroundResource(R.drawable.shape_other_user_center_guanzhu_bg);
            holder.btnGuanzhu.setTextColor(context.getResources().getColor(R.color.white));
        } else if (user.getEach_other() == 0) {
            // States 0 and 1 share the grey style and differ only in their text; any other value
            // leaves the button exactly as this holder was last styled.
            holder.btnGuanzhu.setText(R.string.yiguanzhu);
            holder.btnGuanzhu.setBackgroundResource(R.drawable.shape_other_user_center_yiguanzhu_bg);
            holder.btnGuanzhu.setTextColor(context.getResources().getColor(R.color.story_read_send_useful));
        } else if (user.getEach_other() == 1) {
            holder.btnGuanzhu.setText(R.string.huxiangguanzhu);
            holder.btnGuanzhu.setBackgroundResource(R.drawable.shape_other_user_center_yiguanzhu_bg);
            holder.btnGuanzhu.setTextColor(context.getResources().getColor(R.color.story_read_send_useful));
        }
        // The button handler is attached only when a listener exists at bind time, so rows bound
        // before setListener get one only when they are bound again.
        if (listener != null) {
            holder.btnGuanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the tapped button and the FollowUser at this row.
                    listener.onFollowClick(view, users.get(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_follow_user, parent, false);
        return new ViewHolder(view);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.btn_guanzhu)
        Button btnGuanzhu;

        public ViewHolder(View view) {
            super(view);
            // Fills the three annotated fields from the row view by their ids.
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(FollowUserListener listener) {
        this.listener = listener;
    }

    public interface FollowUserListener {
        void onItemClick(View view);

        void onFollowClick(View view, FollowUser user);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
