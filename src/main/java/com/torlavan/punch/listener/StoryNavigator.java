/*
 * Decides which screen opens for a story from the values given to the constructor and starts it
 * from the given activity. The logged-in author of the story gets their own chapter screen. Any
 * story with more than one chapter or a positive price gets the chapter list. Any other story
 * opens straight in a reader, the web reader when the type is 30.
 */
package com.torlavan.punch.listener;

import android.app.Activity;
import android.content.Intent;

import com.torlavan.punch.activity.StoryAllChapterActivity;
import com.torlavan.punch.activity.StoryAllChapterMyStoryActivity;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.StoryReadWebActivity;
import com.torlavan.punch.utils.UserSession;

public class StoryNavigator {
    Activity activity;
    int storyId;
    int chapterId;
    int chapterCount;
    int buyPrice;

    String storyName;
    String storyCover;
    int authorId;
    int storyType;



    public StoryNavigator(Activity activity, int storyId,int chapterId, int chapterCount, int buyPrice,String storyName,String storyCover,int authorId,int storyType) {
        this.activity = activity;
        this.storyId = storyId;
        this.chapterId = chapterId;
        this.chapterCount = chapterCount;
        this.buyPrice = buyPrice;
        this.storyName = storyName;
        this.storyCover = storyCover;
        this.authorId = authorId;
        this.storyType = storyType;
    }

    /**
     * Sends the same story_id and story_type extras that the read-history fragment sends for its
     * chapter list.
     */
    private void openAllChapters() {
        Intent intent = new Intent();
        intent.setClass(activity, StoryAllChapterActivity.class);
        intent.putExtra("story_id", storyId);
        intent.putExtra("story_type", storyType);
        activity.startActivity(intent);
    }


    public void openStory() {
        Intent intent = new Intent();
        // The author check comes first, so an author's own story skips the chapter and price
        // checks and passes only story_id.
        if(UserSession.isLoggedIn() && UserSession.getUserId()==authorId){
            //自己的书单
            intent.setClass(activity, StoryAllChapterMyStoryActivity.class);
            intent.putExtra("story_id", storyId);
            activity.startActivity(intent);
            return;
        }

        // A chapterCount of 0 or 1 with a buyPrice of 0 reaches the reader, which receives only
        // chapter_id; for example, count 1 and price 5 still opens the chapter list.
        if (chapterCount > 1) {
            openAllChapters();
        } else {
            if (buyPrice > 0) {
                openAllChapters();
            } else {
                if (storyType == 30) {
                    intent.setClass(activity, StoryReadWebActivity.class);
                } else {
                    intent.setClass(activity, StoryReadActivity.class);
                }
                intent.putExtra("chapter_id", chapterId);
                activity.startActivity(intent);
            }
        }

    }
}
