/*
 * Serializable bean for a story being written: cover, name, summary, and its category given both
 * as an id and as a name. Nothing here keeps categoryid and category_name consistent, since each
 * setter changes only its own field.
 */
package com.torlavan.punch.db.model;

import java.io.Serializable;

public class StoryWriteStoryPO implements Serializable {

    private String cover;
    private String storyname;
    private String summary;
    /**
     * Stays 0 until setCategoryid is called, because an int field cannot be null the way the
     * String fields can.
     */
    private int categoryid;
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getCover() {
        return cover;
    }

    public String getStoryname() {
        return storyname;
    }

    public String getSummary() {
        return summary;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setStoryname(String storyname) {
        this.storyname = storyname;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        // A string field that was never set prints as null inside the quotes.
        return "StoryWriteStoryPO{" +
                "cover='" + cover + '\'' +
                ", storyname='" + storyname + '\'' +
                ", summary='" + summary + '\'' +
                ", categoryid=" + categoryid +
                ", category_name='" + category_name + '\'' +
                '}';
    }
}
