/*
 * Checks the reader's point rewards on a freshly created account. points() reads the account's
 * earning from the server after each action. A favourite followed by a finished share must reach 3
 * and then 8, and a second share result must leave the total unchanged.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The reader's "dig coin" rewards for favouriting and sharing. */
@Config(qualifiers = "w360dp-h2400dp")
public class StoryReadActivityDigCoinTest extends AppTestCase {

    /**
     * Reads the signed-in account's earnings directly from the server, so the value does not
     * depend on what the reader shows.
     */
    private static long points() {
        return get("/api/v1/user/detail?token=" + UserSession.getToken()).getAsJsonObject("data").get("earning").getAsLong();
    }

    /** The first favourite earns 3 points and a finished share 5, each once per reading. */
    @Test
    public void favouriteAndShareEarnPointsOnce() throws Exception {
        // A new account keeps the totals absolute: 3 after the favourite, and 3 + 5 = 8 after the
        // share.
        signInNewUser();
        StoryReadActivity reader = Robolectric.buildActivity(StoryReadActivity.class,
                new Intent().putExtra("chapter_id", 20001)).setup().get();
        // A story name means the chapter detail has arrived.
        waitFor(() -> reader.story.getName() != null);
        // the reader asks for the chapter again on resume; that reply would undo the heart if it landed later
        waitForRequests();

        reader.findViewById(R.id.rl_favorite).performClick();
        waitFor(() -> reader.story.getIs_fav() == 1);
        waitFor(() -> points() == 3);

        reader.findViewById(R.id.rl_share).performClick();
        // The share window is started for a result; the test answers RESULT_OK as if the share had
        // finished.
        Intent share = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(SharePicUrlWindowActivity.class.getName(), share.getComponent().getClassName());
        shadowOf(reader).receiveResult(share, Activity.RESULT_OK, new Intent());
        waitFor(() -> points() == 8);

        // Delivers the same successful result again. The sleep and the following pass give any
        // second award time to land, and the total must still be 8.
        shadowOf(reader).receiveResult(share, Activity.RESULT_OK, new Intent());
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(8, points());
    }
}
