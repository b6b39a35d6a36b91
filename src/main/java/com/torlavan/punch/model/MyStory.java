/*
 * Read-only entry of the author's story list: id, name, cover, chapter count, serial flag and
 * update time, with no setters, and updatetime kept as text rather than a parsed time.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A story in the author's own story list.
 */
public class MyStory implements Serializable {

    private int storyId;
    private String storyName;
    private String cover;
    private int chapter_count;
    private int is_serial;
    private String updatetime;

    public int getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public String getCover() {
        return cover;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public int getIs_serial() {
        return is_serial;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
