/*
 * Robolectric tests of where StoryNavigator sends the reader. Each test starts HomeActivity and
 * opens a story, either by tapping a home feed row or by calling openStory directly. It then reads
 * the started intent back from the activity's shadow and checks the target activity and its
 * extras.
 */
package com.torlavan.punch.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.HomeActivity;
import com.torlavan.punch.activity.StoryAllChapterActivity;
import com.torlavan.punch.activity.StoryAllChapterMyStoryActivity;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.StoryReadWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoryNavigatorTest extends AppTestCase {

    /**
     * Pops the next started intent, so calls in a row check successive openStory calls in the
     * order they were made.
     */
    private static String opened(HomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Tapping a free one-chapter story in the home feed opens the reader on its chapter. */
    @Test
    public void tappingAFreeOneChapterStoryOpensTheReader() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // More than two items are awaited because the search below skips the first and the last
        // adapter position.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        RecyclerView.ViewHolder row = null;
        // Each position is scrolled to and the main looper is idled so that the RecyclerView lays
        // the row out; findViewHolderForAdapterPosition gives null for a row that is not laid out.
        // If no row is named Moon Garden, row stays null and the click below throws a
        // NullPointerException. If several rows match, the last one wins.
        for (int position = 1; position < list.getAdapter().getItemCount() - 1; position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if ("Moon Garden".equals(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                row = holder;
            }
        }
        row.itemView.findViewById(R.id.rl_story_info).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(20101, intent.getIntExtra("chapter_id", 0));
    }

    /** The author gets their own chapter list; several chapters or a price lead to the chapter list; type 30 reads on the web. */
    @Test
    public void routesByAuthorChapterCountPriceAndType() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Compared with the free one-chapter story, this call passes 3 in the third place and 30
        // in the fourth. Only the story id is checked on the chapter-list intent.
        new StoryNavigator(activity, 103, 20201, 3, 30, "Signal from Kepler", "", 3, 0).openStory();
        Intent chapters = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryAllChapterActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(103, chapters.getIntExtra("story_id", 0));
        new StoryNavigator(activity, 106, 20501, 1, 10, "", "", 3, 0).openStory();
        assertEquals(StoryAllChapterActivity.class.getName(), opened(activity));
        new StoryNavigator(activity, 104, 20301, 1, 0, "", "", 2, 30).openStory();
        assertEquals(StoryReadWebActivity.class.getName(), opened(activity));

        // Signing in changes only the viewer: the arguments match the previous call, yet the
        // author's chapter list opens. So the author check comes before the type 30 web route, and
        // story 104 must be Alice's.
        signIn("13800000001", "alice123");
        new StoryNavigator(activity, 104, 20301, 1, 0, "", "", 2, 30).openStory();
        assertEquals(StoryAllChapterMyStoryActivity.class.getName(), opened(activity));
    }
}
