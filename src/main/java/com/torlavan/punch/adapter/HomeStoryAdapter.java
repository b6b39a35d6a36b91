/*
 * Feeds a RecyclerView from an in-memory list of HomeStory items; each row is either a horizontal
 * strip of recommended users or a story card. getItemViewType maps show_type 1 to view type 2 and
 * everything else to 1. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the holder, whose view fields are set through ButterKnife when it is built. The
 * list-editing methods change only the backing list and never notify, so callers must send the
 * RecyclerView change notification themselves. Story clicks go to a StoryClickListener that must
 * be set before rows are bound; avatar clicks open OtherUserCenterActivity for the author.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.OtherUserCenterActivity;
import com.torlavan.punch.model.HomeStory;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;
import com.zhw.mylibrary.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;

public class HomeStoryAdapter extends RecyclerView.Adapter<HomeStoryAdapter.ViewHolder> {


    String logTag = "StoryAdapter";
    private Context context;
    /**
     * Backing list. Its order is the adapter position order, and getItemCount returns its size.
     */
    private List<HomeStory> stories = new ArrayList<>();
    /**
     * Read only at bind time, so a row bound while this is null gets no story click handler until
     * it is bound again.
     */
    private StoryClickListener storyClickListener = null;

    Fragment fragment;

    public HomeStoryAdapter(Context context) {
        this.context = context;
        initTransformations();
    }

    private RoundedCornersTransformation topCornerTransform;
    private RoundedCornersTransformation allCornerTransform;

    /**
     * Both transformations use radius DensityUtils.dp2px(context, 4), computed once at
     * construction, and zero margin. One rounds only the top corners, the other all four.
     */
    private void initTransformations() {
        topCornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP);
        allCornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(context, 4), 0, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Like the other list edits, this shifts later items but sends no notification. pos must lie
     * between 0 and the current size, or List.add throws IndexOutOfBoundsException.
     */
    public void insertStory(int pos, HomeStory story) {
        stories.add(pos, story);
    }

    public void addStory(HomeStory story) {
        stories.add(story);
    }

    public void insertStories(int pos, List<HomeStory> stories) {
        this.stories.addAll(pos, stories);
    }

    public void addStories(List<HomeStory> stories) {
        this.stories.addAll(stories);
    }

    public void clearStories() {
        stories.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public HomeStory getStory(int pos) {
        return stories.get(pos);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        final int position = pos;
        Logger.log(logTag, "pos:" + position);
        HomeStory story = stories.get(position);
        // show_type 1 marks a recommended-user row. It matches view type 2 from getItemViewType,
        // so this holder was inflated from the recommend-user layout.
        if (story.getShow_type() == 1) {
            //推荐用户列表
            if (story.getRecommendUserList() != null && story.getRecommendUserList().size() > 0) {
                // A new inner adapter and a new horizontal layout manager are created on every
                // bind, so the strip never shows users left over from an earlier row.
                HomeRecommendUserAdapter homeRecommendUserAdapter = new HomeRecommendUserAdapter(context);
                holder.rv_recommend_user.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                holder.rv_recommend_user.setAdapter(homeRecommendUserAdapter);
                homeRecommendUserAdapter.addUsers(story.getRecommendUserList());
                homeRecommendUserAdapter.notifyDataSetChanged();
                // Only the final row gets the dp2px(context, 20) bottom margin. The explicit zero
                // in the else branch is needed because a holder that was last can be recycled to a
                // middle position. With 10 stories, only position 9 gets the margin.
                RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (position == stories.size() - 1) {
                    layoutParams_.setMargins(0, 0, 0, DensityUtils.dp2px(context, 20));
                } else {
                    layoutParams_.setMargins(0, 0, 0, 0);
                }
                holder.rl_parent.setLayoutParams(layoutParams_);
            }
        } else {
            // Same last-row margin rule as for the recommend strip, applied to every story card.
            RelativeLayout.LayoutParams layoutParams_ = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (position == stories.size() - 1) {
                layoutParams_.setMargins(0, 0, 0, DensityUtils.dp2px(context, 20));
            } else {
                layoutParams_.setMargins(0, 0, 0, 0);
            }
            holder.rl_parent.setLayoutParams(layoutParams_);

            // Holders are recycled, so everything a previous story may have shown is first reset
            // to empty or hidden. The steps below only ever make views visible and rely on this
            // reset.
            holder.tv_name.setText("");
            holder.tv_summary.setText("");
            holder.tv_summary.setVisibility(View.GONE);
            holder.iv_tag_name.setVisibility(View.GONE);
            holder.iv_audio.setVisibility(View.GONE);
            holder.iv_pic.setVisibility(View.GONE);
            holder.iv_text.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.GONE);

            holder.ll_tag_row_1.setVisibility(View.GONE);
            holder.tv_tag_1.setVisibility(View.GONE);
            holder.tv_tag_2.setVisibility(View.GONE);
            holder.tv_tag_3.setVisibility(View.GONE);
            holder.tv_tag_4.setVisibility(View.GONE);

            holder.iv_author_head.setImageResource(R.mipmap.default_avatar);

            // Must run after the reset above, because it only turns on the tag views for the tags
            // that are present.
            bindTags(holder, story);

            // Chapter info is hidden only for a finished single-chapter story. For example,
            // chapter_count 1 with is_serial 1 still shows "1", and any count above 1 is shown
            // whatever is_serial is. is_serial 0 selects R.string.yiwanjie; any other value
            // selects R.string.lianzaizhong.
            if (story.getChapter_count() == 1 && story.getIs_serial() == 0) {
                holder.ll_chapter_info.setVisibility(View.GONE);
            } else {
                if (story.getIs_serial() == 0) {
                    holder.tv_lianzai.setText(R.string.yiwanjie);
                } else {
                    holder.tv_lianzai.setText(R.string.lianzaizhong);
                }
                holder.ll_chapter_info.setVisibility(View.VISIBLE);
                holder.tv_chapter_num.setText(story.getChapter_count() + "");
            }

            //展示作品的结构-视频、图片、文字、音频图标
            if (story.getHas_text() == 1) {
                holder.iv_text.setVisibility(View.VISIBLE);
            }
            if (story.getHas_audio() == 1) {
                holder.iv_audio.setVisibility(View.VISIBLE);
            }
            if (story.getHas_image() == 1) {
                holder.iv_pic.setVisibility(View.VISIBLE);
            }
            if (story.getHas_video() == 1) {
                holder.iv_video.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isNotBlank(story.getImg())) {

                String img = story.getImg();
                //去掉图片地址#后面的宽高信息
                if (img.contains("#")) {
                    // Worked case: "a.jpg#640|480" splits into two parts and replace removes
                    // "#640|480", giving "a.jpg". "a.jpg#" splits into one part, so only the "#"
                    // is removed.
                    String[] imgParts = img.split("#");
                    img = imgParts.length > 1 ? img.replace("#" + imgParts[1], "") : img.replace("#", "");
                }
                // A fixed query suffix is appended to the cleaned address before loading.
                img = img + "?imageView2/2/w/500";
                Logger.log(logTag, "压缩后的图片地址：" + img);
                // The placeholder shows until the load finishes, and DiskCacheStrategy.NONE keeps
                // this image out of Glide's disk cache.
                Glide.with(context).load(img).apply(RequestOptions.noTransformation().placeholder(R.mipmap.home_placeholderfigure).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.iv_img2);
            } else {
                // Clearing cancels any load still pending for this recycled view and removes its
                // old image, so a previous story's picture cannot appear on this row.
                Glide.with(context).clear(holder.iv_img2);
            }

            // A blank name or summary stays as reset: empty text, with the summary hidden.
            if (StringUtils.isNotBlank(story.getName())) {
                holder.tv_name.setText(story.getName());
                holder.tv_name.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isNotBlank(story.getSummary())) {
                holder.tv_summary.setText(story.getSummary());
                holder.tv_summary.setVisibility(View.VISIBLE);
            }
            //作者头像
            if (StringUtils.isNotBlank(story.getAuthor_avatar())) {
                Glide.with(context)
                        .load(story.getAuthor_avatar())
                        .apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar))
                        .into(holder.iv_author_head);
            } else {
                // clear comes before setImageResource so that a still-running avatar request from
                // the row's previous story cannot replace the default afterwards.
                Glide.with(context).clear(holder.iv_author_head);
                holder.iv_author_head.setImageResource(R.mipmap.default_avatar);
            }
            //作品类型图标
            if (LanguageHelper.getLanguage().equals("zh") && StringUtils.isNotBlank(story.getTag_name()) && story.getTag_name().contains("#")) {
                Logger.log("debug", story.getTag_name());
                Glide.with(context)
                        .load(story.getTag_name().split("#")[0])
                        .into(holder.iv_tag_name);
                holder.iv_tag_name.setVisibility(View.VISIBLE);
            }
            // Set without a blank check, unlike name and summary.
            holder.tv_author_nickname.setText(story.getAuthor());

            // A new listener is attached on every bind. On click it reads the story at the
            // position captured during this bind and starts the profile screen with the author id
            // as the "user_id" extra.
            holder.iv_author_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("user_id", stories.get(position).getAuthor_id());
                    intent.setClass(context, OtherUserCenterActivity.class);
                    context.startActivity(intent);
                }
            });

            // The handler goes on rl_story_info only when a listener exists at bind time.
            // NoDoubleClickListener is given 1000L, and its onNoDoubleClick passes the clicked
            // view and the story at the captured position.
            if (storyClickListener != null) {
                holder.rl_story_info.setOnClickListener(new NoDoubleClickListener(1000L) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        storyClickListener.onStoryClick(v, stories.get(position));
                    }
                });
            }
        }


    }

    @Override
    public HomeStoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        //作品
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_story, parent, false);

        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_story_recommend_user_list, parent, false);
        }
        Logger.log(logTag, "viewType:" + viewType);
        return new HomeStoryAdapter.ViewHolder(view);
    }

    public void setStoryClickListener(StoryClickListener listener) {
        storyClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Example: a story with show_type 1 yields 2; any other show_type yields 1.
        if (stories != null && stories.get(pos).getShow_type() == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Fields are Nullable so a layout lacking one of these ids binds without error and leaves that
     * field null. The show_type 1 branch of onBindViewHolder reads only rv_recommend_user and
     * rl_parent.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //作品
        @Nullable
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @Nullable
        @BindView(R.id.iv_img2)
        ImageView iv_img2;

        @Nullable
        @BindView(R.id.rl_img)
        RelativeLayout rl_img;
        @Nullable
        @BindView(R.id.tv_name)
        TextView tv_name;
        @Nullable
        @BindView(R.id.tv_summary)
        TextView tv_summary;
        @Nullable
        @BindView(R.id.iv_tag_name)
        ImageView iv_tag_name;
        @Nullable
        @BindView(R.id.tv_author_nickname)
        TextView tv_author_nickname;
        @Nullable
        @BindView(R.id.iv_author_head)
        ImageView iv_author_head;
        @Nullable
        @BindView(R.id.iv_text)
        ImageView iv_text;
        @Nullable
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @Nullable
        @BindView(R.id.iv_audio)
        ImageView iv_audio;
        @Nullable
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @Nullable
        @BindView(R.id.rl_story_info)
        RelativeLayout rl_story_info;
        @Nullable
        @BindView(R.id.rv_recommend_user)
        RecyclerView rv_recommend_user;

        @Nullable
        @BindView(R.id.tv_tag_1)
        TextView tv_tag_1;

        @Nullable
        @BindView(R.id.tv_tag_2)
        TextView tv_tag_2;

        @Nullable
        @BindView(R.id.tv_tag_3)
        TextView tv_tag_3;

        @Nullable
        @BindView(R.id.tv_tag_4)
        TextView tv_tag_4;
        @Nullable
        @BindView(R.id.ll_tag_row_1)
        LinearLayout ll_tag_row_1;
        @Nullable
        @BindView(R.id.card)
        CardView cardView;
        @Nullable
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;
        @Nullable
        @BindView(R.id.ll_chapter_info)
        LinearLayout ll_chapter_info;
        @Nullable
        @BindView(R.id.tv_chapter_num)
        TextView tv_chapter_num;
        @Nullable
        @BindView(R.id.tv_lianzai)
        TextView tv_lianzai;


        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewBinding class, whose constructor assigns the
            // fields above from view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows up to four tag names, in list order, in tv_tag_1 to tv_tag_4. Tags beyond the fourth
     * fall to default and are skipped. With two tags, the row and the first two views show, and
     * the other two stay hidden from the caller's reset.
     */
    private void bindTags(HomeStoryAdapter.ViewHolder holder, HomeStory story) {
        List<StoryTag> storyTags = story.getTag_list();
        if (storyTags != null && storyTags.size() > 0) {
            holder.ll_tag_row_1.setVisibility(View.VISIBLE);
            for (int i = 0; i < storyTags.size(); i++) {
                StoryTag storyTag = storyTags.get(i);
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
        } else {
            // A null or empty tag list hides the row and all four tag views.
            holder.ll_tag_row_1.setVisibility(View.GONE);
            holder.tv_tag_1.setVisibility(View.GONE);
            holder.tv_tag_2.setVisibility(View.GONE);
            holder.tv_tag_3.setVisibility(View.GONE);
            holder.tv_tag_4.setVisibility(View.GONE);
        }
    }

    /**
     * 老逻辑：根据图片地址#后面的宽高计算iv_img的高度，如：image.jpg#640|480
     * 640就是图片资源的宽度，480就是图片的高度；没有宽高时按默认比例计算
     */
    @Deprecated
    private void setImageHeightByScale(ViewHolder holder, String img) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The space the image is sized to is the display width minus dp2px of 30, 36 and 44.
        width = width - DensityUtils.dp2px(context, 30) - DensityUtils.dp2px(context, 36) - DensityUtils.dp2px(context, 44);
        ViewGroup.LayoutParams layoutParams = holder.iv_img.getLayoutParams();
        layoutParams.height = 0;//初始化
        // Sizes are used only when the address splits on '#' into exactly two parts and the second
        // splits on '|' into exactly two. Anything else leaves the height at 0.
        if (img.contains("#")) {
            if (img.contains("|") && img.split("#").length == 2) {
                //获取#后参数 如640|480
                String img_size = img.split("#")[1];
                if (img_size.split("\\|").length == 2) {
                    int new_width = Integer.valueOf(img_size.split("\\|")[0]);
                    int new_height = Integer.valueOf(img_size.split("\\|")[1]);
                    // The given height is scaled by the width ratio. For "a.jpg#640|480" with
                    // width 600, image_scale is 640/600 ≈ 1.0667, and the height becomes
                    // 480/1.0667 = 450.
                    float image_scale = new Float(new_width) / new Float(width);
                    Logger.log(logTag, "image_scale:" + image_scale);
                    float current_height = new Float(new_height).floatValue() / image_scale;
                    layoutParams.height = current_height == 0 ? 0 : new Float(current_height).intValue();
                    Logger.log(logTag, "图片返回宽高 img:" + img + "控件高度：" + current_height);
                    Logger.log(logTag, "图片返回宽高 img:" + img + ",图片控件显示宽度:" + width + ",高度：" + layoutParams.height + ",image_scale:" + image_scale);
                }

            }
        }
        // A height still at 0 (no usable size suffix, or one that computes to 0) falls back to
        // width divided by the fixed ratio.
        if (layoutParams.height == 0) {
            float default_scale = new Float("1.8072289");
            layoutParams.height = (int) (width / default_scale);
            Logger.log(logTag, "没有返回宽高 图片控件显示宽度:" + width + ",高度：" + layoutParams.height + ",default_scale：" + default_scale + ",图片地址：" + img);
        }
        holder.iv_img.setLayoutParams(layoutParams);
    }

    /**
     * 老逻辑：根据图片地址#后面的宽高计算并打印图片高度，如：image.jpg#640|480
     * 最终iv_img2的高度固定为宽度的4/3
     */
    @Deprecated
    private void setImage2HeightByScale(ViewHolder holder, String img) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Here the available width is the display width minus dp2px(context, 15) on each side.
        width = width - DensityUtils.dp2px(context, 15) - DensityUtils.dp2px(context, 15);
        ViewGroup.LayoutParams layoutParams = holder.iv_img2.getLayoutParams();
        layoutParams.height = 0;//初始化
        if (img.contains("#")) {
            if (img.contains("|") && img.split("#").length == 2) {
                //获取#后参数 如640|480
                String img_size = img.split("#")[1];
                if (img_size.split("\\|").length == 2) {
                    int new_width = Integer.valueOf(img_size.split("\\|")[0]);
                    int new_height = Integer.valueOf(img_size.split("\\|")[1]);
                    float image_scale = new Float(new_width) / new Float(width);
                    Logger.log(logTag, "image_scale:" + image_scale);
                    float current_height = new Float(new_height).floatValue() / image_scale;
                    layoutParams.height = current_height == 0 ? 0 : new Float(current_height).intValue();
                    Logger.log(logTag, "图片返回宽高 img:" + img + "控件高度：" + current_height);
                    Logger.log(logTag, "图片返回宽高 img:" + img + ",图片控件显示宽度:" + width + ",高度：" + layoutParams.height + ",image_scale:" + image_scale);
                }

            }
        }
        if (layoutParams.height == 0) {
            float default_scale = new Float("1.8072289");
            layoutParams.height = (int) (width / default_scale);
            Logger.log(logTag, "没有返回宽高 图片控件显示宽度:" + width + ",高度：" + layoutParams.height + ",default_scale：" + default_scale + ",图片地址：" + img);
        }
        layoutParams.height = (int) (width * 4.0 / 3.0);
        holder.iv_img2.setLayoutParams(layoutParams);
    }


    /**
     * Implemented by the screen that uses this adapter; only onStoryClick is called from the code
     * shown.
     */
    public interface StoryClickListener {
        void onStoryClick(View view, HomeStory story);

        void onItemClick(View view);
    }

}
