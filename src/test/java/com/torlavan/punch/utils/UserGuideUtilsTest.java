/*
 * Robolectric tests that the story reader's first-use guide shows only until it is dismissed once,
 * with the dismissal recorded through NewUserGuideDao. The guide also shows only while the saved
 * language is Chinese.
 */
package com.torlavan.punch.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.db.dao.NewUserGuideDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserGuideUtilsTest extends AppTestCase {

    /**
     * Clearing the DAO's records makes each test start as if no guide had been seen, whatever
     * earlier tests dismissed.
     */
    @Before
    public void noGuideSeenYet() {
        NewUserGuideDao.getInstance().clearAll();
    }

    private static View readerGuide() {
        // Each call builds a new reader on chapter 20101, so a second call shows what a later open
        // of the reader would see.
        Intent intent = new Intent().putExtra("chapter_id", 20101);
        StoryReadActivity reader = Robolectric.buildActivity(StoryReadActivity.class, intent).setup().get();
        return reader.findViewById(R.id.rl_user_guide_story_read_audio_off);
    }

    /** The reader's guide shows on the first open, a tap hides it, and it is not shown again. */
    @Test
    public void readerGuideShowsOnlyOnTheFirstOpen() {
        // The language is saved before the reader is built, because the guide's visibility is
        // checked right after setup().
        LanguageHelper.saveLanguage("zh");
        View guide = readerGuide();
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, readerGuide().getVisibility());
    }

    /** Outside Chinese no guide shows and none is recorded, so it still shows once after switching to Chinese. */
    @Test
    public void guidesWaitOutsideChinese() {
        LanguageHelper.saveLanguage("en");
        assertEquals(View.GONE, readerGuide().getVisibility());
        LanguageHelper.saveLanguage("zh");
        assertEquals(View.VISIBLE, readerGuide().getVisibility());
    }
}
