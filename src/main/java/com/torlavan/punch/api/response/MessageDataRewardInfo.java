/*
 * Reward section of a message payload, holding the rewarding user's id, name and avatar string
 * plus a reward id and story name, all read by Gson from identically named keys.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * No toString override, and MessageDataBody.toString omits this section, so logging it directly
 * prints only the default class name and hash.
 */
public class MessageDataRewardInfo implements Serializable {
    private int reward_id;

    private String reward_user_name;

    private int reward_user_id;

    private String reward_user_avatar;

    private String story_name;

    public int getReward_id() {
        return reward_id;
    }

    public String getReward_user_avatar() {
        return reward_user_avatar;
    }

    public int getReward_user_id() {
        return reward_user_id;
    }

    public String getReward_user_name() {
        return reward_user_name;
    }

    public String getStory_name() {
        return story_name;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_user_avatar(String reward_user_avatar) {
        this.reward_user_avatar = reward_user_avatar;
    }

    public void setReward_user_id(int reward_user_id) {
        this.reward_user_id = reward_user_id;
    }

    public void setReward_user_name(String reward_user_name) {
        this.reward_user_name = reward_user_name;
    }

    public void setStory_name(String story_name) {
        this.story_name = story_name;
    }

}
