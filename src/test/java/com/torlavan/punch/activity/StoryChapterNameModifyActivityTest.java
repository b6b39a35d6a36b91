/*
 * Checks the screen for renaming a chapter. It is opened with the current title in EXTRA_NAME,
 * returns the edited title under the same key with RESULT_OK, and refuses a blank title with a
 * toast while staying open. Clicks go through the click helper from StoryWriteHasHeadActivityTest.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StoryChapterNameModifyActivityTest extends AppTestCase {

    private static StoryChapterNameModifyActivity open(String name) {
        Intent intent = new Intent().putExtra(StoryChapterNameModifyActivity.EXTRA_NAME, name);
        return Robolectric.buildActivity(StoryChapterNameModifyActivity.class, intent).setup().get();
    }

    /** The current title is offered for editing and the new one handed back. */
    @Test
    public void returnsTheEditedTitle() throws Exception {
        StoryChapterNameModifyActivity activity = open("Chapter 1");
        // The incoming title is copied into the edit field on create.
        assertEquals("Chapter 1", activity.etName.getText().toString());
        activity.etName.setText("The Storm");
        click(activity.btnCommit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result reuses EXTRA_NAME as its key, so callers read the new title the same way they
        // passed the old one.
        assertEquals("The Storm", shadowOf(activity).getResultIntent().getStringExtra(StoryChapterNameModifyActivity.EXTRA_NAME));
    }

    /** A blank title is refused and the screen stays. */
    @Test
    public void aBlankTitleIsRefused() throws Exception {
        StoryChapterNameModifyActivity activity = open("Chapter 1");
        // Two spaces count as blank, so the title is checked after trimming, not only for
        // emptiness.
        activity.etName.setText("  ");
        click(activity.btnCommit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.zhangjiebiaotibunengweikong), ShadowToast.getTextOfLatestToast());
        // A refused title must not finish the screen.
        assertFalse(activity.isFinishing());
    }
}
