/*
 * Serializable story record covering story and chapter ids, texts, author, tags, price and
 * purchase state, reading position and per-user flags. Most fields only have getters; the two
 * custom tag strings, is_fav, chasing and banner have setters, so those are the values a screen
 * can change on an object it already holds.
 */
package com.torlavan.punch.model;

import java.io.Serializable;
import java.util.List;

/**
 * 故事 (one story as lists, the reader and chapter detail see it; id is the story id and chapterId
 * the chapter it opens at). type 30 is a web story and 6 an album; isFree is "Y" or "N".
 * banner is not sent by the server: list screens set it on the placeholder rows they insert.
 */
public class Story implements Serializable {

    private int id;
    private int chapterId;
    private String chapterName;
    private String name;
    private String summary;
    private String img;
    private String story_color;
    private int type;
    private int category_id;
    private int is_serial;
    /**
     * Camel case here, while HomeStory and MyStory use chapter_count, so the same value has
     * different getter names across the models.
     */
    private int chapterCount;
    private String author;
    private int author_id;
    private String author_avatar;
    private String user_avatar;
    /**
     * Three tag sources sit side by side: tag_name as one string, and tag_list and storyTagList as
     * StoryTag lists; none is derived from another here, and neither list has an initializer, so
     * either can be null.
     */
    private String tag_name;
    private List<StoryTag> tag_list;
    private List<StoryTag> storyTagList;
    /**
     * Free-text tags with setters, so they can be replaced without touching the StoryTag lists.
     */
    private String story_tag_custom;
    private String author_tag_custom;
    private int buy_price;
    /**
     * Text, not a boolean: compare with "Y" or "N" using equals; a null value matches neither.
     */
    private String isFree;
    /**
     * A boolean with no setter, unlike chasing and is_fav, so this class offers no way to mark a
     * purchase on an existing object.
     */
    private boolean bought;
    /**
     * An int rather than a boolean, changeable through setIs_fav.
     */
    private int is_fav;
    private boolean chasing;
    private int place;
    private int shared_count;
    private int has_avatar;
    private String html;
    private String update_time;
    /**
     * A row never given a value keeps the default false, so isBanner is true only on rows marked
     * with setBanner(true).
     */
    private boolean banner;

    public int getId() {
        return id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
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

    public String getStory_color() {
        return story_color;
    }

    public int getType() {
        return type;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getIs_serial() {
        return is_serial;
    }

    public int getChapterCount() {
        return chapterCount;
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

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getTag_name() {
        return tag_name;
    }

    public List<StoryTag> getTag_list() {
        return tag_list;
    }

    public List<StoryTag> getStoryTagList() {
        return storyTagList;
    }

    public String getStory_tag_custom() {
        return story_tag_custom;
    }

    public void setStory_tag_custom(String story_tag_custom) {
        this.story_tag_custom = story_tag_custom;
    }

    public String getAuthor_tag_custom() {
        return author_tag_custom;
    }

    public void setAuthor_tag_custom(String author_tag_custom) {
        this.author_tag_custom = author_tag_custom;
    }

    public int getBuy_price() {
        return buy_price;
    }

    public String getIsFree() {
        return isFree;
    }

    public boolean isBought() {
        return bought;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public boolean isChasing() {
        return chasing;
    }

    public void setChasing(boolean chasing) {
        this.chasing = chasing;
    }

    public int getPlace() {
        return place;
    }

    public int getShared_count() {
        return shared_count;
    }

    public int getHas_avatar() {
        return has_avatar;
    }

    public String getHtml() {
        return html;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isBanner() {
        return banner;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        // Leaves out summary, image, colour, tags, html, price and banner, so two objects that
        // print the same can still differ in those.
        return "Story{" +
                "id=" + id +
                ", chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", author='" + author + '\'' +
                ", author_id=" + author_id +
                ", chapterCount=" + chapterCount +
                ", is_serial=" + is_serial +
                ", isFree='" + isFree + '\'' +
                ", bought=" + bought +
                ", is_fav=" + is_fav +
                ", chasing=" + chasing +
                ", place=" + place +
                '}';
    }
}
