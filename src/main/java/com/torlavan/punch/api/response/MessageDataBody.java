/*
 * Message payload with up to five nested sections, user, comment, story, reward and discovery,
 * each its own Serializable type. No @SerializedName is used, so Gson matches JSON keys to the
 * exact snake_case field names; a section missing from the JSON stays null and its getter returns
 * null.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class MessageDataBody implements Serializable {

    private MessageDataBodyUserInfo user_info;

    private MessageDataBodyCommentInfo comment_info;

    private MessageDataBodyStoryInfo story_info;

    /**
     * reward_info and discovery_info have accessors but are left out of toString, so logs show
     * only the first three sections.
     */
    private MessageDataRewardInfo reward_info;

    public MessageDataRewardInfo getReward_info() {
        return reward_info;
    }

    public void setReward_info(MessageDataRewardInfo reward_info) {
        this.reward_info = reward_info;
    }

    /**
     * Declared mid-class; field order has no effect on how Gson maps keys.
     */
    private MessageDataDiscoveryInfo discovery_info;

    public void setDiscovery_info(MessageDataDiscoveryInfo discovery_info) {
        this.discovery_info = discovery_info;
    }

    public MessageDataDiscoveryInfo getDiscovery_info() {
        return discovery_info;
    }

    public MessageDataBodyCommentInfo getComment_info() {
        return comment_info;
    }

    public MessageDataBodyStoryInfo getStory_info() {
        return story_info;
    }

    public MessageDataBodyUserInfo getUser_info() {
        return user_info;
    }

    public void setComment_info(MessageDataBodyCommentInfo comment_info) {
        this.comment_info = comment_info;
    }

    public void setStory_info(MessageDataBodyStoryInfo story_info) {
        this.story_info = story_info;
    }

    public void setUser_info(MessageDataBodyUserInfo user_info) {
        this.user_info = user_info;
    }

    @Override
    public String toString() {
        return "MessageDataBody{" +
                "user_info=" + user_info +
                ", comment_info=" + comment_info +
                ", story_info=" + story_info +
                '}';
    }
}
