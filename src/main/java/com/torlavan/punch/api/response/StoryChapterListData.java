package com.torlavan.punch.api.response;

import com.torlavan.punch.model.StoryChapter;
import com.torlavan.punch.model.StoryInfo;

import h0.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * A story's info together with its chapter list, read from "chapter_list" and "story_info".
 */
public class StoryChapterListData implements Serializable {


    @c_2("chapter_list")
    List<StoryChapter> chapterList;

    @c_2("story_info")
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
