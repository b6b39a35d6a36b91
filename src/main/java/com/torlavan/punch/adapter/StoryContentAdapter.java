/*
 * Feeds a RecyclerView with the rows of a story: text, pictures, audio clips, video-call cards and
 * inline videos, each with or without a role, followed by a blank row and an author row with tags,
 * comments and a next-story link. getItemViewType turns each StoryContent into a numeric type,
 * onCreateViewHolder inflates that type's layout, and onBindViewHolder fills whichever optional
 * views it has. One shared audioPlayer serves all audio rows, with the playing row kept in the
 * playing* fields, and currentVideoView tracks the inline video; both lower bgmPlayer and later
 * restore it to 0.5. With autoPlay on, bound rows start themselves and completions post
 * msgStartAutoRead to handler.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.LoginActivity;
import com.torlavan.punch.activity.ShowPicActivity;
import com.torlavan.punch.activity.StoryBuyDialogActivity;
import com.torlavan.punch.activity.StoryCommentListActivity;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.StoryReadWebActivity;
import com.torlavan.punch.activity.VideoCallActivity;
import com.torlavan.punch.activity.VideoPlayActivity;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.StoryContent;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.utils.AudioPathUtils;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.HexColorUtils;
import com.torlavan.punch.utils.StoryReadBgModeUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.view.FullScreenVideoView;
import com.torlavan.punch.view.VoiceLineView;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import logging.Logger;

/**
 * The content list changes only through the add, insert, remove and clear methods below, and none
 * of them notifies the RecyclerView, so the caller must issue the matching notify call after each
 * change.
 */
public class StoryContentAdapter extends RecyclerView.Adapter<StoryContentAdapter.ViewHolder> {
    /**
     * Picks between the has_bg_img and normal colour resources for role names and text; it is read
     * at bind time, so a change shows only on rows bound afterwards.
     */
    boolean hasBgImage;
    private List<StoryContent> contents = new ArrayList<>();
    private Activity activity;
    /**
     * Owned by the caller; playAudio resets and reuses this one player for every audio row, so at
     * most one clip plays at a time.
     */
    MediaPlayer audioPlayer;
    /**
     * Background music that is lowered to 0.2 while a clip plays and to 0.1 while an inline video
     * plays, then set back to 0.5 by restoreBgmVolume.
     */
    MediaPlayer bgmPlayer;
    /**
     * The row whose clip audioPlayer is playing; set in onPrepared and compared by identity in
     * playAudio to make a second tap on the same row stop playback.
     */
    private StoryContent playingContent;
    /**
     * This field, playingVoiceLine and playingPlayIcon hold the playing row's views so stopAudio
     * and resetPlayingAudio can reset that row without its holder.
     */
    private ImageView playingAudioIcon;
    private VoiceLineView playingVoiceLine;
    /**
     * Membership is by object identity, not equals, so two equal StoryContent objects count
     * separately; add returns false on a later bind, which keeps a row with autoplay flag 1 from
     * playing again.
     */
    private final Set<StoryContent> autoPlayedContents = Collections.newSetFromMap(new IdentityHashMap<StoryContent, Boolean>());
    /**
     * When true, binding an audio or video row starts it, and each completion asks handler to
     * continue; completions reread it, so switching it off stops the chain.
     */
    boolean autoPlay;
    private ItemClickListener itemListener = null;
    private StoryCommentAdapter.OnCommentDeleteListener commentListener = null;
    private TagClickListener tagListener = null;
    /**
     * The inline video that last reported onStart; cleared when that video completes, and used by
     * seekVideo and pauseCurrentVideo.
     */
    FullScreenVideoView currentVideoView;
    private ImageView playingPlayIcon;
    private Story story;
    /**
     * Receives StoryReadActivity.msgStartAutoRead whenever an auto-played clip or video finishes
     * while autoPlay is on.
     */
    Handler handler;

