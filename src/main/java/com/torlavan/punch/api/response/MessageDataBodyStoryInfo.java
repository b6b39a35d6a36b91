/*
 * Story section of a message payload: story and chapter ids, a name and an int type code, read by
 * Gson from keys spelled like the fields.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class MessageDataBodyStoryInfo implements Serializable{

    private int story_id;

    private String story_name;

    private int chapter_id;

    /**
     * toString leaves story_type out, so logged output cannot show it.
     */
    private int story_type;

    public int getChapter_id() {
        return chapter_id;
    }

    public int getStory_id() {
        return story_id;
    }

    public String getStory_name() {
        return story_name;
    }

    public int getStory_type() {
        return story_type;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setStory_name(String story_name) {
        this.story_name = story_name;
    }

    public void setStory_type(int story_type) {
        this.story_type = story_type;
    }

    /**
     * The name is quoted in the output, and an absent name prints as 'null'.
     */
    @Override
    public String toString() {
        return "MessageDataBodyStoryInfo{" +
                "story_id=" + story_id +
                ", story_name='" + story_name + '\'' +
                ", chapter_id=" + chapter_id +
                '}';
    }
}
