/*
 * Feeds a RecyclerView from a list of Story items, choosing one of three item layouts per entry
 * and filling a shared ViewHolder from each story's fields. getItemViewType picks the layout and
 * onCreateViewHolder inflates it. onBindViewHolder first resets the recycled views, then sets the
 * cover, title, summary, badge, avatar, chapter block, colours and tags. Images load
 * asynchronously through Glide, and row clicks go to the registered OnStoryClickListener. The add
 * and clear methods change the list without announcing it, so the RecyclerView only sees changes
 * once the caller notifies it.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.HexColorUtils;
import com.torlavan.punch.utils.StringUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {
    String TAG = "StoryAdapter";
    /**
     * Backing list that every callback reads by position; it is changed only through the add and
     * clear methods below.
     */
    private List<Story> stories;
    private Context context;
    /**
     * Built once in the constructor and reused for every bind. Both round by 4dp converted to
     * pixels; one rounds the top corners only and the other all four.
     */
    private RoundedCornersTransformation topCornerTransform;
    private RoundedCornersTransformation allCornerTransform;

    Fragment fragment;

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches.
     */
    final int TYPE_BANNER = -1;
    final int TYPE_ALBUM = 1;
    final int TYPE_STORY = 2;


    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no new click
     * handler.
     */
    private OnStoryClickListener listener = null;

    public StoryAdapter(Context context) {
        this.stories = new ArrayList<>();
        this.context = context;
        initTransforms();
    }

    private void initTransforms(){
        topCornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP);
        allCornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(context, 4), 0, RoundedCornersTransformation.CornerType.ALL);

    }

    private void setImageHeight(ViewHolder holder, String imgUrl ){

        int width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int packageWidth = (width - DensityUtils.dp2px(context,26)) ;
        packageWidth = packageWidth/2;


        float ratio = 4/3f;
        int defaultPicHeight = DensityUtils.dp2px(
                context, 
                224);
        defaultPicHeight =  (int)(packageWidth * ratio);

        ViewGroup.LayoutParams layoutParams = holder.iv_img.getLayoutParams();
        layoutParams.height = (int)defaultPicHeight;
        holder.iv_img.setLayoutParams(layoutParams);
    }



    /**
     * Shows up to four tag names in the fixed slots tv_tag_1 to tv_tag_4, in list order; a fifth
     * or later tag falls into the default branch and is not shown. For example, two tags make
     * slots 1 and 2 visible with their names, while slots 3 and 4 stay hidden. A null or empty
     * list hides the whole row and all four slots.
     */
    private void bindTags(ViewHolder holder, List<StoryTag> tag_list) {
        if ( tag_list!=null && tag_list.size() > 0 ) {
            // hide tags left over from a recycled item
            holder.tv_tag_1.setVisibility(View.GONE);
            holder.tv_tag_2.setVisibility(View.GONE);
            holder.tv_tag_3.setVisibility(View.GONE);
            holder.tv_tag_4.setVisibility(View.GONE);
            for (int i = 0; i < tag_list.size() ; i++) {
                // Setting the row visible on every pass is harmless; the size check above ensures
                // at least one pass runs.
                holder.ll_tag_row_1.setVisibility(View.VISIBLE);
                StoryTag storyTag = tag_list.get(i);
                switch (i) {
                    case 0:
                        holder.tv_tag_1.setText(storyTag.getName());
                        holder.tv_tag_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.tv_tag_2.setText(storyTag.getName());
                        holder.tv_tag_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.tv_tag_3.setText(storyTag.getName());
                        holder.tv_tag_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.tv_tag_4.setText(storyTag.getName());
                        holder.tv_tag_4.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;


                }
            }



        }else{
            holder.ll_tag_row_1.setVisibility(View.GONE);
            holder.tv_tag_1.setVisibility(View.GONE);
            holder.tv_tag_2.setVisibility(View.GONE);
            holder.tv_tag_3.setVisibility(View.GONE);
            holder.tv_tag_4.setVisibility(View.GONE);
        }
    }


    /**
     * The list mutators do not notify the RecyclerView, so the caller has to after changing the
     * list.
     */
    public void addStory(Story story) {
        stories.add(story);

    }

    /**
     * index must lie in 0..size or ArrayList throws IndexOutOfBoundsException.
     */
    public void addStories(int index, List<Story> list) {
        stories.addAll(index, list);

    }

    public void addStories(List<Story> list) {
        stories.addAll(list);
    }

    public void clearStories() {
        stories.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Story getStory(int position) {
        return stories.get(position);
    }

    /**
     * Inflates the layout for the code from getItemViewType without attaching it to parent, since
     * RecyclerView attaches item views itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View v = null;
        if (viewType == TYPE_BANNER) {
            v = LayoutInflater.from(context).inflate(R.layout.item_story_banner, parent, false);
        } else if (viewType == TYPE_ALBUM ) {
            v = LayoutInflater.from(context).inflate(R.layout.item_story_album, parent, false);
        }else if (viewType == TYPE_STORY ) {
            v = LayoutInflater.from(context).inflate(R.layout.item_story, parent, false);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Banner rows get no per-story binding; their layout stays as inflated.
        final Story story = stories.get(position);

        if (story.isBanner()) {
            return;
        }


        // Reset first, because a recycled holder may still show the previous story's title,
        // summary, badge, avatar and cover, and the blocks below only set fields that are present.
        holder.tv_name.setText("");;
        holder.tv_summary.setText("");;
        holder.tv_summary.setVisibility( View.GONE);
        holder.iv_tag_name.setVisibility( View.GONE);
        holder.iv_author_head.setImageResource( R.mipmap.default_avatar );
        Glide.with(context).clear(holder.iv_img);
        holder.iv_img.setImageResource(R.color.home_story_pic_default_color);
        holder.iv_img.setBackgroundColor(Color.TRANSPARENT);

        // The chapter block is hidden only for a one-chapter, non-serial story. Otherwise
        // getIs_serial picks the status text (0 gives yiwanjie, anything else lianzaizhong) and
        // the count is shown. For example, 5 chapters with is_serial 1 shows lianzaizhong and "5".
        if ( story.getChapterCount() == 1  && story.getIs_serial() == 0 ) {
            // 单章故事
            holder.ll_chapter_info.setVisibility( View.GONE );
        } else {
            // 多章故事
            if ( story.getIs_serial() == 0 ) {
                holder.tv_lianzai.setText( R.string.yiwanjie );
            } else {
                holder.tv_lianzai.setText( R.string.lianzaizhong );
            }
            holder.ll_chapter_info.setVisibility( View.VISIBLE );
            // Concatenating with an empty string turns the int into text; passing the int straight
            // to setText would make it read as a string resource id.
            holder.tv_chapter_num.setText( ""+story.getChapterCount() );
        }


        // 封面
        if ( StringUtils.isNotBlank(story.getImg()) ) {
            String imgUrl = story.getImg();
            // Cuts off the part after the '#'. For "a.jpg#xyz", split gives ["a.jpg", "xyz"], and
            // removing "#xyz" leaves "a.jpg". For "a.jpg#", split drops the trailing empty piece,
            // so every '#' is removed.
            if (imgUrl.contains("#")){
                String[] parts = imgUrl.split("#");
                imgUrl=imgUrl.replace("#"+(parts.length > 1 ? parts[1] : ""), "");
            }


            // The same fixed query suffix is appended to every cover URL, whatever the URL already
            // contains.
            imgUrl = imgUrl + "?imageView2/2/w/500";
            Logger.log(TAG, "压缩后的图片地址："+imgUrl+",story.getStory_color():"+story.getStory_color());

            // Only a hex colour is handed to Color.parseColor; otherwise the default colour
            // resource is used.
            if (HexColorUtils.isHexColor(story.getStory_color())) {
                // Both branches load the same URL with top-corner rounding and no disk caching.
                // They differ only in the placeholder: the story's hex colour here, the default
                // colour resource in the other.
                Glide.with(context)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(topCornerTransform).placeholder(new ColorDrawable(Color.parseColor(story.getStory_color())))
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(holder.iv_img);
            }else{
                Glide.with(context)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(topCornerTransform).placeholder(R.color.home_story_pic_default_color)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(holder.iv_img);
            }
        }

        // 标题
        if (StringUtils.isNotBlank(story.getName()) ) {
            holder.tv_name.setText(story.getName());
            holder.tv_name.setVisibility(View.VISIBLE);
        }

        // 简介
        if (StringUtils.isNotBlank(story.getSummary())){
            holder.tv_summary.setText(story.getSummary());
            holder.tv_summary.setVisibility(View.VISIBLE);
        }



        // 头像
        if ( StringUtils.isNotBlank( story.getUser_avatar()) ){
            // Replaces the default avatar set during the reset with the remote image,
            // circle-cropped; a blank URL keeps the default.
            Glide.with(context)
                    .load( story.getUser_avatar()).apply( RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.iv_author_head );
        }
        // Tints the info block's background, which must be a GradientDrawable or the cast throws
        // ClassCastException. A hex story colour also becomes the cover's backing colour,
        // replacing the transparent reset. Otherwise only the block takes home_story_default_bg.
        GradientDrawable gd = (GradientDrawable) holder.ll_story_info.getBackground();
        if (HexColorUtils.isHexColor(story.getStory_color())){
            gd.setColor(Color.parseColor(story.getStory_color()));
            holder.iv_img.setBackgroundColor(Color.parseColor(story.getStory_color()));
        }else {
            gd.setColor(context.getResources().getColor(R.color.home_story_default_bg));
        }

        // The badge image URL is the text before the first '#', e.g. "x.png#new" loads "x.png". A
        // tag name without '#' leaves the badge hidden by the reset.
        if (StringUtils.isNotBlank(story.getTag_name()) && story.getTag_name().contains("#")){
            Logger.log("debug" ,story.getTag_name().split("#")[0]);
            Glide.with(context)
                    .load( story.getTag_name().split("#")[0]).apply( RequestOptions.noTransformation().placeholder(R.mipmap.news)).into(holder.iv_tag_name );
            holder.iv_tag_name.setVisibility(View.VISIBLE);
        }

        // Set unconditionally, unlike title and summary, so a null author clears any previous
        // text.
        holder.tv_author_nickname.setText(story.getAuthor());



        bindTags(holder,story.getTag_list());

        // The story is stored as the view tag and read back on click, so the handler reports the
        // story bound to that row when it is clicked rather than one found by position. With
        // listener null no handler is set here, and a handler set by an earlier bind of this
        // recycled holder stays in place.
        if (listener != null) {
            holder.rl_parent.setTag(story);
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Story story = (Story) view.getTag();
                    listener.onStoryClick(view, story);

                }
            });


        }

    }


    @Override
    public int getItemViewType(int position) {
        // The banner flag is checked before the type. Story type 6 maps to the album layout and
        // every other type to the regular story layout.
        Story story = stories.get(position);
        if (story.isBanner()) {
            return TYPE_BANNER;
        } else if ( story.getType() == 6 ) {
            return TYPE_ALBUM;
        } else {
            return TYPE_STORY;
        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public void setOnItemClickListener(OnStoryClickListener listener) {
        this.listener = listener;
    }



    /**
     * Row click callback; onStoryClick receives the clicked rl_parent and the story tagged on it.
     */
    public interface OnStoryClickListener {
        void onViewClick(View view);

        void onStoryClick(View view, Story story);
    }

    /**
     * Holds the views of whichever of the three layouts was inflated. Fields marked Nullable are
     * null when that layout lacks the id, while iv_img and rl_parent must be present.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        @Nullable
        TextView tv_name;
        @BindView(R.id.tv_summary)
        @Nullable
        TextView tv_summary;
        @BindView(R.id.iv_tag_name)
        @Nullable
        ImageView iv_tag_name;

        @BindView(R.id.tv_author_nickname)
        @Nullable
        TextView tv_author_nickname;
         @BindView(R.id.iv_author_head)
        @Nullable
         ImageView iv_author_head;
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        @BindView(R.id.ll_story_info)
        @Nullable
        LinearLayout ll_story_info;

        @BindView(R.id.tv_tag_1)
        @Nullable TextView tv_tag_1;
        @BindView(R.id.tv_tag_2)
        @Nullable TextView tv_tag_2;

        @BindView(R.id.tv_tag_3)
        @Nullable TextView tv_tag_3;
        @BindView(R.id.tv_tag_4)
        @Nullable TextView tv_tag_4;
        @BindView(R.id.ll_tag_row_1)
        @Nullable LinearLayout ll_tag_row_1;

        @BindView(R.id.ll_chapter_info)
        @Nullable
        LinearLayout ll_chapter_info;
        @BindView(R.id.tv_chapter_num)
        @Nullable
        TextView tv_chapter_num;
        @BindView(R.id.tv_lianzai)
        @Nullable
        TextView tv_lianzai;



        /**
         * ButterKnife.bind fills the annotated fields here, before any onBindViewHolder call reads
         * them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
