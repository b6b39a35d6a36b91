/*
 * Checks the author's own view of a story: the header fields and chapters the activity loads, and
 * which reader a chapter row opens. The chapter count is compared with what the server lists for
 * the author, fetched with the signed-in token. Story 103 is a serialized paid chat story, and
 * story 104 a finished free web story whose price and promise are hidden. Rows are reached through
 * their view holders once laid out, and clicks are checked through the next started intent.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoryAllChapterMyStoryActivityTest extends AppTestCase {

    private static StoryAllChapterMyStoryActivity open(int storyId) {
        // The extra StoryNavigator passes for the author's own story.
        Intent intent = new Intent().putExtra(StoryAllChapterMyStoryActivity.EXTRA_STORY_ID, storyId);
        return Robolectric.buildActivity(StoryAllChapterMyStoryActivity.class, intent).setup().get();
    }

    /** How many chapters the server lists for the story's author. */
    private static int serverChapterCount(int storyId, String token) throws Exception {
        // Sends the token as a query parameter and counts data.chapter_list, the same list the
        // screen should show in full.
        return get("/api/v2/write/chapter_list?story_id=" + storyId + "&token=" + token)
                .getAsJsonObject("data").getAsJsonArray("chapter_list").size();
    }

    private static String text(StoryAllChapterMyStoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The author sees the story header and its chapters; a chapter opens the chat reader. */
    @Test
    public void showsMyChaptersAndOpensOne() throws Exception {
        // Bob is signed in, and the header is expected to read "By Bob" for story 103.
        String bob = signIn("13800000002", "bob12345").getToken();
        StoryAllChapterMyStoryActivity activity = open(103);
        // The test waits for any rows to appear, then requires the full server count, so the
        // chapters must arrive in one load, not page by page.
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(serverChapterCount(103, bob), activity.adapter.getItemCount());
        assertEquals("Signal from Kepler", text(activity, R.id.tv_name));
        assertEquals("By Bob", text(activity, R.id.tv_author_nickname));
        assertEquals("30", text(activity, R.id.tv_price));
        assertEquals("A new chapter every week", text(activity, R.id.tv_promise));
        assertEquals(activity.getString(R.string.lianzaizhong), text(activity, R.id.tv_lianzai));

        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is labelled with chapter number "1", so numbering starts at one.
        assertEquals(activity.getString(R.string.dizhang_args, "1"), ((TextView) first.findViewById(R.id.tv_chapter_num)).getText().toString());
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20201, next.getIntExtra("chapter_id", 0));
    }

    /** A web story's chapter opens the web reader; a finished free story hides price and promise. */
    @Test
    public void webChapterOpensTheWebReader() throws Exception {
        signIn("13800000001", "alice123");
        StoryAllChapterMyStoryActivity activity = open(104);
        waitFor(() -> activity.adapter.getItemCount() >= 2);
        // For the finished free story 104, the price row and promise line are GONE and the status
        // reads yiwanjie instead of lianzaizhong.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_price).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_promise).getVisibility());
        assertEquals(activity.getString(R.string.yiwanjie), text(activity, R.id.tv_lianzai));
        RecyclerView list = activity.findViewById(R.id.rv);
        // The holder for position 1 only exists once the list has laid out its second row, so the
        // test waits for it before clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryReadWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20302, next.getIntExtra("chapter_id", 0));
    }
}
