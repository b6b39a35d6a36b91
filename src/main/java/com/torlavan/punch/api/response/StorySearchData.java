/*
 * Search reply holding a result count, a generic result list under the key results and suggestion
 * strings under the key hint.
 */
package com.torlavan.punch.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StorySearchData<T> implements Serializable {

    private int count;

    /**
     * Gson can only build T elements when parsing with a full type such as a TypeToken; given the
     * raw class, elements come back as generic maps.
     */
    @SerializedName("results")
    private List<T> storySearchResultList;

    @SerializedName("hint")
    private List<String> hintList;

    public int getCount() {
        return count;
    }

    public List<String> getHintList() {
        return hintList;
    }

    public List<T> getStorySearchResultList() {
        return storySearchResultList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHintList(List<String> hintList) {
        this.hintList = hintList;
    }

    public void setStorySearchResultList(List<T> storySearchResultList) {
        this.storySearchResultList = storySearchResultList;
    }
}
