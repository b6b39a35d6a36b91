/*
 * Checks that tapping the coin entry on another user's profile opens the coin screen for that
 * user. The screen must show that user's earning, formatted the way the app formats numbers, and
 * the caption worded for someone else's coins. A new user signs in and the expected earning is
 * read straight from the server. The profile is then built and tapped until an activity start is
 * recorded, and that recorded intent builds the coin screen.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPunchcoinActivityTest extends AppTestCase {

    /** Another user's profile opens their coin count, worded for someone else. */
    @Test
    public void otherUsersProfileShowsTheirCoins() throws Exception {
        signInNewUser();
        // Reads user 2's earning from the server before any screen opens, so the assertion
        // compares against the server's figure and not a fixed number.
        long earning = get("/api/v1/user/detail2?target_id=2&token=" + UserSession.getToken()).getAsJsonObject("data").get("earning").getAsLong();
        OtherUserCenterActivity profile = Robolectric.buildActivity(OtherUserCenterActivity.class,
                new Intent().putExtra(OtherUserCenterActivity.EXTRA_USER_ID, 2)).setup().get();
        // A tap may start nothing at first, so the click is repeated until a started activity is
        // recorded. The peek leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> {
            profile.findViewById(R.id.rl_puncoin).performClick();
            return shadowOf(profile).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyPunchcoinActivity.class.getName(), next.getComponent().getClassName());

        MyPunchcoinActivity coins = Robolectric.buildActivity(MyPunchcoinActivity.class, next).setup().get();
        // The expected text is the long earning concatenated into a string and passed through
        // NumberFormatter.formatNumber, the same form the coin label must hold.
        assertEquals(NumberFormatter.formatNumber("" + earning), ((TextView) coins.findViewById(R.id.tv_puncoin)).getText().toString());
        assertEquals(coins.getString(R.string.tayishoujidepuncoin), ((TextView) coins.findViewById(R.id.tv_des)).getText().toString());
    }
}
