package com.torlavan.punch.utils;

import com.torlavan.punch.PunchApplication;
import com.torlavan.punch.R;

/**
 * Texts used when a story is shared.
 */
public class ShareTextUtils {

    public static String getStoryShareTitle(String storyName, String author) {
        return PunchApplication.getInstance().getString(R.string.share_story_title, storyName, author);
    }

    public static String getStoryShareDesc() {
        return PunchApplication.getInstance().getString(R.string.share_story_desc);
    }

    /**
     * The single text for platforms that take no separate title, with the link in it.
     */
    public static String getStorySinaShareText(String storyName, String url, String author) {
        return PunchApplication.getInstance().getString(R.string.share_story_sina_text, storyName, author, url);
    }
}
