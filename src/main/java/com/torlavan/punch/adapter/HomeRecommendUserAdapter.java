/*
 * Feeds a horizontal strip of recommended users from an in-memory list to a RecyclerView. The add,
 * insert and clear methods only change the list and call no notify method, so callers must refresh
 * the view themselves. onCreateViewHolder inflates each row, and onBindViewHolder sets its margins
 * from its position, then its nickname and avatar, and makes a tap on the avatar open that user's
 * page.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.LoginActivity;
import com.torlavan.punch.activity.OtherUserCenterActivity;
import com.torlavan.punch.model.RecommendUser;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home达人
 */
public class HomeRecommendUserAdapter extends RecyclerView.Adapter<HomeRecommendUserAdapter.ViewHolder> {
    private Context context;
    private List<RecommendUser> users = new ArrayList<>();
    private RecommendUserListener listener = null;

    public HomeRecommendUserAdapter(Context context) {
        this.context = context;
    }

    private void launchLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public void addUser(RecommendUser user) {
        users.add(user);
    }

    public void insertUsers(int index, List<RecommendUser> moreUsers) {
        // index must be from 0 to the current size, or addAll throws IndexOutOfBoundsException.
        users.addAll(index, moreUsers);
    }

    public void addUsers(List<RecommendUser> moreUsers) {
        users.addAll(moreUsers);
    }

    public void clearUsers() {
        users.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecommendUser user = users.get(position);
        /** ViewHolder 布局设置*/
        RelativeLayout.LayoutParams ll_parent_Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every row gets a 15dp left margin, and only the last row also gets 15dp on the right;
        // with five users, positions 0 to 3 have only a left margin and position 4 has both.
        if (position == users.size()-1){
            ll_parent_Params.setMargins(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 15), 0);//最后一条右边距15
        }else {
            ll_parent_Params.setMargins(DensityUtils.dp2px(context, 15), 0, 0, 0);
        }
        // Fresh params are set on every bind, so a recycled holder never keeps the last-row right
        // margin at another position.
        holder.ll_parent.setLayoutParams(ll_parent_Params);

        holder.tv_nickname.setText(user.getNickname());
        // A non-blank avatar URL is loaded as a circle, with the default avatar as placeholder;
        // otherwise the default avatar is loaded without the crop.
        if (StringUtils.isNotBlank(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.iv_head);
        } else {
            Glide.with(context).load(R.mipmap.default_avatar).into(holder.iv_head);
        }
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The user is looked up again by the bound position when tapped, and their id goes
                // to OtherUserCenterActivity as the user_id extra.
                intent.putExtra("user_id", users.get(position).getUser_id());
                intent.setClass(context, OtherUserCenterActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_home_recommend_user, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;

        public ViewHolder(View view) {
            super(view);
            // Fills ll_parent, iv_head and tv_nickname from the row view by their ids.
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(RecommendUserListener listener) {
        this.listener = listener;
    }

    public interface RecommendUserListener {
        void onItemClick(View view);

        void onFollowClick(View view, RecommendUser user);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
