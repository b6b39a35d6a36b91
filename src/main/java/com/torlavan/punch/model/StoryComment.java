/*
 * Holds one comment with its author, reply target, like state and count fields. Each field is
 * exposed through a plain getter and setter with no validation. The int fields default to 0 when
 * absent, and the string fields such as reply_user_name stay null, so display code must handle
 * null reply fields.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * Serializable with only String and int fields, so Java serialization of an instance depends on no
 * other class.
 */
public class StoryComment implements Serializable {
    private String avatar;
    private String content;
    private String created_at;
    private int favour;
    private int id;
    /**
     * Stored as an int rather than a boolean, so callers compare it with a number. This class
     * assigns no meaning to any value, and the same holds for mine.
     */
    private int isLike;
    private int mine;
    private int reply_user_id;
    private String reply_user_name;
    private int total;
    private int user_id;
    private String username;


    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getFavour() {
        return favour;
    }

    public int getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getMine() {
        return mine;
    }

    public int getReply_user_id() {
        return reply_user_id;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public int getTotal() {
        return total;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFavour(int favour) {
        this.favour = favour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
