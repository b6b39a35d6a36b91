/*
 * Shows MyStory entries in a RecyclerView. Callers fill the stories list with the add methods and
 * empty it with clear. onCreateViewHolder inflates item_my_story. onBindViewHolder sets the row's
 * margin, loads the cover, fills name, update time, status label and chapter count, then wires the
 * row click. The first row has no margin and later rows get a 30dp top margin.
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
import com.torlavan.punch.model.MyStory;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStoryAdapter extends RecyclerView.Adapter<MyStoryAdapter.ViewHolder> {
    /**
     * Backing list for every row. The add and clear methods change it without notifying the
     * RecyclerView, so the caller must trigger any refresh.
     */
    private List<MyStory> stories = new ArrayList<>();
    private OnMyStoryClickListener listener = null;
    private Context context;

    public MyStoryAdapter(Context context) {
        this.context = context;
    }

    public void addStory(MyStory item) {
        this.stories.add(item);
    }

    public void addStoriesAt(int pos, List<MyStory> items) {
        // Inserts the items before pos. ArrayList throws IndexOutOfBoundsException if pos is
        // outside 0 through size.
        this.stories.addAll(pos, items);
    }

    public void addStories(List<MyStory> items) {
        this.stories.addAll(items);
    }

    public void clear() {
        this.stories.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new params object on each bind keeps a recycled row from keeping the margin of its
        // previous position.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Position 0 has no margins. Any later position, for example position 3, gets a top margin
        // of dp2px(context, 30).
        if (position == 0) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, DensityUtils.dp2px(context, 30), 0, 0);
        }
        holder.ll.setLayoutParams(params);
        // Cleared first so that a story with a blank name shows empty text, not the name left over
        // from the row's last bind.
        holder.tv_name.setText("");
        MyStory story = stories.get(position);
        // Both branches use the same options and placeholder. A blank cover loads the placeholder
        // resource through Glide, so the old cover of a recycled row is replaced.
        if (StringUtils.isNotBlank(story.getCover())) {
            Glide.with(context).load(story.getCover())
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4))).placeholder(R.mipmap.placeholder_user_center_story))
                    .into(holder.iv_img);
        } else {
            Glide.with(context).load(R.mipmap.placeholder_user_center_story)
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4))).placeholder(R.mipmap.placeholder_user_center_story))
                    .into(holder.iv_img);
        }
        if (StringUtils.isNotBlank(story.getStoryName())) {
            holder.tv_name.setText(story.getStoryName());
        }
        // getString puts story.getUpdatetime() into the zuihoubianji format string as its
        // argument.
        holder.tv_update_time.setText(context.getString(R.string.zuihoubianji, story.getUpdatetime()));
        // An is_serial of 0 selects R.string.wanjie and any other value selects R.string.lianzai.
        // Both branches set VISIBLE, so the label shows on every row.
        if (story.getIs_serial() == 0) {
            holder.tv_lianzai.setText(R.string.wanjie);
            holder.tv_lianzai.setVisibility(View.VISIBLE);
        } else {
            holder.tv_lianzai.setText(R.string.lianzai);
            holder.tv_lianzai.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" makes a CharSequence, so setText shows the count as text and never
        // treats it as a resource id.
        holder.tv_chapter_total.setText(story.getChapter_count() + "");

        // Clicks are reported only if a listener was set before this bind. The handler reads the
        // item at the position captured when the row was bound.
        if (listener != null) {
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, stories.get(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_story, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Row callback. This adapter calls only onItemClick, with the tapped view and its story.
     */
    public interface OnMyStoryClickListener {
        void onItemTap(View v);

        void onItemClick(View v, MyStory item);
    }

    public void setOnItemClickListener(OnMyStoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    /**
     * Caches the six row views. ButterKnife.bind fills them through
     * MyStoryAdapter$ViewHolder_ViewBinding when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_update_time)
        TextView tv_update_time;
        @BindView(R.id.tv_chapter_total)
        TextView tv_chapter_total;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.tv_lianzai)
        TextView tv_lianzai;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
