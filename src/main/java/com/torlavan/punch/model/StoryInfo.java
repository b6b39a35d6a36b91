/*
 * Holds a story's summary data: cover, name, summary, author name, serial flag, chapter counts,
 * price and publish count. Each value sits behind a plain accessor. The class is serializable and
 * has no logic, so its only rule is the JSON key mapping on the expected chapter number.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 故事概要信息model
 */

public class StoryInfo implements Serializable{

    private String cover;
    /**
     * Under Gson this field is filled from the JSON key "chapter_num". It is kept apart from
     * chapter_count, which reads its own key. The two counts are stored and returned
     * independently, and nothing checks that one bounds the other.
     */
    @SerializedName(value = "chapter_num")
    private int chapterExpectNum;
    private int chapter_count;
    private int is_serial;
    private String promise;
    private String summary;
    private int story_id;
    private String story_name;
    private int publish_count;
    /**
     * An int with no unit stated here. It defaults to 0 when the data leaves it out.
     */
    private int price;
    private String username;


    public int getChapterExpectNum() {
        return chapterExpectNum;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public String getCover() {
        return cover;
    }

    public int getIs_serial() {
        return is_serial;
    }

    public int getPrice() {
        return price;
    }

    public String getPromise() {
        return promise;
    }

    public int getPublish_count() {
        return publish_count;
    }

    public int getStory_id() {
        return story_id;
    }

    public String getStory_name() {
        return story_name;
    }

    public String getSummary() {
        return summary;
    }

    public String getUsername() {
        return username;
    }

    public void setChapterExpectNum(int chapterExpectNum) {
        this.chapterExpectNum = chapterExpectNum;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIs_serial(int is_serial) {
        this.is_serial = is_serial;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }

    public void setPublish_count(int publish_count) {
        this.publish_count = publish_count;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setStory_name(String story_name) {
        this.story_name = story_name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
