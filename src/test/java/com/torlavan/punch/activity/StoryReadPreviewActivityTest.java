/*
 * Checks that an unpublished draft can be opened in StoryReadPreviewActivity straight from the
 * editor, using the test server throughout. The editor helpers from StoryWriteHasHeadActivityTest
 * handle the first half. The Intent the editor started is then used to build the preview, so the
 * preview receives exactly the extras the editor sent.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoryReadPreviewActivityTest extends AppTestCase {

    /** The editor's preview saves the draft and opens it in the reader-style preview. */
    @Test
    public void previewShowsTheDraftAsAReaderSeesIt() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        StoryWriteHasHeadActivityTest.send(editor, "The door creaked.");
        StoryWriteHasHeadActivityTest.click(editor.findViewById(R.id.tv_yulan));
        // The preview starts only after the draft save replies, so the test polls for it rather
        // than reading the next activity at once.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(StoryReadPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A positive chapter_id shows the draft was stored before the preview opened; 0 is the
        // default used when the extra is absent.
        assertTrue(preview.getIntExtra("chapter_id", 0) > 0);

        StoryReadPreviewActivity activity = Robolectric.buildActivity(StoryReadPreviewActivity.class, preview).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The nickname is the one belonging to the account signed in above, shown in the preview's
        // author header.
        assertEquals("Bob", activity.tv_author_nickname.getText().toString());
    }
}
