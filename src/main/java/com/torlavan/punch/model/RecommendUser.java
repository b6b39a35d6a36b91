/*
 * Read-only recommended user: id, nickname and avatar, carried in HomeStory.recommendUserList.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A user recommended in the home feed.
 */
public class RecommendUser implements Serializable {

    private int user_id;
    private String nickname;
    private String avatar;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