    /**
     * The adapter never creates or releases the players or the handler; they stay with the caller,
     * and story may be null until setStory.
     */
    public StoryContentAdapter(Activity activity, Story story, MediaPlayer audioPlayer, Handler handler, MediaPlayer bgmPlayer) {
        this.activity = activity;
        this.story = story;
        this.audioPlayer = audioPlayer;
        this.bgmPlayer = bgmPlayer;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public void addContent(StoryContent storyContent) {
        contents.add(storyContent);
    }
    /**
     * position must lie between 0 and the list size, as List.add requires, or an
     * IndexOutOfBoundsException is thrown.
     */
    public void insertContent(StoryContent storyContent, int position) {
        contents.add(position, storyContent);
    }
    public void insertContents(int position, List<StoryContent> storyContents) {
        contents.addAll(position, storyContents);
    }
    public void addContents(List<StoryContent> storyContents) {
        contents.addAll(storyContents);
    }

    public void clearContents() {
        contents.clear();
    }

    /**
     * Continues the inline video at currentPosition milliseconds and starts it; does nothing when
     * no inline video is current, for example after the last one completed.
     */
    public void seekVideo(int currentPosition) {
        if (currentVideoView != null) {
            currentVideoView.seekTo(currentPosition);
            currentVideoView.start();
        }
    }

    public boolean isHasBgImage() {
        return hasBgImage;
    }

    /**
     * Works in three branches: the blank bottom row binds nothing, the author row binds tags,
     * comments and the next-story link from story, and every other row binds content by
     * content_type. The listeners below keep the bind-time position and read
     * contents.get(position) when they fire, so they act on whatever row sits at that index then.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StoryContent storyContent = contents.get(position);

        Logger.log("debug", "onBindViewHolder() getItemViewType:" + getItemViewType(position));

        // Listeners are set only when an itemListener exists, and this needs rl_parent in the
        // row's layout.
        if (itemListener != null) {
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(view, contents.get(position), holder, position);
                }
            });
            holder.rl_parent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemListener.onItemLongClick(view);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
        if (storyContent.is_bottom_white()) {

        } else if (storyContent.is_bottom_author_info()) {
            // With no story set, the author row keeps the texts and visibilities its layout had.
            if (story != null) {
                if (tagListener != null) {
                    // The add-tag button reports a click only while the story has no custom tag;
                    // otherwise an empty listener replaces any listener a recycled holder still
                    // carries.
                    if (StringUtils.isBlank(story.getStory_tag_custom())) {
                        holder.tvStoryTagAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tagListener.onTagAddClick(position, contents.get(position));
                            }
                        });
                    } else {
                        holder.tvStoryTagAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }
                Logger.log("debug", "自定义故事标签：" + story.getStory_tag_custom());
                Logger.log("debug", "自定义作者标签：" + story.getAuthor_tag_custom());
                // A custom tag's text replaces the button text; without one the button keeps its
                // layout text.
                if (StringUtils.isNotBlank(story.getStory_tag_custom())) {
                    holder.tvStoryTagAdd.setText(story.getStory_tag_custom());
                }
                // 故事标签
                if (story.getStoryTagList() != null && story.getStoryTagList().size() > 0) {
                    if (story.getStoryTagList().size() > 2) {
                        holder.llStoryTagRow2.setVisibility(View.VISIBLE);
                    } else {
                        holder.llStoryTagRow2.setVisibility(View.GONE);
                        holder.tvStoryTag3.setVisibility(View.GONE);
                        holder.tvStoryTag4.setVisibility(View.GONE);
                        holder.tvStoryTag5.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < story.getStoryTagList().size(); i++) {
                        StoryTag storyTag = story.getStoryTagList().get(i);
                        if (i == 0) {
                            holder.tvStoryTag1.setText(storyTag.getName());
                            setTagColor(holder.tvStoryTag1, storyTag.getColor());
                            holder.tvStoryTag1.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            holder.tvStoryTag2.setText(storyTag.getName());
                            setTagColor(holder.tvStoryTag2, storyTag.getColor());
                            holder.tvStoryTag2.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            holder.tvStoryTag3.setText(storyTag.getName());
                            setTagColor(holder.tvStoryTag3, storyTag.getColor());
                            holder.tvStoryTag3.setVisibility(View.VISIBLE);
                        } else if (i == 3) {
                            holder.tvStoryTag4.setText(storyTag.getName());
                            setTagColor(holder.tvStoryTag4, storyTag.getColor());
                            holder.tvStoryTag4.setVisibility(View.VISIBLE);
                        } else if (i == 4) {
                            holder.tvStoryTag5.setText(storyTag.getName());
                            setTagColor(holder.tvStoryTag5, storyTag.getColor());
                            holder.tvStoryTag5.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.llStoryTagRow2.setVisibility(View.GONE);
                    holder.tvStoryTag1.setVisibility(View.GONE);
                    holder.tvStoryTag2.setVisibility(View.GONE);
                    holder.tvStoryTag3.setVisibility(View.GONE);
                    holder.tvStoryTag4.setVisibility(View.GONE);
                    holder.tvStoryTag5.setVisibility(View.GONE);
                }


                // Mode 1 and mode 2 choose the day or night colours of the comments label and
                // divider; any other mode leaves the layout's colours.
                if (StoryReadBgModeUtils.getBgMode() == 1) {
                    holder.tv_jingcaipinglun_lable.setTextColor(activity.getResources().getColor(R.color.story_read_send_useful));
                    holder.tv_dividing.setBackgroundColor(activity.getResources().getColor(R.color.story_reading_dividing_day));
                } else if (StoryReadBgModeUtils.getBgMode() == 2) {
                    holder.tv_jingcaipinglun_lable.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tv_dividing.setBackgroundColor(activity.getResources().getColor(R.color.story_reading_dividing_night));
                }
                // The link text uses the xiayipian_args string with the chapter name when there is
                // one, and xiayizhang otherwise.
                if (storyContent.getStoryRecommend() != null) {
                    if (StringUtils.isNotBlank(storyContent.getStoryRecommend().getChapterName())) {
                        holder.tv_recommend_story_name.setText(activity.getResources().getString(R.string.xiayipian_args, storyContent.getStoryRecommend().getChapterName()));
                    } else {
                        holder.tv_recommend_story_name.setText(R.string.xiayizhang);
                    }
                    holder.tv_recommend_story_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            Story recommend = storyContent.getStoryRecommend();
                            // A story marked "N" for isFree that is not bought opens
                            // StoryBuyDialogActivity with the id, type, chapter, price, name and
                            // author, and the reader stays open. Otherwise a reader opens on the
                            // chapter, the web reader for type 30, and the current activity is
                            // finished so the new reader takes its place.
                            if ("N".equals(recommend.getIsFree()) && !recommend.isBought()) {
                                intent.setClass(activity, StoryBuyDialogActivity.class);
                                intent.putExtra("story_id", recommend.getId());
                                intent.putExtra("story_type", recommend.getType());
                                intent.putExtra("chapter_id", recommend.getChapterId());
                                intent.putExtra("price", recommend.getBuy_price());
                                intent.putExtra("name", recommend.getName());
                                intent.putExtra("author", recommend.getAuthor());
                                activity.startActivity(intent);
                            } else {
                                if (recommend.getType() == 30) {
                                    intent.setClass(activity, StoryReadWebActivity.class);
                                } else {
                                    intent.setClass(activity, StoryReadActivity.class);
                                }
                                intent.putExtra("chapter_id", recommend.getChapterId());
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    });
                }
                // A new StoryCommentAdapter is built on every bind and gets at most the first
                // three comments; a list of 5 adds comments 0, 1 and 2.
                if (storyContent.getStoryCommentList() != null && storyContent.getStoryCommentList().size() > 0) {
                    final StoryCommentAdapter toadlyBottomAdapter = new StoryCommentAdapter(activity);
                    holder.rv_comment.setAdapter(toadlyBottomAdapter);
                    holder.rv_comment.setLayoutManager(new WrapContentLinearLayoutManager(activity, 1, false));
                    toadlyBottomAdapter.setOnCommentDeleteListener(commentListener);
                    for (int i = 0; i < 3; i++) {
                        if (storyContent.getStoryCommentList().size() > i) {
                            toadlyBottomAdapter.addComment(storyContent.getStoryCommentList().get(i));
                        }
                    }
                    // Replying to a preview comment opens the full comment list instead of
                    // replying in place.
                    toadlyBottomAdapter.setOnCommentReplyListener(new StoryCommentAdapter.OnCommentReplyListener() {
                        @Override
                        public void onReply(int position, StoryComment storyComment) {
                            openCommentList();
                        }
                    });
                    toadlyBottomAdapter.notifyDataSetChanged();
                    Logger.log("debug", "storyContent.getStoryCommentList():" + storyContent.getStoryCommentList());
                    holder.ll_comments.setVisibility(View.VISIBLE);
                    holder.rl_empty_comments.setVisibility(View.GONE);

                    // Kept on the holder so the preview adapter can be reached through it after
                    // binding.
                    holder.commentAdapter = toadlyBottomAdapter;
                    Logger.log("debug", "storyContent.getStoryCommentList().get(0).getTotal():" + storyContent.getStoryCommentList().get(0).getTotal());
                    // The total count comes from the first comment; only a total above 3 shows the
                    // entry that opens the full list, so a total of exactly 3 hides it.
                    if (storyContent.getStoryCommentList().get(0).getTotal() > 3) {
                        holder.rl_chakangengduojingcaipinglun.setVisibility(View.VISIBLE);
                        holder.rl_chakangengduojingcaipinglun.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openCommentList();
                            }
                        });
                    } else {
                        holder.rl_chakangengduojingcaipinglun.setVisibility(View.GONE);
                    }
                } else {
                    holder.rl_empty_comments.setVisibility(View.VISIBLE);
                    holder.ll_comments.setVisibility(View.GONE);
                }
            }
        } else {
            // Layout params are rebuilt on every bind: the first row gets a 44dp top margin, and
            // every other row is set back to 0 so a recycled holder that once sat at position 0
            // loses that margin.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                layoutParams.setMargins(0, DensityUtils.dp2px(activity, 44), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            holder.rl_parent.setLayoutParams(layoutParams);

            // Rows with a role name take this branch; rows without one use the else branch, which
            // shows no role name, avatar or bubble colour.
            if (StringUtils.isNotBlank(storyContent.getRole_name())) {
                holder.tv_role_name.setText(storyContent.getRole_name());

                if (isHasBgImage()) {
                    holder.tv_role_name.setTextColor(activity.getResources().getColor(R.color.story_content_role_name_has_bg_img));
                } else {
                    holder.tv_role_name.setTextColor(activity.getResources().getColor(R.color.story_content_role_name_normal));
                }


                // Without role_img no avatar is loaded, so the view keeps whatever it showed
                // before.
                if (StringUtils.isNotBlank(storyContent.getRole_img())) {
                    Glide.with(activity).load(storyContent.getRole_img()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.iv_head);
                }

                // content_type 0 is text, 1 a picture, 2 an audio clip, 3 a video-call card and 4
                // an inline video; other values bind nothing more here.
                if (storyContent.getContent_type() == 0) {
                    Logger.log("debug", "storyContent.getContent:" + storyContent.getContent());
                    if (StringUtils.isNotBlank(storyContent.getContent())) {
                        holder.tv_content.setText("" + storyContent.getContent().trim());
                    }
                    // Without an avatar the row takes its own name colour and bubble colour.
                    // Recolouring needs the ll_content background to be a GradientDrawable, or the
                    // cast fails.
                    if (StringUtils.isBlank(storyContent.getRole_img())) {
                        setRoleNameColor(holder, storyContent);

                        // isHexColor guards Color.parseColor, which throws on a string it cannot
                        // parse; an invalid colour leaves the layout's bubble colour.
                        if (HexColorUtils.isHexColor(storyContent.getBubble_color())) {
                            GradientDrawable myGrad = (GradientDrawable) holder.ll_content.getBackground();
                            myGrad.setColor(Color.parseColor(storyContent.getBubble_color()));
                        }
                    }
                } else if (storyContent.getContent_type() == 1) {
                    if (StringUtils.isBlank(storyContent.getRole_img())) {
                        setRoleNameColor(holder, storyContent);
                    }
                    bindPicContent(holder, storyContent);
                } else if (storyContent.getContent_type() == 2) {
                    if (StringUtils.isBlank(storyContent.getRole_img())) {
                        setRoleNameColor(holder, storyContent);

                        if (HexColorUtils.isHexColor(storyContent.getBubble_color())) {
                            GradientDrawable myGrad = (GradientDrawable) holder.rl_audio.getBackground();
                            myGrad.setColor(Color.parseColor(storyContent.getBubble_color()));
                        }
                    }
                    bindAudioContent(position, holder, storyContent);
                    // With autoPlay on, binding an audio row starts it. msgStartAutoRead is posted on
                    // completion only if autoPlay is still on at that moment.
                    if (autoPlay) {
                        playAudio(storyContent, holder, position, new CompletionListener() {
                            @Override
                            public void onComplete() {
                                if (autoPlay) {
                                    handler.sendEmptyMessage(StoryReadActivity.msgStartAutoRead);
                                }
                            }
                        });
                    }
                } else if (storyContent.getContent_type() == 3) {
                    if (StringUtils.isBlank(storyContent.getRole_img())) {
                        setRoleNameColor(holder, storyContent);

                        if (HexColorUtils.isHexColor(storyContent.getBubble_color())) {
                            GradientDrawable myGrad = (GradientDrawable) holder.ll_content.getBackground();
                            myGrad.setColor(Color.parseColor(storyContent.getBubble_color()));
                        }
                    }
                } else if (storyContent.getContent_type() == 4) {
                    // Listeners and the URI are set before start, so a start under autoPlay
                    // already reports to the callbacks wired in bindVideoContent.
                    bindVideoContent(holder, storyContent);
                    if (autoPlay) {
                        holder.fsvv_videoview.start();
                    }
                    if (StringUtils.isBlank(storyContent.getRole_img())) {
                        setRoleNameColor(holder, storyContent);

                        if (HexColorUtils.isHexColor(storyContent.getBubble_color())) {
                            GradientDrawable myGrad = (GradientDrawable) holder.ll_content.getBackground();
                            myGrad.setColor(Color.parseColor(storyContent.getBubble_color()));
                        }
                    }
                }
            } else {
                if (storyContent.getContent_type() == 0) {
                    // Text in a row without a role uses the aside colours, chosen by hasBgImage,
                    // instead of a per-row colour.
                    if (isHasBgImage()) {
                        holder.tv_content.setTextColor(activity.getResources().getColor(R.color.story_content_aside_has_bg_img));
                    } else {
                        holder.tv_content.setTextColor(activity.getResources().getColor(R.color.story_content_aside_normal));
                    }
                    if (StringUtils.isNotBlank(storyContent.getContent())) {
                        holder.tv_content.setText(storyContent.getContent().trim());
                    }
                } else if (storyContent.getContent_type() == 1) {
                    bindPicContent(holder, storyContent);
                } else if (storyContent.getContent_type() == 2) {
                    bindAudioContent(position, holder, storyContent);
                    if (autoPlay) {
                        playAudio(storyContent, holder, position, new CompletionListener() {
                            @Override
                            public void onComplete() {
                                if (autoPlay) {
                                    handler.sendEmptyMessage(StoryReadActivity.msgStartAutoRead);
                                }
                            }
                        });
                    } else {
                        // Outside autoPlay, an item whose autoplay flag is 1 plays on its first
                        // bind, with no completion callback.
                        if (storyContent.getAutoplay() == 1 && autoPlayedContents.add(storyContent)) {
                            playAudio(storyContent, holder, position, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires a GradientDrawable background on the tag view; a colour that fails isHexColor
     * leaves the background colour as it was.
     */
    private void setTagColor(TextView textView, String color) {
        GradientDrawable gd = (GradientDrawable) textView.getBackground();
        if (HexColorUtils.isHexColor(color)) {
            gd.setColor(Color.parseColor(color));
        }
    }

    /**
     * Wires one video row: the cover image, completion, start and pause callbacks, tap to play or
     * pause, the expand button and surface loss. The cover is loaded from the video URL with the
     * fixed frame suffix appended.
     */
    private void bindVideoContent(final ViewHolder holder, final StoryContent storyContent) {

        String photoUrl = storyContent.getContent() + "?vframe/jpg/offset/0";
        Glide.with(activity).load(photoUrl).into(holder.iv_video_cover);

        // When the video ends, the row returns to its cover-and-overlay state, no video stays
        // current, the music goes back to 0.5 and, under autoPlay, the next row is requested.
        holder.fsvv_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                holder.iv_video_oper.setVisibility(View.VISIBLE);
                holder.iv_video_mask.setVisibility(View.VISIBLE);
                holder.iv_video_cover.setVisibility(View.VISIBLE);
                holder.iv_video_expand.setVisibility(View.GONE);
                currentVideoView = null;
                restoreBgmVolume();
                if (autoPlay) {
                    handler.sendEmptyMessage(StoryReadActivity.msgStartAutoRead);
                }
            }
        });
        // On start, any clip is stopped and any other inline video paused first, so a single
        // medium plays. This row then becomes currentVideoView and the music is lowered to 0.1.
        holder.fsvv_videoview.setVideoViewCallback(new FullScreenVideoView.VideoViewCallback() {
            @Override
            public void onStart() {
                stopAudio();
                holder.iv_video_expand.setVisibility(View.VISIBLE);
                if (currentVideoView != null && currentVideoView != holder.fsvv_videoview) {
                    pauseCurrentVideo();
                }
                currentVideoView = holder.fsvv_videoview;
                holder.iv_video_mask.setVisibility(View.GONE);
                holder.iv_video_oper.setVisibility(View.GONE);
                holder.iv_video_cover.setVisibility(View.GONE);
                setBgmVolume(0.1f);
            }

            @Override
            public void onPause() {
                holder.iv_video_mask.setVisibility(View.VISIBLE);
                holder.iv_video_oper.setVisibility(View.VISIBLE);
                restoreBgmVolume();
                holder.iv_video_expand.setVisibility(View.GONE);
            }
        });

        holder.fsvv_videoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.fsvv_videoview.isPlaying()) {
                    holder.fsvv_videoview.pause();
                } else {
                    holder.fsvv_videoview.start();
                }
            }
        });
        // The inline video is paused before the full-screen player opens, and its current position
        // is passed on so playback can continue there.
        holder.iv_video_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseCurrentVideo();
                openVideoPlay(storyContent, holder.fsvv_videoview.getCurrentPosition());
            }
        });

        Uri videoUri = Uri.parse(storyContent.getContent());
        holder.fsvv_videoview.setVideoURI(videoUri);

        // When the surface goes away, for example as the row leaves the screen, the row is reset
        // to its cover and the current video, which need not be this row's, is paused. Any clip is
        // stopped and the music restored as well.
        holder.fsvv_videoview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                holder.iv_video_oper.setVisibility(View.VISIBLE);
                holder.iv_video_mask.setVisibility(View.VISIBLE);
                holder.iv_video_cover.setVisibility(View.VISIBLE);
                holder.iv_video_expand.setVisibility(View.GONE);
                pauseCurrentVideo();
                stopAudio();
                restoreBgmVolume();
            }
        });
    }

    /**
     * Changes the volume only while the music is playing; music started later keeps its own
     * volume.
     */
    private void setBgmVolume(float volume) {
        if (bgmPlayer.isPlaying()) {
            bgmPlayer.setVolume(volume, volume);
        }
    }

    private void setRoleNameColor(ViewHolder holder, StoryContent storyContent) {
        if (HexColorUtils.isHexColor(storyContent.getColor())) {
            holder.tv_role_name.setTextColor(Color.parseColor(storyContent.getColor()));
        }
    }

    /**
     * The field is read once into a local for the test, and currentVideoView stays set, so
     * seekVideo can still resume this video.
     */
    private void pauseCurrentVideo() {
        VideoView videoView = currentVideoView;
        if (videoView != null && videoView.isPlaying()) {
            currentVideoView.pause();
        }
    }

    /**
     * Sets 0.5 on both channels whether or not the music is playing; a null player is skipped.
     */
    private void restoreBgmVolume() {
        if (bgmPlayer != null) {
            bgmPlayer.setVolume(0.5f, 0.5f);
        }
    }

    // Stops the playing audio and resets the view of the item it belongs to
    private void stopAudio() {
        // The playing* fields are left set, so a later tap on the same row is still recognised in
        // playAudio.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            if (playingAudioIcon != null || playingPlayIcon != null) {
                resetAudioView(playingContent, playingAudioIcon, playingVoiceLine, playingPlayIcon);
            }
        }
    }

    /**
     * Uses story's chapter and story ids, so story must be non-null here; the author-row bind only
     * wires it after checking that.
     */
    private void openCommentList() {
        Intent intent = new Intent();
        intent.putExtra("chapter_id", story.getChapterId());
        intent.putExtra("story_id", story.getId());
        intent.setClass(activity, StoryCommentListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The playing position in milliseconds is passed so the full-screen player can continue there.
     * The result returns to the activity under request code requestVideoPlay.
     */
    private void openVideoPlay(StoryContent storyContent, int seekToPosition) {
        Intent intent = new Intent();
        intent.putExtra("video_url", storyContent.getContent());
        intent.putExtra("seek_to_position", seekToPosition);
        intent.setClass(activity, VideoPlayActivity.class);
        activity.startActivityForResult(intent, StoryReadActivity.requestVideoPlay);
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    private void openLogin() {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The content has the form "url#seconds", and without a '#' nothing is bound, so a recycled
     * row keeps its old width and label. The seconds part must be an integer or Integer.valueOf
     * throws NumberFormatException.
     */
    private void bindAudioContent(final int position, final ViewHolder holder, final StoryContent storyContent) {
        if (storyContent.getContent().contains("#")) {
            String audio_url = storyContent.getContent().split("#")[0];
            String audio_duration_str = storyContent.getContent().split("#")[1];
            int duration_int = Integer.valueOf(audio_duration_str);
            Logger.log("debug", "audio_url:" + audio_url + ",duration:" + audio_duration_str);

            // Only rows with a role get a width that follows the clip length. It scales with
            // seconds over 59 and is kept between 120dp and a maximum of 232dp with an avatar or
            // 305dp without. At density 2, with no avatar: 30 s gives 610 * 30 / 59 ≈ 310 px, 10 s
            // gives 103 px and is raised to 240 px, and 80 s is capped at 610 px.
            if (StringUtils.isNotBlank(storyContent.getRole_name())) {
                int audio_width_max, audio_width_min, duration_max;
                audio_width_min = DensityUtils.dp2px(activity, 120);
                if (StringUtils.isNotBlank(storyContent.getRole_img())) {
                    audio_width_max = DensityUtils.dp2px(activity, 232);
                } else {
                    audio_width_max = DensityUtils.dp2px(activity, 305);
                }
                duration_max = 59;
                final double scale = (double) duration_int / (double) duration_max;
                Double width_duration = audio_width_max * scale;

                Logger.log("debug", "非旁白需要根据音频长度动态改变宽度 duration_int:" + duration_int + ",duration_max:" + duration_max + ",scale:" + scale + ",width_duration:" + width_duration + ",audio_width_max:" + audio_width_max + ",audio_width_min:" + audio_width_min);
                if (width_duration > audio_width_max) {
                    width_duration = new Double(audio_width_max);
                } else if (width_duration < audio_width_min) {
                    width_duration = new Double(audio_width_min);
                }
                final Double dou = width_duration;
                // intValue drops the fraction, so 310.17 becomes 310 px.
                final int douint = dou.intValue();
                int audio_height = DensityUtils.dp2px(activity, 45);
                Logger.log("debug", "非旁白需要根据音频长度动态改变宽度最终宽度：" + width_duration + ",dou:" + dou + ",douint:" + douint + ",audio_height:" + audio_height);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(douint, audio_height);
                // The new params replace the layout's own: height 45dp and a 6dp top margin.
                layoutParams.setMargins(0, DensityUtils.dp2px(activity, 6), 0, 0);
                holder.rl_audio.setLayoutParams(layoutParams);
            }

            // Role rows show the seconds followed by a double-quote sign, and rows without a role
            // show them followed by "s".
            if (StringUtils.isNotBlank(storyContent.getRole_name())) {
                holder.tv_duration.setText(String.valueOf(audio_duration_str + "\""));
            } else {
                holder.tv_duration.setText(String.valueOf(audio_duration_str + "s"));
            }
        }
    }

    /**
     * Removes an "?imageView..." tail before loading. The split uses a regex, an optional '/' and
     * then "imageView", so "a.jpg?imageView2/w/100" splits into "a.jpg?" and "2/w/100", and
     * removing "?imageView2/w/100" leaves "a.jpg".
     */
    private void bindPicContent(ViewHolder holder, StoryContent storyContent) {
        if (StringUtils.isNotBlank(storyContent.getContent())) {
            String image_url = storyContent.getContent();
            if (image_url.contains("?imageView")) {
                String[] strs = image_url.split("/?imageView");
                image_url = image_url.replace("?imageView" + strs[1], "");
            }
            Logger.log("debug", "initStoryContentPicData image_url:" + image_url);
            Glide.with(activity).load(image_url).apply(RequestOptions.centerInsideTransform()).into(holder.iv_pic);
        }
        // The viewer gets the unmodified content, tail included, and the click listener is set
        // even when the content is blank.
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("pic_url", storyContent.getContent());
                intent.setClass(activity, ShowPicActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Maps a row to its layout type: the blank row is -1 and the author row -2. Rows with role_id
     * 0 are 30 to 32 for content types 0 to 2. Rows with an avatar are 211 to 215 at position 0
     * and 251 to 255 otherwise, and rows without one are 101 to 105, by content types 0 to 4. Any
     * other combination, such as role_id 0 with type 3, keeps the 0 returned by super, which
     * onCreateViewHolder sends to the default layout.
     */
    @Override
    public int getItemViewType(int position) {
        StoryContent storyContent = contents.get(position);
        int type = super.getItemViewType(position);
        if (storyContent.is_bottom_white()) {
            type = -1;
        } else if (storyContent.is_bottom_author_info()) {
            type = -2;
        } else if (storyContent.getRole_id() == 0) {//旁白
            if (storyContent.getContent_type() == 0) {
                type = 30;
            } else if (storyContent.getContent_type() == 1) {
                type = 31;
            } else if (storyContent.getContent_type() == 2) {
                type = 32;
            }
        } else {
            if (StringUtils.isNotBlank(storyContent.getRole_img())) {
                // Position 0 selects the layouts named left in onCreateViewHolder, and any other
                // value selects those named right.
                if (storyContent.getPosition() == 0) {
                    if (storyContent.getContent_type() == 0) {
                        type = 211;
                    } else if (storyContent.getContent_type() == 1) {
                        type = 212;
                    } else if (storyContent.getContent_type() == 2) {
                        type = 213;
                    } else if (storyContent.getContent_type() == 3) {
                        type = 214;
                    } else if (storyContent.getContent_type() == 4) {
                        type = 215;
                    }
                } else {
                    if (storyContent.getContent_type() == 0) {
                        type = 251;
                    } else if (storyContent.getContent_type() == 1) {
                        type = 252;
                    } else if (storyContent.getContent_type() == 2) {
                        type = 253;
                    } else if (storyContent.getContent_type() == 3) {
                        type = 254;
                    } else if (storyContent.getContent_type() == 4) {
                        type = 255;
                    }
                }
            } else {
                if (storyContent.getContent_type() == 0) {
                    type = 101;
                } else if (storyContent.getContent_type() == 1) {
                    type = 102;
                } else if (storyContent.getContent_type() == 2) {
                    type = 103;
                } else if (storyContent.getContent_type() == 3) {
                    type = 104;
                } else if (storyContent.getContent_type() == 4) {
                    type = 105;
                }
            }
        }
        return type;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.log("debug", "onCreateViewHolder viewType:" + viewType);
        View itemView;
        //-1底部空白，-2作者信息操作区域
        if (viewType == -1) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_bottom_white, parent, false);
        } else if (viewType == -2) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_author_fav, parent, false);

        } else if (viewType == 101) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_no_head_content, parent, false);

        } else if (viewType == 211) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_content_left, parent, false);

        } else if (viewType == 102) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_no_head_pic, parent, false);

        } else if (viewType == 212) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_pic_left, parent, false);

        } else if (viewType == 103) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_no_head_audio, parent, false);

        } else if (viewType == 213) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_audio_left, parent, false);

        } else if (viewType == 104) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_no_head_video_call, parent, false);

        } else if (viewType == 214) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_video_call_left, parent, false);

        } else if (viewType == 105) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_no_head_video, parent, false);

        } else if (viewType == 215) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_video_left, parent, false);

        } else if (viewType == 251) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_content_right, parent, false);

        } else if (viewType == 252) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_pic_right, parent, false);

        } else if (viewType == 253) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_audio_right, parent, false);
        } else if (viewType == 254) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_video_call_right, parent, false);
        } else if (viewType == 255) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_video_right, parent, false);
        } else if (viewType == 30) {//旁白
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_aside_content, parent, false);
        } else if (viewType == 31) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_aside_pic, parent, false);
        } else if (viewType == 32) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_aside_audio, parent, false);
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_story_content_has_head_default, parent, false);
        }
        return new ViewHolder(itemView);
    }

    public void removeContent(int position) {
        contents.remove(position);
    }

    /**
     * Only resets the remembered row's icons; the player keeps running and the playing* fields
     * stay set.
     */
    public void resetPlayingAudio() {
        if (playingContent != null) {
            if (playingAudioIcon != null || playingPlayIcon != null) {
                resetAudioView(playingContent, playingAudioIcon, playingVoiceLine, playingPlayIcon);
            }
        }
    }

    /**
     * Rows with a role stop the icon's frame animation, so the icon must still hold the
     * AnimationDrawable set by startAudioAnim. They then get the static audio_dark icon, or
     * audio_dark_left when they have an avatar and a position other than 0. Rows without a role
     * stop the voice line and show the play icon again.
     */
    void resetAudioView(StoryContent storyContent, ImageView ivAudio, VoiceLineView voicLine, ImageView ivPlay) {
        if (StringUtils.isNotBlank(storyContent.getRole_name())) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
            animationDrawable.stop();
            Logger.log("debug", "重置播放按钮默认的图片storyContent:" + storyContent.toString());
            if (StringUtils.isNotBlank(storyContent.getRole_img())) {
                if (storyContent.getPosition() == 0) {
                    ivAudio.setImageResource(R.mipmap.audio_dark);
                } else {
                    ivAudio.setImageResource(R.mipmap.audio_dark_left);
                }
            } else {
                ivAudio.setImageResource(R.mipmap.audio_dark);
            }
        } else {
            voicLine.stopAnimation();
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    public void setHasBgImage(boolean hasBgImage) {
        this.hasBgImage = hasBgImage;
    }

    /**
     * Applies to rows bound afterwards and to completion callbacks already queued, since those
     * reread the field.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCommentListener(StoryCommentAdapter.OnCommentDeleteListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setTagListener(TagClickListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Used by the author-row bind and by openCommentList; a change shows only on later binds.
     */
    public void setStory(Story story) {
        this.story = story;
    }

    /**
     * Tapping the item that is playing stops it, resets its row, clears the playing state and
     * restores the music (a toggle). Otherwise the player is reset and prepared in the background with
     * the new source, and playback starts in onPrepared. An IOException is only printed, leaving
     * nothing playing.
     */
    public void playAudio(final StoryContent storyContent, final ViewHolder holder, final int position, final CompletionListener completionListener) {
        // Only the URL part before '#' is played; the path handed to the player comes from
        // AudioPathUtils.
        String audio_url = storyContent.getContent().split("#")[0];
        Logger.log("debug", "播放音频:" + audio_url);
        final String localPath = AudioPathUtils.replaceAudioUrlWithLocal(activity, audio_url);
        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Any inline video is paused before the clip loads, so the two do not play together.
        pauseCurrentVideo();
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            if (playingAudioIcon != null || playingPlayIcon != null) {
                resetAudioView(playingContent, playingAudioIcon, playingVoiceLine, playingPlayIcon);
            }
            // The remembered row is compared by identity with the row now at position. Tapping row
            // 5 while row 5 plays stops it, resets it and returns. Tapping row 7 stops row 5,
            // resets its icons and goes on to load row 7.
            if (playingContent == contents.get(position)) {
                playingAudioIcon = null;
                playingContent = null;
                playingPlayIcon = null;
                playingVoiceLine = null;
                restoreBgmVolume();
                return;
            }
        }

        // Both listeners are replaced on every call, so they always refer to the row loaded last.
        // The playing row is recorded only once playback really starts, and the music is then
        // lowered to 0.2.
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger.log("debug", "mediaPlayer onPrepared" + localPath);
                audioPlayer.start();
                startAudioAnim(contents.get(position), holder.iv_audio, holder.voicLine, holder.iv_play
                );
                playingAudioIcon = holder.iv_audio;
                playingContent = contents.get(position);
                playingPlayIcon = holder.iv_play;
                playingVoiceLine = holder.voicLine;
                setBgmVolume(0.2f);
            }
        });
        // Completion resets this row's icons and restores the music before handing over to the
        // optional completion listener.
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Logger.log("debug", "mediaPlayer onCompletion" + localPath);
                resetAudioView(contents.get(position), holder.iv_audio, holder.voicLine, holder.iv_play
                );
                restoreBgmVolume();
                if (completionListener != null) {
                    completionListener.onComplete();
                }
            }
        });

        try {
            // reset returns the player to its idle state whatever it was doing, which
            // setDataSource requires; preparing is asynchronous, and playback starts in
            // onPrepared.
            audioPlayer.reset();
            audioPlayer.setDataSource(localPath);
            audioPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows with a role animate the icon, using the right-facing animation only with an avatar at
     * position 1 and the left-facing one otherwise. Rows without a role animate the voice line and
     * hide the play icon.
     */
    void startAudioAnim(StoryContent storyContent, ImageView ivAudio, VoiceLineView voicLine, ImageView ivPlay) {
        if (StringUtils.isNotBlank(storyContent.getRole_name())) {
            if (StringUtils.isNotBlank(storyContent.getRole_img()) && storyContent.getPosition() == 1) {
                ivAudio.setImageResource(R.drawable.animation_story_audio_right);
            } else {
                ivAudio.setImageResource(R.drawable.animation_story_audio_left);
            }
            final AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
            animationDrawable.start();
        } else {
            voicLine.startAnimation();
            ivPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the call screen with the role name, the video URL and the chapter id; blank content
     * shows an error toast instead.
     */
    public void openVideoCall(StoryContent storyContent) {
        if (StringUtils.isNotBlank(storyContent.getContent())) {
            Intent intent = new Intent();
            intent.setClass(activity, VideoCallActivity.class);
            intent.putExtra("nickname", storyContent.getRole_name());
            intent.putExtra("video_url", storyContent.getContent());
            intent.putExtra("chapter_id", storyContent.getChapter_id());
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortResToast(R.string.shipingeshibuzhengque);
        }
    }

    /**
     * Callbacks for taps on a row's rl_parent; a click passes the row object read at click time
     * together with its holder and bind-time position.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, StoryContent storyContent, ViewHolder holder, int position);

        public void onItemLongClick(View view);
    }

    public interface CompletionListener {
        public void onComplete();
    }

    /**
     * onTagAddClick fires from the add-tag button only while the story has no custom tag.
     */
    public interface TagClickListener {
        public void onTagAddClick(int position, StoryContent storyContent);

        public void onTagRemove(int position, StoryContent storyContent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        @Nullable
        TextView tv_content;
        @BindView(R.id.tv_role_name)
        @Nullable
        TextView tv_role_name;
        @BindView(R.id.iv_head)
        @Nullable
        ImageView iv_head;
        @BindView(R.id.iv_pic)
        @Nullable
        ImageView iv_pic;
        @BindView(R.id.rl_audio)
        @Nullable
        RelativeLayout rl_audio;
        @BindView(R.id.iv_audio)
        @Nullable
        ImageView iv_audio;
        @BindView(R.id.tv_duration)
        @Nullable
        TextView tv_duration;
        @BindView(R.id.ll_content)
        @Nullable
        LinearLayout ll_content;
        @BindView(R.id.rl_parent)
        @Nullable
        RelativeLayout rl_parent;

        @BindView(R.id.tv_recommend_story_name)
        @Nullable
        TextView tv_recommend_story_name;

        @BindView(R.id.voicLine)
        @Nullable
        VoiceLineView voicLine;
        @BindView(R.id.iv_play)
        @Nullable
        ImageView iv_play;

        /**
         * Not bound from the layout; the author-row bind sets it to the comment preview adapter it
         * builds.
         */
        public StoryCommentAdapter commentAdapter;
        @BindView(R.id.rv_comment)
        @Nullable
        RecyclerView rv_comment;
        @BindView(R.id.ll_comments)
        @Nullable
        LinearLayout ll_comments;
        @BindView(R.id.rl_empty_comments)
        @Nullable
        RelativeLayout rl_empty_comments;
        @BindView(R.id.rl_chakangengduojingcaipinglun)
        @Nullable
        RelativeLayout rl_chakangengduojingcaipinglun;
        @BindView(R.id.tv_jingcaipinglun_lable)
        @Nullable
        TextView tv_jingcaipinglun_lable;
        @BindView(R.id.tv_dividing)
        @Nullable
        TextView tv_dividing;

        @BindView(R.id.tv_story_tag_add)
        @Nullable
        TextView tvStoryTagAdd;
        @BindView(R.id.tv_story_tag_1)
        @Nullable
        TextView tvStoryTag1;
        @BindView(R.id.tv_story_tag_2)
        @Nullable
        TextView tvStoryTag2;
        @BindView(R.id.tv_story_tag_3)
        @Nullable
        TextView tvStoryTag3;
        @BindView(R.id.tv_story_tag_4)
        @Nullable
        TextView tvStoryTag4;
        @BindView(R.id.tv_story_tag_5)
        @Nullable
        TextView tvStoryTag5;
        @BindView(R.id.ll_story_tag_row_2)
        @Nullable
        LinearLayout llStoryTagRow2;

        @BindView(R.id.iv_video_mask)
        @Nullable
        ImageView iv_video_mask;
        @BindView(R.id.iv_video_oper)
        @Nullable
        ImageView iv_video_oper;
        @BindView(R.id.fsvv_videoview)
        @Nullable
        public FullScreenVideoView fsvv_videoview;
        @BindView(R.id.iv_video_expand)
        @Nullable
        ImageView iv_video_expand;
        @BindView(R.id.iv_video_cover)
        @Nullable
        ImageView iv_video_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above from itemView through
            // StoryContentAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
