/*
 * Holds the story-level data of a written story, read from the story_info part of a
 * StoryWriteStory: name, summary, cover, category, tag name and color, and the discover and story
 * ids. It has no SerializedName annotations, so under Gson's default naming each JSON key must
 * equal its field name. The converter in StoryWriteStory copies each field into a
 * StoryWriteHasHeadStory, and copies the story id only when it is nonzero.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

public class StoryWriteStoryInfo implements Serializable{

    private int category_id;
    private String category_name;
    /**
     * Copied into the flattened story as its tag color.
     */
    private String color;
    private String cover;
    private int discover_id;
    /**
     * The converter skips a value of 0, and a nonzero value here is overridden when the chapter
     * part also carries one.
     */
    private int story_id;

    private String story_name;
    private String summary;
    private String tag_name;



    public int getCategory_id() {
        return category_id;
    }
    public String getCategory_name() {
        return category_name;
    }
    public String getColor() {
        return color;
    }
    public String getCover() {
        return cover;
    }
    public int getDiscover_id() {
        return discover_id;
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
    public String getTag_name() {
        return tag_name;
    }


    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setDiscover_id(int discover_id) {
        this.discover_id = discover_id;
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
    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

}
