/*
 * Lists FollowUser entries, one row each with avatar, nickname and a button whose text and style
 * depend on each_other. Callers fill the list through the add, insert and clear methods, which do
 * not notify the RecyclerView. Tapping the avatar opens OtherUserCenterActivity for that user.
 * Tapping the button hands the user to the OnFollowClickListener, which decides what happens next.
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

public class FansUserAdapter extends RecyclerView.Adapter<FansUserAdapter.ViewHolder> {
    private Context context;
    private List<FollowUser> users = new ArrayList<>();
    //点击事件监听器
    private FansUserAdapter.OnFollowClickListener followClickListener = null;

    String key;

    public FansUserAdapter(Context context) {
        this.context = context;
    }

    public void addUser(FollowUser user) {
        users.add(user);
    }

    public void insertUsers(int position,List<FollowUser> users) {
        this.users.addAll(position,users);
    }

    public void addUsers(List<FollowUser> users) {
        this.users.addAll(users);
    }

    public void clearUsers() {
        users.clear();
    }

    public String getKey() {
        return key;
    }

    @Override
    public FansUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use item_follow_user; attachToRoot is false because RecyclerView adds the row to
        // the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_user, parent, false);
        return new FansUserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FansUserAdapter.ViewHolder holder, final int position) {
        FollowUser follow_user = users.get(position);
        holder.tvNickname.setText(follow_user.getUsername());
        // A non-blank avatar URL is loaded with a circle crop and shows the default avatar as a
        // placeholder while loading. A blank or null URL loads the default avatar image directly,
        // without the crop.
        if (StringUtils.isNotBlank(follow_user.getAvatar())) {
            Glide.with(context).load(follow_user.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.ivHead);
        } else {
            Glide.with(context).load(R.mipmap.default_avatar).into(holder.ivHead);
        }

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The intent carries the clicked user's id under "user_id" and a fixed label under
                // "action_name". It is started from the adapter's context with no new-task flag,
                // so this works when that context is an Activity.
                Intent intent = new Intent();
                intent.putExtra("user_id", users.get(position).getUser_id());
                intent.putExtra("action_name", "粉丝列表点击头像");
                intent.setClass(context, OtherUserCenterActivity.class);
                context.startActivity(intent);
            }
        });

        // each_other 0 sets R.string.guanzhu, the guanzhu background and white text; each_other 1
        // sets R.string.huxiangguanzhu, the yiguanzhu background and the story_read_send_useful
        // colour.
        if(follow_user.getEach_other() == 0) {
            holder.btnGuanzhu.setText(R.string.guanzhu);
            holder.btnGuanzhu.setBackgroundResource(R.drawable.shape_other_user_center_guanzhu_bg);
            holder.btnGuanzhu.setTextColor(context.getResources().getColor(R.color.white));
        } else if(follow_user.getEach_other() == 1) {
            holder.btnGuanzhu.setText(R.string.huxiangguanzhu);
            holder.btnGuanzhu.setBackgroundResource(R.drawable.shape_other_user_center_yiguanzhu_bg);
            holder.btnGuanzhu.setTextColor(context.getResources().getColor(R.color.story_read_send_useful));
        }

        // The button handler is attached only if a listener was set before this row was bound.
        if(followClickListener != null) {
            holder.btnGuanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    followClickListener.onFollowClick(v, users.get(position));
                }
            });
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 为ViewHolder的控件添加点击事件
     * @param listener
     */
    public void setOnFollowClickListener(FansUserAdapter.OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.btn_guanzhu)
        Button btnGuanzhu;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnFollowClickListener {
        void onViewClick(View view);
        void onFollowClick(View view, FollowUser user);
    }
}
