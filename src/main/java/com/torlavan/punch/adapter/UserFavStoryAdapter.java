/*
 * Lists stories in a RecyclerView, using one row layout for every item. Callers fill the story
 * list through the add, insert and clear methods. onBindViewHolder then sets the row's top margin,
 * loads the cover with Glide, fills in the name and author, and shows chapter details only when
 * the constructor flag allows. A click listener set before binding receives the story of the
 * tapped row.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserFavStoryAdapter extends RecyclerView.Adapter<UserFavStoryAdapter.ViewHolder> {
    /**
     * Changes made through the methods below do not notify the adapter, so callers must do that
     * for the list to redraw.
     */
    private List<Story> stories = new ArrayList<>();
    private Context context;
    private StoryClickListener listener = null;
    /**
     * This is fixed at construction. When it is false, the chapter row stays hidden for every
     * story.
     */
    private boolean showChapterInfo;

    public UserFavStoryAdapter(Context context, boolean showChapterInfo) {
        this.context = context;
        this.showChapterInfo = showChapterInfo;
    }

    public void addStory(Story story){
        stories.add(story);
    }

    public void insertStories(int beginIndex, List<Story> stories){
        this.stories.addAll(beginIndex, stories);
    }

    public void addAllStories(List<Story> stories){
        this.stories.addAll(stories);
    }

    public void clearStories(){
        this.stories.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Story story = stories.get(position);
        // The first row has no top margin and every later row gets 35 dp, converted to pixels for
        // the screen density, so spacing appears only between rows.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0)
            layoutParams.setMargins(0, 0, 0, 0);
        else
            layoutParams.setMargins(0, DensityUtils.dp2px(context, 35), 0, 0);
        holder.ll.setLayoutParams(layoutParams);
        // A non-blank image URL is center-cropped and rounded with 4 dp corners, and the
        // placeholder shows while it loads.
        if (StringUtils.isNotBlank(story.getImg()))
            Glide.with(context).load(story.getImg()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(holder.ivImg);
        else {
            // Clearing any pending Glide request first stops a load started earlier for this
            // recycled view from replacing the placeholder later.
            Glide.with(context).clear(holder.ivImg);
            holder.ivImg.setImageResource(R.mipmap.placeholder_user_center_story);
        }
        if (StringUtils.isNotBlank(story.getName()))
            holder.tv_name.setText(story.getName());
        if (StringUtils.isNotBlank(story.getAuthor()))
            holder.tvAuthorNickname.setText("By " + story.getAuthor());

        // Chapter info needs more than one chapter and the flag set. A 3-chapter story with
        // is_serial 0 shows gongzhang_args filled with "3" and wanjie. Any non-zero is_serial uses
        // gengxinzhidizhang_args and lianzai. A single-chapter story hides the row.
        if (story.getChapterCount() > 1 && showChapterInfo){
            holder.ll_chapter_info.setVisibility(View.VISIBLE);
            if (story.getIs_serial() == 0){
                holder.tv_chapter_total.setText(context.getResources().getString(R.string.gongzhang_args, ""  + story.getChapterCount()));
                holder.tvLianZai.setText(R.string.wanjie);
            }else{
                holder.tv_chapter_total.setText(context.getResources().getString(R.string.gengxinzhidizhang_args, "" + story.getChapterCount()));
                holder.tvLianZai.setText(R.string.lianzai);
            }
        }else{
            holder.ll_chapter_info.setVisibility(View.GONE);
        }

        // The handler reads the story at the position captured at bind time. With no listener, no
        // handler is attached.
        if (listener != null)
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, stories.get(position));
                }
            });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All items share this layout, and viewType is not consulted.
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_fav_story, parent, false);
        return new ViewHolder(v);
    }

    public void setOnItemClickListener(StoryClickListener listener) {
        this.listener = listener;
    }

    public interface StoryClickListener {
        void onViewClick(View view);
        void onItemClick(View view, Story story);
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author_nickname)
        TextView tvAuthorNickname;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.tv_lianzai)
        TextView tvLianZai;
        @BindView(R.id.tv_chapter_total)
        TextView tv_chapter_total;
        @BindView(R.id.ll_chapter_info)
        LinearLayout ll_chapter_info;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
