/*
 * Holds one activity record read from JSON: its creator details, creator tags and a nested list of
 * stories. Every member is a plain field with a getter and setter, so no call order matters and
 * nothing is checked or copied. The lists are stored and returned as the same references, so a
 * caller that edits the list from getStoryList also changes this object.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 活动相关Model
 */

public class StoryActivity {

    private int can_join;
    private String color;
    private String created_at;
    private String describe;
    private String end_time;
    private int id;
    private int join_count;
    private String name;
    /**
     * Under Gson this field is filled from the JSON key "item", not from "storyList". The fields
     * without annotations are matched by their own names under Gson's default naming, so renaming
     * any of them changes which key they read.
     */
    @SerializedName("item")
    private List<StoryActivityStory> storyList;
    /**
     * Starts at 1 on a newly built object and keeps that value until setStory_page or a JSON
     * "story_page" value replaces it. Unlike the other ints, it does not start at zero.
     */
    private int story_page = 1;
    private String user_avatar;
    private int user_id;
    private String user_name;
    private List<StoryTag> user_tags;

    public int getCan_join() {
        return can_join;
    }

    public String getColor() {
        return color;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public int getJoin_count() {
        return join_count;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the data has no "item" key, so check it before iterating.
     */
    public List<StoryActivityStory> getStoryList() {
        return storyList;
    }

    public int getStory_page() {
        return story_page;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public List<StoryTag> getUser_tags() {
        return user_tags;
    }

    public void setCan_join(int can_join) {
        this.can_join = can_join;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStoryList(List<StoryActivityStory> storyList) {
        this.storyList = storyList;
    }

    public void setStory_page(int story_page) {
        this.story_page = story_page;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_tags(List<StoryTag> user_tags) {
        this.user_tags = user_tags;
    }
}
