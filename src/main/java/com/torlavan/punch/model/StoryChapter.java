/*
 * Pairs the server's chapter fields with two local flags, bought and isEmptyChapter. Both flags
 * start false and change only through their setters. isFree is a string flag to be compared with
 * IS_FREE_TRUE or IS_FREE_FALSE. Every other member is a plain accessor with no checks.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

// 对应Story首页信息， 目录章节信息

public class StoryChapter implements Serializable {
    private int category;
    private int chapter_id;
    private String img;
    private int index;
    /**
     * Kept as a String, so compare it with IS_FREE_TRUE.equals(getIsFree()). Calling
     * getIsFree().equals(...) throws a NullPointerException when the field was never set.
     */
    private String isFree;
    private int is_fav;
    private String name;
    private int read_count;
    private int read_percent;
    private int read_place;
    private int status;
    private String status_text;
    private int story_id;
    private String summary;
    private int type;
    private int weight;

    /**
     * Values for isFree: "Y" for true and "N" for false. Because they are static final, they are
     * not instance state, and neither Java serialization nor Gson's default handling writes them.
     */
    public static final String IS_FREE_TRUE = "Y";
    public static final String IS_FREE_FALSE = "N";

    /**
     * Package-private, with no serialized-name annotation. They default to false and are changed
     * through setBought and setEmptyChapter.
     */
    boolean bought;
    boolean isEmptyChapter;

    public int getCategory() {
        return category;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getImg() {
        return img;
    }

    public int getIndex() {
        return index;
    }

    public String getIsFree() {
        return isFree;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public String getName() {
        return name;
    }

    public int getRead_count() {
        return read_count;
    }

    public int getRead_percent() {
        return read_percent;
    }

    public int getRead_place() {
        return read_place;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getStory_id() {
        return story_id;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }


    public int getWeight() {
        return weight;
    }

    public boolean isBought() {
        return bought;
    }

    /**
     * Shares its name with the field it reads. The matching setter is setEmptyChapter, so
     * bean-style tools pair the two as the property "emptyChapter".
     */
    public boolean isEmptyChapter() {
        return isEmptyChapter;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setEmptyChapter(boolean emptyChapter) {
        isEmptyChapter = emptyChapter;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setRead_percent(int read_percent) {
        this.read_percent = read_percent;
    }

    public void setRead_place(int read_place) {
        this.read_place = read_place;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setWeight(int weight) {
        this.weight = weight;
    }
}
