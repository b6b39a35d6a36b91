/*
 * Serializable row of the home feed carrying a story's ids, texts, author, price, tags and
 * content-kind flags. Only show_type and recommendUserList have setters; every other field is
 * read-only here.
 */
package com.torlavan.punch.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页故事 (one row of the home feed). has_text/has_image/has_audio/has_video are 1 when the story
 * holds that kind of content. recommendUserList and show_type are set by the home feed when it
 * inserts its recommended-users row.
 */
public class HomeStory implements Serializable {

    private int storyId;
    private int chapterId;
    private String name;
    private String summary;
    private String img;
    private int type;
    private int show_type;
    private int is_serial;
    private int chapter_count;
    private String author;
    private int author_id;
    private String author_avatar;
    private int buy_price;
    /**
     * tag_name is a single string kept beside tag_list, a list of StoryTag objects each with its
     * own name and colour; neither is derived from the other in this class.
     */
    private String tag_name;
    private List<StoryTag> tag_list;
    /**
     * The flags are ints, not booleans, so test them against 1, e.g. has_audio 1 means the story
     * holds audio.
     */
    private int has_text;
    private int has_image;
    private int has_audio;
    private int has_video;
    /**
     * Has no initializer, so it is null on any row where it was never set; check for null before
     * iterating.
     */
    private List<RecommendUser> recommendUserList;

    public int getStoryId() {
        return storyId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public int getIs_serial() {
        return is_serial;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public int getBuy_price() {
        return buy_price;
    }

    public String getTag_name() {
        return tag_name;
    }

    public List<StoryTag> getTag_list() {
        return tag_list;
    }

    public int getHas_text() {
        return has_text;
    }

    public int getHas_image() {
        return has_image;
    }

    public int getHas_audio() {
        return has_audio;
    }

    public int getHas_video() {
        return has_video;
    }

    public List<RecommendUser> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(List<RecommendUser> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    /**
     * Prints only the ids, name, type, show_type, author fields and chapter_count; summary, image,
     * price, tags, content flags and the recommended users are left out.
     */
    @Override
    public String toString() {
        return "HomeStory{" +
                "storyId=" + storyId +
                ", chapterId=" + chapterId +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", show_type=" + show_type +
                ", author='" + author + '\'' +
                ", author_id=" + author_id +
                ", chapter_count=" + chapter_count +
                '}';
    }
}
