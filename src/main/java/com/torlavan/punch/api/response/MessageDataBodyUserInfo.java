/*
 * Read-only holder of three parsed values, with getters named after the fields, underscore
 * included in getUser_id.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * The user a message is about.
 */
public class MessageDataBodyUserInfo implements Serializable {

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
