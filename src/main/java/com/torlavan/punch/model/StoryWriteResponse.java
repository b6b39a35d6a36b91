/*
 * Gson fills story_id from the JSON key storyid and chapter_id from chapterid. Without
 * SerializedName, the keys would have to match the underscored field names.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//处理写故事返回的chapter_id,story_id
public class StoryWriteResponse implements Serializable {
    @SerializedName("storyid")
    private int story_id;

    @SerializedName("chapterid")
    private int chapter_id;



    public int getChapter_id() { return chapter_id; }
    public int getStory_id() {
        return story_id;
    }


    public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }
    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }


}
