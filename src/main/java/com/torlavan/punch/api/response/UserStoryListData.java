/*
 * Gson fills storys from the key story_list and count from count; an absent list stays null and an
 * absent count stays 0.
 */
package com.torlavan.punch.api.response;

import com.torlavan.punch.model.MyStory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserStoryListData implements Serializable {

    int count;

    @SerializedName("story_list")
    List<MyStory> storys;

    public int getCount() {
        return count;
    }

    public List<MyStory> getStorys() {
        return storys;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStorys(List<MyStory> storys) {
        this.storys = storys;
    }
}
