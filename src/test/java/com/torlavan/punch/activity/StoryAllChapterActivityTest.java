/*
 * Covers the chapter list of a story as opened from the reader and as opened directly with a story
 * id and type. Rows are read from the RecyclerView after a forced layout, and row clicks are
 * checked through the intent the activity starts next. The paid-story test buys the story through
 * the server API as alice and then pauses and resumes the same controller, so the list must
 * refresh on resume for the lock to clear. Story 103 is the chat story and story 104 the web
 * story.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StoryAllChapterActivityTest extends AppTestCase {

    /** The reader's chapter-list button opens the paid story's chapters; a free chapter opens in the chat reader. */
    @Test
    public void readerOpensTheChapterListAndAFreeChapterOpensInTheReader() throws Exception {
        StoryReadActivity reader = Robolectric.buildActivity(StoryReadActivity.class,
                new Intent().putExtra("chapter_id", 20201)).setup().get();
        // The reader loads its chapter asynchronously, so the test waits until the story it
        // belongs to (103) is known before tapping the list button.
        waitFor(() -> reader.story.getId() == 103);
        reader.findViewById(R.id.iv_chapter_list).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each intent can be
        // read only once.
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals(StoryAllChapterActivity.class.getName(), opened.getComponent().getClassName());

        // Building the list from the exact intent the reader sent checks the extras the reader
        // passes, not ones written by the test.
        StoryAllChapterActivity list = Robolectric.buildActivity(StoryAllChapterActivity.class, opened).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Signal from Kepler", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
        // The price is shown as the bare number of coins, "30", with no unit.
        assertEquals("30", ((TextView) list.findViewById(R.id.tv_price)).getText().toString());
        Intent read = clickRow(list, 0);
        assertEquals(StoryReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(20201, read.getIntExtra("chapter_id", 0));
    }

    /** A paid chapter shows a lock and opens the buy dialog; bought, it opens in the reader. */
    @Test
    public void lockedChapterOpensTheBuyDialogUntilBought() throws Exception {
        // Story type 0 opens chapters in the chat reader. The web test passes 30 for story 104,
        // and its rows open StoryReadWebActivity instead.
        ActivityController<StoryAllChapterActivity> controller = open(103, 0);
        StoryAllChapterActivity list = controller.get();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Row 1 is chapter 20202, the paid one. Before buying, its lock is visible and a click
        // goes to the buy dialog with the story, chapter and price of 30.
        assertEquals(View.VISIBLE, lock(list, 1));
        Intent buy = clickRow(list, 1);
        assertEquals(StoryBuyDialogActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(103, buy.getIntExtra("story_id", 0));
        assertEquals(20202, buy.getIntExtra("chapter_id", 0));
        assertEquals(30, buy.getIntExtra("price", 0));

        String token = signIn("13800000001", "alice123").getToken();
        JsonObject order = new JsonObject();
        order.addProperty("story_id", 103);
        order.addProperty("token", token);
        // The purchase goes straight through the server API, and code 0 means it was accepted.
        assertEquals(0, post("/api/v2/story/buy", order).get("code").getAsInt());
        // Only a pause and resume follow the purchase, so the lock can only clear if the list
        // reloads its chapters on resume.
        controller.pause().resume();
        waitFor(() -> lock(list, 1) == View.GONE);
        Intent read = clickRow(list, 1);
        assertEquals(StoryReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(20202, read.getIntExtra("chapter_id", 0));
    }

    /** A web story's chapters open in the web reader. */
    @Test
    public void webStoryChapterOpensInTheWebReader() throws Exception {
        StoryAllChapterActivity list = open(104, 30).get();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        Intent read = clickRow(list, 1);
        assertEquals(StoryReadWebActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(20302, read.getIntExtra("chapter_id", 0));
    }

    /** Opened without a story id, the screen asks for nothing and stays empty. */
    @Test
    public void missingStoryIdShowsNothing() throws Exception {
        StoryAllChapterActivity list = Robolectric.buildActivity(StoryAllChapterActivity.class, new Intent()).setup().get();
        // No request should be sent, but sleeping first would give one time to answer and fill the
        // list before the emptiness checks run.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.ll_chapter_info).getVisibility());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Forces a measure and a 1080x1920 layout so the RecyclerView binds its view holders. Without
     * a layout, findViewHolderForAdapterPosition returns null. A measure spec of 0 is UNSPECIFIED.
     */
    private static View row(StoryAllChapterActivity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * Returns the lock icon's visibility constant, such as View.VISIBLE or View.GONE.
     */
    private static int lock(StoryAllChapterActivity list, int row) {
        return row(list, row).findViewById(R.id.iv_lock).getVisibility();
    }

    /**
     * Clicks the row's inner ll view, not the item view, and returns the intent it started, or
     * null if none was started.
     */
    private static Intent clickRow(StoryAllChapterActivity list, int row) {
        row(list, row).findViewById(R.id.ll).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Returns the controller after setup so callers can drive later lifecycle steps, such as pause
     * and resume, on the same instance.
     */
    private static ActivityController<StoryAllChapterActivity> open(int storyId, int storyType) {
        Intent intent = new Intent().putExtra("story_id", storyId).putExtra("story_type", storyType);
        return Robolectric.buildActivity(StoryAllChapterActivity.class, intent).setup();
    }
}
