/*
 * Bundles a token and user fields with a story part and a chapter part, which Gson reads from the
 * keys story_info and chapter_info. The static converter flattens the two parts into one
 * StoryWriteHasHeadStory. It reads the story part first and the chapter part second, so where both
 * supply a story id, the chapter's wins. The token, user id and user name are not carried into the
 * result.
 */
package com.torlavan.punch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryWriteStory implements Serializable{
    private String token;
    private int user_id;
    private String user_name;

    @SerializedName("chapter_info")
    StoryWriteChapterInfo storyWriteChapterInfo;
    @SerializedName("story_info")
    StoryWriteStoryInfo storyWriteStoryInfo;




    /**
     * Always returns a new object, never null. When data or either part is null, the matching
     * fields keep their defaults, such as 0 ids and the empty role and scene lists.
     */
    public static StoryWriteHasHeadStory storyWriteStory2StoryWriteHasHeadStory(StoryWriteStory data){
        StoryWriteHasHeadStory storyWriteHasHeadStory = new StoryWriteHasHeadStory();
        if(data!=null){
            if(data.getStoryWriteStoryInfo()!=null){
                // A story id of 0 counts as absent and leaves the result's id untouched.
                if(data.getStoryWriteStoryInfo().getStory_id()!=0){
                    storyWriteHasHeadStory.setStory_id(data.getStoryWriteStoryInfo().getStory_id());
                }

                storyWriteHasHeadStory.setStoryname(data.getStoryWriteStoryInfo().getStory_name());
                storyWriteHasHeadStory.setSummary(data.getStoryWriteStoryInfo().getSummary());
                storyWriteHasHeadStory.setCover(data.getStoryWriteStoryInfo().getCover());
                storyWriteHasHeadStory.setCategoryid(data.getStoryWriteStoryInfo().getCategory_id());
                storyWriteHasHeadStory.setCategory_name(data.getStoryWriteStoryInfo().getCategory_name());

                storyWriteHasHeadStory.setTag_name(data.getStoryWriteStoryInfo().getTag_name());
                // The story part's color field becomes the tag color.
                storyWriteHasHeadStory.setTag_color(data.getStoryWriteStoryInfo().getColor());

                storyWriteHasHeadStory.setDiscover_id(data.getStoryWriteStoryInfo().getDiscover_id());
            }

            if(data.getStoryWriteChapterInfo()!=null){
                StoryWriteChapterInfo storyWriteChapterInfo = data.getStoryWriteChapterInfo();
                storyWriteHasHeadStory.setChapter_id(storyWriteChapterInfo.getChapter_id());
                storyWriteHasHeadStory.setDraft(storyWriteChapterInfo.getDraft());

                // The result holds the list objects returned by the chapter part's getters,
                // replacing its own empty defaults.
                storyWriteHasHeadStory.setStoryWriteSceneList(storyWriteChapterInfo.getStoryWriteSceneList());
                storyWriteHasHeadStory.setStoryRoleList(storyWriteChapterInfo.getStoryRoleList());
                storyWriteHasHeadStory.setChars(storyWriteChapterInfo.getChars());
                // Runs after the story part, so a nonzero chapter story id overrides the earlier
                // value. For example, story part 5 with chapter 7 gives 7, chapter 0 keeps 5, and
                // both 0 leave 0.
                if(storyWriteChapterInfo.getStory_id()!=0){
                    storyWriteHasHeadStory.setStory_id(storyWriteChapterInfo.getStory_id());
                }

            }
        }

        return storyWriteHasHeadStory;
    }

    public StoryWriteChapterInfo getStoryWriteChapterInfo() {
        return storyWriteChapterInfo;
    }
    public StoryWriteStoryInfo getStoryWriteStoryInfo() {
        return storyWriteStoryInfo;
    }


    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }




    public void setStoryWriteChapterInfo(StoryWriteChapterInfo storyWriteChapterInfo) {
        this.storyWriteChapterInfo = storyWriteChapterInfo;
    }

    public void setStoryWriteStoryInfo(StoryWriteStoryInfo storyWriteStoryInfo) {
        this.storyWriteStoryInfo = storyWriteStoryInfo;
    }




    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }





}
