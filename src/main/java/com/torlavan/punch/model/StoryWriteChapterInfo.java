/*
 * Bundles a chapter being written: its story and chapter ids, the chars and draft ints, and a
 * scene list and a role list. It has plain accessors only.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoryWriteChapterInfo implements Serializable {
    private int chapter_id;
    private int chars;
    private int draft;
    private int story_id;
    /**
     * Gson fills storyWriteSceneList from the key "bg_list" and storyRoleList from "role". Both
     * fields are package-private and stay null when their key is absent.
     */
    @SerializedName(value="bg_list")
    ArrayList<StoryWriteScene> storyWriteSceneList;
    @SerializedName(value="role")
    ArrayList<StoryRole> storyRoleList;

    public int getChapter_id() {
        return chapter_id;
    }

    public int getChars() {
        return chars;
    }

    public int getDraft() {
        return draft;
    }

    /**
     * Returns the stored ArrayList itself, so changes the caller makes to it show up in this
     * object.
     */
    public ArrayList<StoryRole> getStoryRoleList() {
        return storyRoleList;
    }

    public ArrayList<StoryWriteScene> getStoryWriteSceneList() {
        return storyWriteSceneList;
    }

    public int getStory_id() {
        return story_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChars(int chars) {
        this.chars = chars;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    public void setStoryRoleList(ArrayList<StoryRole> storyRoleList) {
        this.storyRoleList = storyRoleList;
    }

    public void setStoryWriteSceneList(ArrayList<StoryWriteScene> storyWriteSceneList) {
        this.storyWriteSceneList = storyWriteSceneList;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }
}
