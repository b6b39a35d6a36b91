/*
 * Holds one search hit: a story id and chapter id, cover, name, nickname and avatar, plus the ints
 * click_id, is_serial, kind, type and total. Its members are plain accessors, and the only
 * behavior is toString.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

public class StorySearchResult implements Serializable {

    private String avatar;
    private int chapter_id;
    /**
     * click_id, kind and type are ints whose values this class never checks. Any code that
     * branches on them decides what they mean.
     */
    private int click_id;
    private String cover;
    private int is_serial;
    private int kind;
    private String name;
    private String nickname;
    private int story_id;
    private int total;
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getClick_id() {
        return click_id;
    }

    public String getCover() {
        return cover;
    }

    public int getIs_serial() {
        return is_serial;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStory_id() {
        return story_id;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setClick_id(int click_id) {
        this.click_id = click_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIs_serial(int is_serial) {
        this.is_serial = is_serial;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists only story_id, cover, name, chapter_id, type, nickname and avatar. click_id,
     * is_serial, kind and total are left out, so a logged result does not show them.
     */
    @Override
    public String toString() {
        return "StorySearchResult{" +
                "story_id=" + story_id +
                ", cover='" + cover + '\'' +
                ", name='" + name + '\'' +
                ", chapter_id=" + chapter_id +
                ", type=" + type +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
