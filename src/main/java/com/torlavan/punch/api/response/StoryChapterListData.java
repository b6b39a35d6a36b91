/*
 * Pairs a story's metadata with its chapter list, which Gson fills from the keys story_info and
 * chapter_list.
 */
package com.torlavan.punch.api.response;

import com.torlavan.punch.model.StoryChapter;
import com.torlavan.punch.model.StoryInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StoryChapterListData implements Serializable {


    /**
     * Stays null when chapter_list is absent, so callers must check before iterating.
     */
    @SerializedName("chapter_list")
    List<StoryChapter> chapterList;

    @SerializedName("story_info")
    StoryInfo storyInfo;

    public List<StoryChapter> getChapterList() {
        return chapterList;
    }

    public StoryInfo getStoryInfo() {
        return storyInfo;
    }

    public void setChapterList(List<StoryChapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setStoryInfo(StoryInfo storyInfo) {
        this.storyInfo = storyInfo;
    }
}
