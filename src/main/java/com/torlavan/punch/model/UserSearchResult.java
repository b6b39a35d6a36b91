/*
 * Holds one user found by a search: id, nickname, avatar and a click id, which Gson reads under
 * their field names. The public final kind field gives every instance the same type value and has
 * no setter.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 搜索用户 接口实体类
 */
public class UserSearchResult implements Serializable{

    private int user_id;
    private String nickname;
    private String avatar;

    private int click_id;
    /**
     * Final with a constant initializer, so code that reads it gets 20 on every instance.
     */
    public final int kind = 20;//搜索用户类型为20


    public String getAvatar() {
        return avatar;
    }
    public int getClick_id() {
        return click_id;
    }
    public String getNickname() {
        return nickname;
    }
    public int getUser_id() {
        return user_id;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setClick_id(int click_id) {
        this.click_id = click_id;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    /**
     * Leaves out kind and prints only the four settable fields.
     */
    @Override
    public String toString() {
        return "UserSearchResult{" +
                "user_id=" + user_id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", click_id=" + click_id +
                '}';
    }
}
