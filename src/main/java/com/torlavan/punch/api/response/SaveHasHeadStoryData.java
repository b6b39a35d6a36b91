/*
 * Reply holding story and chapter ids, a story name and a reward amount, mapped by Gson from keys
 * named like the fields.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class SaveHasHeadStoryData implements Serializable {

    private int story_id;

    private String story_name;

    private int chapter_id;

    /**
     * reward is a long here, while UserDigCoinData reads its reward as an int.
     */
    private long reward;

    public int getChapter_id() {
        return chapter_id;
    }

    public long getReward() {
        return reward;
    }

    public int getStory_id() {
        return story_id;
    }

    public String getStory_name() {
        return story_name;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setStory_name(String story_name) {
        this.story_name = story_name;
    }
}
