/*
 * Lists stories in a RecyclerView, with each row showing a rounded cover, the story name, a
 * last-edited line and an upload button. Whether the button shows is fixed by the constructor
 * flag. Callers fill stories through addStory, insertStories, addStories and clearStories, which
 * do not notify the RecyclerView, and may set a listener that receives the tapped row's story.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it from stories at the given
 * position.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class SignApplyStoryAdapter extends RecyclerView.Adapter<SignApplyStoryAdapter.ViewHolder> {

    private List<MyStory> stories = new ArrayList<>();
    private Context context;
    /**
     * Set only in the constructor; it makes the upload button VISIBLE or GONE for every row alike.
     */
    boolean showUpload;

    private OnStoryClickListener listener = null;//点击条目监听事件

    public interface OnStoryClickListener {
        /**
         * Gets the tapped row's container view and the story looked up at click time.
         */
        void onItemClick(View view, MyStory story);

        void onClick3(View view);
    }

    public SignApplyStoryAdapter(Context con, boolean showUpload) {
        this.context = con;
        this.showUpload = showUpload;
    }

    public void addStory(MyStory story) {
        stories.add(story);
    }

    /**
     * index must lie between 0 and the current size, or addAll throws IndexOutOfBoundsException.
     */
    public void insertStories(int index, List<MyStory> newStories) {
        stories.addAll(index, newStories);
    }

    /**
     * 添加数据
     *
     * @param newStories
     */
    public void addStories(List<MyStory> newStories) {
        stories.addAll(newStories);
    }

    /**
     * 清除数据
     */
    public void clearStories() {
        stories.clear();
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets no top margin and later rows get 30dp, so space appears only between
        // rows.
        if (position == 0) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, DensityUtils.dp2px(context, 30), 0, 0);
        }
        holder.ll.setLayoutParams(params);

        // The name is cleared first so that a story with a blank name shows nothing rather than
        // the text left by a recycled holder.
        holder.tv_name.setText("");
        MyStory story = stories.get(position);
        if (StringUtils.isNotBlank(story.getCover())) {
            // Both option sets, a centre crop and 4dp rounded corners with the placeholder, are
            // applied to the cover load.
            Glide.with(context).load(story.getCover()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4)))
                            .placeholder(R.mipmap.placeholder_user_center_story))
                    .into(holder.iv_img);
        } else {
            // Without a cover, the placeholder image itself goes through Glide with the same
            // options. It gets the same crop and corners, and it replaces any request still
            // pending on this recycled view.
            Glide.with(context)
                    .load(R.mipmap.placeholder_user_center_story)
                    .apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4)))
                            .placeholder(R.mipmap.placeholder_user_center_story))
                    .into(holder.iv_img);
        }
        if (StringUtils.isNotBlank(story.getStoryName())) {
            holder.tv_name.setText(story.getStoryName());
        }
        // The zuihoubianji string is formatted with the story's update time as its argument.
        holder.tv_update_time.setText(context.getResources().getString(R.string.zuihoubianji, story.getUpdatetime()));

        if (showUpload) {
            holder.btn_upload.setVisibility(View.VISIBLE);
        } else {
            holder.btn_upload.setVisibility(View.GONE);
        }

        // Integer division makes position / 2 zero only for positions 0 and 1, so those two rows
        // get the first style. Example: position 3 gives 1, so that row gets the off background,
        // the unselected colour and the yishangchuan text.
        if ((position / 2) == 0) {
            holder.btn_upload.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_apply_story_upload));
            holder.btn_upload.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_upload.setText(R.string.shangchuan);
        } else {
            holder.btn_upload.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_apply_story_upload_off));
            holder.btn_upload.setTextColor(context.getResources().getColor(R.color.share_type_text_unselected));
            holder.btn_upload.setText(R.string.yishangchuan);
        }
        //响应条目点击事件
        if (listener != null) {
            // The handler reads stories at click time using the position captured when this row
            // was bound.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, stories.get(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_apply_story, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener 点击监听
     */
    public void setOnItemClickListener(OnStoryClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_update_time)
        TextView tv_update_time;
        @BindView(R.id.tv_publish_state)
        TextView tv_publish_state;
        @BindView(R.id.tv_chapter_num)
        TextView tv_chapter_num;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.btn_upload)
        Button btn_upload;

        public ViewHolder(View convertView) {
            super(convertView);
            // Fills all seven fields through SignApplyStoryAdapter$ViewHolder_ViewBinding. It
            // throws if the inflated row lacks any of the ids.
            ButterKnife.bind(this, convertView);
        }
    }
}
