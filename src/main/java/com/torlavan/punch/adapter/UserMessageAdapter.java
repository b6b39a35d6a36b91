/*
 * Feeds a RecyclerView with a list of user messages: callers fill the shared messages list through
 * the add and clear methods, each row's view type is its message type, onCreateViewHolder inflates
 * a layout for that type, and onBindViewHolder fills the views and sets click handlers per type. A
 * row click first calls markAsRead, which asks the API client to mark an unread message read and
 * sets its status to 1 on success, then starts an activity chosen by the type. formatCreatedAt
 * rewrites the server's relative-time text with localized strings. The add and clear methods call
 * no notify method, so the list redraws only after the caller notifies the adapter.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.torlavan.punch.activity.OtherUserCenterActivity;
import com.torlavan.punch.activity.StoryAllChapterActivity;
import com.torlavan.punch.activity.StoryCommentListActivity;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.StoryReadWebActivity;
import com.torlavan.punch.activity.TipRecordActivity;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.MessageData;
import com.torlavan.punch.api.response.MessageDataBody;
import com.torlavan.punch.api.response.MessageDataBodyCommentInfo;
import com.torlavan.punch.api.response.MessageDataBodyStoryInfo;
import com.torlavan.punch.utils.HexColorUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class UserMessageAdapter extends RecyclerView.Adapter<UserMessageAdapter.ViewHolder> {

    /**
     * Used to inflate layouts, read colors and strings, start Glide loads and start activities, so
     * it must be able to launch activities.
     */
    private Context context;

    /**
     * Shared by the add and clear methods, getItemCount, getItemViewType and every click handler,
     * which read it again by position when the click happens.
     */
    private List<MessageData> messages = new ArrayList<>();

    private OnMessageActionListener listener = null;

    String userId;

    /**
     * Fixed suffixes that formatCreatedAt searches for, in this field order; each one is paired
     * with a single localized string resource.
     */
    private final String justNowText = "刚刚";
    private final String secondsAgoText = "秒钟前";
    private final String minutesAgoText = "分钟前";
    private final String hoursAgoText = "小时前";
    private final String daysAgoText = "天前";
    private final String monthsAgoText = "月前";
    private final String yearsAgoText = "年前";

    public UserMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends at the end; the new row appears only after the caller notifies the adapter.
     */
    public void addMessage(MessageData messageData) {
        messages.add(messageData);
    }

    /**
     * Inserts the batch at position, shifting later items down; position must lie between 0 and
     * the current size or addAll throws IndexOutOfBoundsException.
     */
    public void addMessages(int position, List<MessageData> datas) {
        messages.addAll(position, datas);
    }

    public void addMessages(List<MessageData> datas) {
        messages.addAll(datas);
    }

    /**
     * Empties the list; getItemCount returns 0 until new messages are added.
     */
    public void clearMessages() {
        messages.clear();
    }

    /**
     * The message type doubles as the view type, so holders are recycled only among rows of the
     * same type and onCreateViewHolder receives the raw type value.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType();
    }

    /**
     * Types 3, 6 and 7 share the new-story layout and types 10 and 11 share the chapter layout;
     * any other value, 9 included, falls back to the follow layout.
     */
    @Override
    public UserMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_other_user_follow_my, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_praise_comment, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_new_story_publish, parent, false);
                break;
            case 4:
                //其他用户回复我的评论
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_other_user_reply_my_comment, parent, false);
                break;
            case 5:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_comment_my_story, parent, false);
                break;
            case 6:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_new_story_publish, parent, false);
                break;
            case 7:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_new_story_publish, parent, false);
                break;
            case 8:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_activity_notify, parent, false);
                break;
            case 10:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_new_story_chapter_publish, parent, false);
                break;
            case 11:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_new_story_chapter_publish, parent, false);
                break;
            default:
                v = LayoutInflater.from(context).inflate(R.layout.item_user_message_other_user_follow_my, parent, false);
                break;
        }
        // The holder binds whichever ids the inflated layout contains and leaves the others null.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null message or a null body skips all binding, background and time included.
        final MessageData messageData = messages.get(position);
        logging.Logger.debug("debug", "onBindViewHolder messageData:" + messageData);
        if (messageData != null && messageData.getMessageDataBody() != null) {
            MessageDataBody messageDataBody = messageData.getMessageDataBody();
            // Type 8 rows keep the common background and show unread state with the dot icon;
            // every other type tints the whole row by status and shows the formatted time.
            if (messageData.getType() == 8) {
                holder.llParent.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
                // Status 0 means unread and 1 read, matching the value markAsRead stores after the
                // server confirms; any other status leaves the dot's visibility unchanged.
                if (messageData.getStatus() == 0) {
                    holder.iv_activity_message_unread.setVisibility(View.VISIBLE);
                } else if (messageData.getStatus() == 1) {
                    holder.iv_activity_message_unread.setVisibility(View.GONE);
                }

            } else {
                if (messageData.getStatus() == 0) {
                    holder.llParent.setBackgroundColor(context.getResources().getColor(R.color.user_message_unread_bg));
                } else if (messageData.getStatus() == 1) {
                    holder.llParent.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
                }
                // Non-8 layouts must provide tv_created_at, since this line dereferences it for
                // every such type.
                holder.tv_created_at.setText(formatCreatedAt(messageData.getCreated_at()));
            }
            // Type 1 binds only the sender's nickname, avatar and profile click, and needs
            // user_info; without it nothing type-specific is set.
            if (messageData.getType() == 1) {
                if (messageDataBody.getUser_info() != null) {
                    bindUserInfo(position, holder, messageDataBody);
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // markAsRead is called before the activity starts, so the read request
                            // goes out even if the user leaves the screen at once.
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            intent.putExtra("user_id", messages.get(position).getMessageDataBody().getUser_info().getUser_id());
                            intent.setClass(context, OtherUserCenterActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (messageData.getType() == 2) {
                // Types 2 and 5 share bindCommentMessage and need comment, user and story info
                // together; if any is null only the background and time are bound.
                if (messageDataBody.getComment_info() != null && messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    bindCommentMessage(position, holder, messageDataBody);
                }
            } else if (messageData.getType() == 3) {
                if (messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    bindUserInfo(position, holder, messageDataBody);
                    // The story name is passed as the format argument of the string resource.
                    holder.tv_story_name.setText(context.getResources().getString(R.string.fabulexinzuopinqianwangzhanyang_args, messageDataBody.getStory_info
                            ().getStory_name()));
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            intent.setClass(context, StoryAllChapterActivity.class);
                            // story_id and story_type are both passed, as the same extras as the
                            // type 11 click.
                            intent.putExtra("story_id", messages.get(position).getMessageDataBody().getStory_info().getStory_id());
                            intent.putExtra("story_type", messages.get(position).getMessageDataBody().getStory_info().getStory_type());
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (messageData.getType() == 4) {
                //其他用户回复我的评论
                if (messageDataBody.getComment_info() != null && messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    // The upper block pairs the session user's avatar and nickname with
                    // reply_content, and the lower block pairs the sender's avatar and nickname
                    // with content prefixed by @ and the session nickname.
                    holder.tvNickname.setText(messageDataBody.getUser_info().getNickname());
                    if (StringUtils.isNotBlank(UserSession.getUser().getAvatar())) {
                        Glide.with(context).load(UserSession.getUser().getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.ivHead);
                    } else {
                        // Clearing a blank-URL avatar cancels any pending Glide load on this
                        // recycled view first, so an earlier request cannot overwrite the default
                        // image.
                        Glide.with(context).clear(holder.ivHead);
                        holder.ivHead.setImageResource(R.mipmap.default_avatar);
                    }

                    holder.ivHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Opens the session user's own profile, not the sender's.
                            intent.putExtra("user_id", UserSession.getUserId());
                            intent.setClass(context, OtherUserCenterActivity.class);
                            context.startActivity(intent);
                        }
                    });

                    holder.tv_my_nickname.setText(UserSession.getNickname());
                    holder.tv_comment_content.setText(messageDataBody.getComment_info().getReply_content());
                    //如果是@某人的评论，则追加@用户头
                    if (StringUtils.isNotBlank(messageDataBody.getComment_info().getAt_user_name())) {
                        // With at_user_name "abc" the prefix is "@abc " of length 5, so the text
                        // is that prefix followed by reply_content and the span covers 0 to 5,
                        // coloring the prefix and its trailing space.
                        String at_user_name = "@" + messageDataBody.getComment_info().getAt_user_name() + " ";
                        holder.tv_comment_content.setText(at_user_name + messageDataBody.getComment_info().getReply_content());
                        // The builder copies the text just set, so span offsets line up with the
                        // string built above.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tv_comment_content.getText());
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.story_comment_at_nickname_blue)), 0,
                                at_user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_comment_content.setText(spannableStringBuilder);
                    } else {
                        holder.tv_comment_content.setText(messageDataBody.getComment_info().getReply_content());
                    }

                    holder.tv_reply_nickname.setText(messageDataBody.getUser_info().getNickname());
                    if (StringUtils.isNotBlank(messageDataBody.getUser_info().getAvatar())) {
                        Glide.with(context).load(messageDataBody.getUser_info().getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.iv_reply_avatar);
                    } else {
                        Glide.with(context).clear(holder.iv_reply_avatar);
                        holder.iv_reply_avatar.setImageResource(R.mipmap.default_avatar);
                    }
                    holder.iv_reply_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("user_id", messages.get(position).getMessageDataBody().getUser_info().getUser_id());
                            intent.setClass(context, OtherUserCenterActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    // Same technique as above: with session nickname "abc" the span covers 0 to 5
                    // of "@abc " followed by the comment content.
                    String at_nickname = "@" + UserSession.getNickname() + " ";
                    holder.tv_reply_content.setText(at_nickname + messageDataBody.getComment_info().getContent());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tv_reply_content.getText());
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.story_comment_at_nickname_my_at)), 0,
                            at_nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_reply_content.setText(spannableStringBuilder);

                    holder.tv_story_name.setText(messageDataBody.getStory_info().getStory_name());
                    // The story info travels as the view's tag, so the click reads the object
                    // bound here rather than looking it up again.
                    holder.ll_story_name.setTag(messageDataBody.getStory_info());
                    // The story-name click always opens StoryReadActivity with only chapter_id,
                    // without the story_type check that bindCommentMessage makes.
                    holder.ll_story_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageDataBodyStoryInfo messageDataBodyStoryInfo = (MessageDataBodyStoryInfo) v.getTag();
                            Intent intent = new Intent();
                            intent.setClass(context, StoryReadActivity.class);
                            intent.putExtra("chapter_id", messageDataBodyStoryInfo.getChapter_id());
                            context.startActivity(intent);

                        }
                    });

                    // The row click opens the comment list for the chapter, with both chapter_id
                    // and story_id.
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            intent.setClass(context, StoryCommentListActivity.class);
                            intent.putExtra("chapter_id", messages.get(position).getMessageDataBody().getStory_info().getChapter_id());
                            intent.putExtra("story_id", messages.get(position).getMessageDataBody().getStory_info().getStory_id());
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (messageData.getType() == 5) {
                if (messageDataBody.getComment_info() != null && messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    bindCommentMessage(position, holder, messageDataBody);
                }
            } else if (messageData.getType() == 6) {
                if (messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    bindUserInfo(position, holder, messageDataBody);
                    // Type 6 inserts the story name into its own string resource and opens the
                    // chapter reader on click.
                    holder.tv_story_name.setText(context.getResources().getString(R.string.zanlenidezuopingongxila_args, messageDataBody.getStory_info()
                            .getStory_name()));
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            intent.setClass(context, StoryReadActivity.class);
                            intent.putExtra("chapter_id", messages.get(position).getMessageDataBody().getStory_info().getChapter_id());
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (messageData.getType() == 7) {
                if (messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    bindUserInfo(position, holder, messageDataBody);
                    // Type 7 builds its text with String.format, which fills the resource's format
                    // argument with the story name.
                    String dataMsg = String.format(context.getResources().getString(R.string.user_message_story_publish_success), messageDataBody
                            .getStory_info().getStory_name());
                    holder.tv_story_name.setText(dataMsg);
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            intent.setClass(context, StoryReadActivity.class);
                            intent.putExtra("chapter_id", messages.get(position).getMessageDataBody().getStory_info().getChapter_id());
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (messageData.getType() == 8) {
                // Type 8 binds from discovery_info and sets no click handler in this method.
                if (messageDataBody.getDiscovery_info() != null) {
                    Glide.with(context).load(messageDataBody.getDiscovery_info().getAuthorAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder
                            .ivAuthorAvatar);
                    // rl_name's background must be a GradientDrawable or this cast throws
                    // ClassCastException; its fill color is then set per event.
                    GradientDrawable eventNameGradientDrawable = (GradientDrawable) holder.rl_name.getBackground();
                    // Only strings HexColorUtils accepts reach Color.parseColor, which throws
                    // IllegalArgumentException on formats it cannot parse; other values fall back
                    // to the blue color resource.
                    if (HexColorUtils.isHexColor(messageDataBody.getDiscovery_info().getColor())) {
                        eventNameGradientDrawable.setColor(Color.parseColor(messageDataBody.getDiscovery_info().getColor()));
                    } else {
                        eventNameGradientDrawable.setColor(context.getResources().getColor(R.color.story_comment_at_nickname_blue));
                    }
                    holder.tvEventName.setText(messageDataBody.getDiscovery_info().getEventName());
                    holder.tvDescribe.setText(messageDataBody.getDiscovery_info().getDescribe());
                    if (StringUtils.isNotBlank(messageDataBody.getDiscovery_info().getEndTime())) {
                        holder.tvEndTime.setText(context.getResources().getString(R.string.jieshushijian_args, messageDataBody.getDiscovery_info()
                                .getEndTime()));
                    } else {
                        // The empty string is set explicitly so a recycled row does not keep an
                        // earlier event's end time.
                        holder.tvEndTime.setText("");
                    }
                }
            } else if (messageData.getType() == 10) {
                if (messageDataBody.getReward_info() != null) {
                    // The header shows a fixed literal sender name and the rewarding user's
                    // avatar, falling back to the default avatar when the URL is blank.
                    holder.tvNickname.setText("小p");
                    if (StringUtils.isNotBlank(messageDataBody.getReward_info().getReward_user_avatar())) {
                        Glide.with(context).load(messageDataBody.getReward_info().getReward_user_avatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar))
                                .into(holder.ivHead);
                    } else {
                        Glide.with(context).clear(holder.ivHead);
                        holder.ivHead.setImageResource(R.mipmap.default_avatar);
                    }

                    // The format string takes three arguments in this order: session nickname,
                    // story name and rewarding user's name.
                    String dataMsg = String.format(context.getResources().getString(R.string.user_message_reward), UserSession.getNickname(), messageDataBody
                            .getReward_info().getStory_name(), messageDataBody.getReward_info().getReward_user_name());
                    holder.tv_story_name.setText(dataMsg);
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            // Opens TipRecordActivity with no extras.
                            intent.setClass(context, TipRecordActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (messageData.getType() == 11) {
                // Type 11 uses the chapter layout, fills the update string with the story name and
                // opens the story's chapter list on click.
                if (messageDataBody.getUser_info() != null && messageDataBody.getStory_info() != null) {
                    bindUserInfo(position, holder, messageDataBody);
                    String dataMsg = String.format(context.getResources().getString(R.string.user_message_story_updater_chapter), messageDataBody
                            .getStory_info().getStory_name());
                    holder.tv_story_name.setText(dataMsg);
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAsRead(messages.get(position));
                            Intent intent = new Intent();
                            intent.setClass(context, StoryAllChapterActivity.class);
                            intent.putExtra("story_id", messages.get(position).getMessageDataBody().getStory_info().getStory_id());
                            intent.putExtra("story_type", messages.get(position).getMessageDataBody().getStory_info().getStory_type());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    // Replaces the server's Chinese relative-time suffix with the localized string
    String formatCreatedAt(String createt_at) {

        // Only the first suffix found, checked in field order, is replaced, and String.replace
        // swaps every occurrence of it; null or blank input comes back unchanged. For example, "5"
        // followed by minutesAgoText becomes "5" followed by the fenzhongqian string, and text
        // with no known suffix is returned as it came.
        if (StringUtils.isNotBlank(createt_at)) {
            if (createt_at.contains(justNowText)) {
                createt_at = createt_at.replace(justNowText, context.getResources().getString(R.string.ganggang));
            } else if (createt_at.contains(secondsAgoText)) {
                createt_at = createt_at.replace(secondsAgoText, context.getResources().getString(R.string.miaozhongqian));
            } else if (createt_at.contains(minutesAgoText)) {
                createt_at = createt_at.replace(minutesAgoText, context.getResources().getString(R.string.fenzhongqian));
            } else if (createt_at.contains(hoursAgoText)) {
                createt_at = createt_at.replace(hoursAgoText, context.getResources().getString(R.string.xiaoshiqian));
            } else if (createt_at.contains(daysAgoText)) {
                createt_at = createt_at.replace(daysAgoText, context.getResources().getString(R.string.tianqian));
            } else if (createt_at.contains(monthsAgoText)) {
                createt_at = createt_at.replace(monthsAgoText, context.getResources().getString(R.string.yueqian));
            } else if (createt_at.contains(yearsAgoText)) {
                createt_at = createt_at.replace(yearsAgoText, context.getResources().getString(R.string.nianqian));
            }
        }
        return createt_at;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Fills a comment row for types 2 and 5: the sender via bindUserInfo, the comment in double
     * quotes, and two click targets. Callers must check that comment, user and story info are
     * non-null, since it reads them without checks.
     */
    private void bindCommentMessage(final int position, ViewHolder holder, MessageDataBody messageDataBody) {
        MessageDataBodyCommentInfo messageDataBodyCommentInfo = messageDataBody.getComment_info();
        bindUserInfo(position, holder, messageDataBody);
        if (StringUtils.isNotBlank(messageDataBody.getComment_info().getAt_user_name())) {
            String at_user_name = "@" + messageDataBody.getComment_info().getAt_user_name() + " ";
            // The opening quote shifts every offset by one, so the span starts at 1. With
            // at_user_name "abc" the text is a quote, "@abc ", the content and a quote, and the
            // span from 1 to 5 colors "@abc" but not the trailing space.
            holder.tv_comment_content.setText("\"" + at_user_name + messageDataBody.getComment_info().getContent() + "\"");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tv_comment_content.getText());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.story_comment_at_nickname_blue)), 1, at_user_name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_comment_content.setText(spannableStringBuilder);
        } else {
            // Without an @ name the content is wrapped in quotes with no span.
            holder.tv_comment_content.setText("\"" + messageDataBodyCommentInfo.getContent() + "\"");
        }
        holder.tv_story_name.setText(messageDataBody.getStory_info().getStory_name());
        holder.ll_story_name.setTag(messageDataBody.getStory_info());
        holder.ll_story_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDataBodyStoryInfo messageDataBodyStoryInfo = (MessageDataBodyStoryInfo) v.getTag();
                Intent intent = new Intent();
                // story_type 30 opens StoryReadWebActivity and any other value opens
                // StoryReadActivity; the type is read from the list at click time, while
                // chapter_id comes from the tag.
                if (messages.get(position).getMessageDataBody().getStory_info().getStory_type() == 30) {
                    intent.setClass(context, StoryReadWebActivity.class);
                } else {
                    intent.setClass(context, StoryReadActivity.class);
                }
                intent.putExtra("chapter_id", messageDataBodyStoryInfo.getChapter_id());
                context.startActivity(intent);
            }
        });

        // Tagging llParent lets the row click take chapter_id and story_id from the story info
        // bound here.
        holder.llParent.setTag(messageDataBody.getStory_info());
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsRead(messages.get(position));
                MessageDataBodyStoryInfo messageDataBodyStoryInfo = (MessageDataBodyStoryInfo) v.getTag();
                Intent intent = new Intent();
                intent.setClass(context, StoryCommentListActivity.class);
                intent.putExtra("chapter_id", messageDataBodyStoryInfo.getChapter_id());
                intent.putExtra("story_id", messageDataBodyStoryInfo.getStory_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Calls onMessageMarked on every click, then sends the read request only while the status is
     * 0. The status changes to 1 only in onNext, so a failed request leaves the message unread and
     * a later click sends it again; the row's background updates only when it is bound again.
     */
    void markAsRead(final MessageData messageData) {
        onMessageMarked(messageData.getId(), messageData.getType());
        if (messageData.getStatus() == 0) {
            PunchApiClient.getInstance().markMessagesRead(new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                @Override
                public void onNext(BaseResponse entity) {
                    messageData.setStatus(1);
                }
            }), messageData.getId(), messageData.getType());
        }
    }

    /**
     * Sets the nickname, the avatar and a profile click from user_info; when user_info is null
     * none of the three is touched and the holder keeps its earlier values.
     */
    private void bindUserInfo(final int position, ViewHolder holder, MessageDataBody messageDataBody) {
        if (messageDataBody.getUser_info() != null) {
            holder.tvNickname.setText(messageDataBody.getUser_info().getNickname());
            if (StringUtils.isNotBlank(messageDataBody.getUser_info().getAvatar())) {
                Glide.with(context).load(messageDataBody.getUser_info().getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.ivHead);
            } else {
                Glide.with(context).clear(holder.ivHead);
                holder.ivHead.setImageResource(R.mipmap.default_avatar);
            }

            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Opens the profile of the sender of the message at this position, read from
                    // the list at click time.
                    intent.putExtra("user_id", messages.get(position).getMessageDataBody().getUser_info().getUser_id());
                    intent.setClass(context, OtherUserCenterActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called by markAsRead with the message id and type before the unread check; its body is empty
     * in this class.
     */
    void onMessageMarked(int messageId, int messageType) {

    }

    /**
     * Callback contract stored by setListener.
     */
    public interface OnMessageActionListener {
        void onItemClick(View view);

        void onItemAction(View view, MessageData messageData);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @Nullable
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @Nullable
        @BindView(R.id.tv_my_nickname)
        TextView tv_my_nickname;
        @Nullable
        @BindView(R.id.tv_story_name)
        TextView tv_story_name;
        @Nullable
        @BindView(R.id.ll_story_name)
        LinearLayout ll_story_name;
        @Nullable
        @BindView(R.id.tv_comment_content)
        TextView tv_comment_content;
        @Nullable
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @Nullable
        @BindView(R.id.iv_reply_avatar)
        ImageView iv_reply_avatar;
        @Nullable
        @BindView(R.id.tv_reply_nickname)
        TextView tv_reply_nickname;
        @Nullable
        @BindView(R.id.tv_reply_content)
        TextView tv_reply_content;
        @Nullable
        @BindView(R.id.iv_author_avatar)
        ImageView ivAuthorAvatar;
        @Nullable
        @BindView(R.id.tv_event_name)
        TextView tvEventName;
        @Nullable
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @Nullable
        @BindView(R.id.tv_join)
        TextView tvJoin;
        @Nullable
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @Nullable
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @Nullable
        @BindView(R.id.rl_name)
        RelativeLayout rl_name;
        @Nullable
        @BindView(R.id.iv_activity_message_unread)
        ImageView iv_activity_message_unread;
        @Nullable
        @BindView(R.id.tv_created_at)
        TextView tv_created_at;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs the matching UserMessageAdapter$ViewHolder_ViewBinding
            // constructor to fill the fields; the returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

}
