/*
 * Tests the follow and fan list screens against the test server. Users are registered and linked
 * by follow calls made directly with their tokens, the app is signed in, and the screen is built
 * with Robolectric and polled with waitFor until its rows arrive. row, button and tapButton find a
 * row by its nickname text and read or click its follow button, so they only work while that row
 * is laid out in the list. The paging tests make 11 links so that 10 rows show first, fetch the
 * next page once with the network off, and expect the following scroll to load the eleventh.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static com.torlavan.punch.activity.OtherUserCenterActivityTest.follow;
import static com.torlavan.punch.activity.OtherUserCenterActivityTest.follows;
import static com.torlavan.punch.activity.OtherUserCenterActivityTest.userId;
import static com.torlavan.punch.fragment.HomeFragmentTest.rows;
import static com.torlavan.punch.fragment.HomeFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserFollowListActivityTest extends AppTestCase {

    /** The row of the list showing this nickname (null while it is not shown). */
    static View row(Activity screen, String nickname) {
        // Scans only the list's current child views, the rows laid out now, not the adapter's
        // data, so a row that is not laid out yields null.
        RecyclerView list = screen.findViewById(R.id.rv_user);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            // Children without a nickname view are skipped by the null check.
            if (name != null && nickname.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Tests poll this with waitFor: null means the list has not shown that user yet.
     */
    static String button(Activity screen, String nickname) {
        View row = row(screen, nickname);
        return row == null ? null : ((TextView) row.findViewById(R.id.btn_guanzhu)).getText().toString();
    }

    /**
     * The row must be shown, since a null row throws here; idling the main looper lets the work
     * the click posts run before the caller checks the button.
     */
    static void tapButton(Activity screen, String nickname) {
        row(screen, nickname).findViewById(R.id.btn_guanzhu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers new users on the server; their tokens. */
    static List<String> newUsers(int count) throws Exception {
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The suffix is 10000000 plus nextInt(89999999), so it runs from 10000000 to 99999998
            // and every number has 11 digits.
            tokens.add(registerOnServer("139" + (10000000 + new Random().nextInt(89999999)), "secret13"));
        }
        return tokens;
    }

    /** Whom I follow is listed as followed; unfollowing changes the button and the server; a row opens the user's page. */
    @Test
    public void listsFollowedUsersAndUnfollows() throws Exception {
        // Both users are registered and linked on the server before the app signs in, so the list
        // already holds one row when the screen opens.
        String me = registerOnServer("13913000091", "secret13");
        int other = userId(registerOnServer("13913000092", "secret13"));
        follow(me, other);
        signIn("13913000091", "secret13");
        UserFollowListActivity screen = Robolectric.buildActivity(UserFollowListActivity.class).setup().get();
        waitFor(() -> button(screen, "User0092") != null);
        // A followed user's button shows the R.string.yiguanzhu text.
        assertEquals(screen.getString(R.string.yiguanzhu), button(screen, "User0092"));

        tapButton(screen, "User0092");
        // After the tap the button is expected to change to the guanzhu text, and the server must
        // no longer report the follow.
        waitFor(() -> screen.getString(R.string.guanzhu).equals(button(screen, "User0092")));
        assertFalse(follows(me, other));

        // Clicking the avatar starts OtherUserCenterActivity; getIntExtra falls back to 0, so a
        // missing user_id extra fails the check.
        row(screen, "User0092").findViewById(R.id.iv_head).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other, page.getIntExtra("user_id", 0));
    }

    /** A next page of followed users that fails to load (network down) is asked for again at the next scroll to the end. */
    @Test
    public void aFollowedPageThatFailedLoadsAtTheNextScroll() throws Exception {
        signInNewUser();
        String me = UserSession.getToken();
        // Eleven follows: the first load shows 10 rows, so the eleventh can only come from a next
        // page.
        for (String other : newUsers(11)) {
            follow(me, userId(other));
        }
        XRecyclerView list = Robolectric.buildActivity(UserFollowListActivity.class).setup().get().findViewById(R.id.rv_user);
        waitFor(() -> rows(list) == 10);
        // The scroll made while offline asks for the next page and fails; the plain scroll after
        // it must ask again and bring the count to 11.
        offline(() -> scrollToEnd(list));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 11);
    }

    /** My fans are listed; following one back makes the button "mutual". */
    @Test
    public void listsFansAndFollowsBack() throws Exception {
        String me = registerOnServer("13913000093", "secret13");
        String fan = registerOnServer("13913000094", "secret13");
        follow(fan, userId(me));
        signIn("13913000093", "secret13");
        UserFansListActivity screen = Robolectric.buildActivity(UserFansListActivity.class).setup().get();
        waitFor(() -> button(screen, "User0094") != null);
        assertEquals(screen.getString(R.string.guanzhu), button(screen, "User0094"));

        tapButton(screen, "User0094");
        waitFor(() -> screen.getString(R.string.huxiangguanzhu).equals(button(screen, "User0094")));
        assertTrue(follows(me, userId(fan)));
    }

    /** A next page of fans that fails to load (network down) is asked for again at the next scroll to the end. */
    @Test
    public void aFansPageThatFailedLoadsAtTheNextScroll() throws Exception {
        // Mirrors the follow paging test with 11 fans of the signed-in user.
        int me = signInNewUser().getId();
        for (String fan : newUsers(11)) {
            follow(fan, me);
        }
        XRecyclerView list = Robolectric.buildActivity(UserFansListActivity.class).setup().get().findViewById(R.id.rv_user);
        waitFor(() -> rows(list) == 10);
        offline(() -> scrollToEnd(list));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 11);
    }

    /** Nobody followed: the empty view shows. */
    @Test
    public void emptyFollowListShowsEmptyView() throws Exception {
        registerOnServer("13913000095", "secret13");
        signIn("13913000095", "secret13");
        UserFollowListActivity screen = Robolectric.buildActivity(UserFollowListActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.rl_empty_list).getVisibility() == View.VISIBLE);
    }
}
