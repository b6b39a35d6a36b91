/*
 * Holds a story and one of its chapters in a single flat object: story fields such as name,
 * summary, cover, category and tag sit beside chapter fields such as chapter id, draft value,
 * character count, roles and scenes. StoryWriteStory.storyWriteStory2StoryWriteHasHeadStory fills
 * it from the separate story and chapter parts. Gson can also read it directly, with
 * SerializedName mapping category_id, story_name, role and bg_list onto fields with other names.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoryWriteHasHeadStory implements Serializable {

    @SerializedName("category_id")
    private int categoryid;
    private String category_name;
    /**
     * Held as a long, unlike the int ids; the converter copies it from the chapter part.
     */
    private long chars;
    private int discover_id;
    private String cover;
    @SerializedName("story_name")
    private String storyname;
    private String summary;

    private int story_id;

    private int chapter_id;
    private int draft;
    /**
     * Starts as an empty list, so a fresh object, or one whose JSON lacks the role key, returns an
     * empty list instead of null. A setter call or an explicit null in the JSON can still replace
     * it.
     */
    @SerializedName("role")
    private ArrayList<StoryRole> storyRoleList = new ArrayList<>();
    /**
     * Uses the same empty-list default as the role list, for the scenes read from the bg_list key.
     */
    @SerializedName("bg_list")
    private ArrayList<StoryWriteScene> storyWriteSceneList = new ArrayList<>();

    private String tag_name;
    private String tag_color;



    public String getCategory_name() {
        return category_name;
    }
    public int getCategoryid() {
        return categoryid;
    }
    public int getChapter_id() {
        return chapter_id;
    }
    public long getChars() {
        return chars;
    }
    public String getCover() {
        return cover;
    }
    public int getDiscover_id() {
        return discover_id;
    }
    public int getDraft() {
        return draft;
    }
    public ArrayList<StoryRole> getStoryRoleList() {
        return storyRoleList;
    }
    public ArrayList<StoryWriteScene> getStoryWriteSceneList() {
        return storyWriteSceneList;
    }
    public int getStory_id() {
        return story_id;
    }
    public String getStoryname() {
        return storyname;
    }
    public String getSummary() {
        return summary;
    }


    public String getTag_color() {
        return tag_color;
    }
    public String getTag_name() {
        return tag_name;
    }


    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }
    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }
    public void setChars(long chars) {
        this.chars = chars;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setDiscover_id(int discover_id) {
        this.discover_id = discover_id;
    }
    public void setDraft(int draft) {
        this.draft = draft;
    }
    /**
     * Stores the given list itself rather than a copy, so later changes to that list show here;
     * null is accepted.
     */
    public void setStoryRoleList(ArrayList<StoryRole> storyRoleList) {
        this.storyRoleList = storyRoleList;
    }
    public void setStoryWriteSceneList(ArrayList<StoryWriteScene> storyWriteSceneList) {
        this.storyWriteSceneList = storyWriteSceneList;
    }
    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }
    public void setStoryname(String storyname) {
        this.storyname = storyname;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }


    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }
    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }


    /**
     * Prints only cover, story name, summary, category id and category name; the ids, lists,
     * counts and tag fields are left out.
     */
    @Override
    public String toString() {
        return "StoryWriteStoryPO{" +
                "cover='" + cover + '\'' +
                ", storyname='" + storyname + '\'' +
                ", summary='" + summary + '\'' +
                ", categoryid=" + categoryid +
                ", category_name='" + category_name + '\'' +
                '}';
    }
}
