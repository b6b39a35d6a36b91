/*
 * Tests another user's page against the in-process server: the header, the follow button's three
 * labels, the fans count, and the works list, including a next page that failed to load. The
 * static helpers read and change follow state directly on the server with a token, so each test
 * can set up the relationship before the screen opens and check the server afterwards. open waits
 * until the page has loaded its user, because that data arrives asynchronously. Each follow test
 * uses new phone numbers, so the counts start at zero.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.fragment.MessageFragmentTest;
import com.torlavan.punch.fragment.UserStoryListFragment;
import com.torlavan.punch.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class OtherUserCenterActivityTest extends AppTestCase {

    /**
     * Reads the account's id from the server's detail reply for the token.
     */
    static int userId(String token) throws Exception {
        return get("/api/v1/user/detail?token=" + token).getAsJsonObject("data").get("id").getAsInt();
    }

    /** Makes one account follow another on the server. */
    static void follow(String token, int targetId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("target_id", targetId);
        post("/api/v1/user/follow", body);
    }

    static boolean follows(String token, int targetId) throws Exception {
        // Any isfollow value other than 0 counts as following.
        return get("/api/v1/user/detail2?token=" + token + "&target_id=" + targetId).getAsJsonObject("data").get("isfollow").getAsInt() != 0;
    }

    static OtherUserCenterActivity open(int userId) throws Exception {
        OtherUserCenterActivity page = Robolectric.buildActivity(OtherUserCenterActivity.class,
                new Intent().putExtra("user_id", userId)).setup().get();
        // The page loads the user asynchronously, so the test waits until it has arrived before
        // any assertions.
        waitFor(() -> page.user != null);
        return page;
    }

    static String text(OtherUserCenterActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Another user's page shows their header; follow and unfollow change the button, the fans count and the server. */
    @Test
    public void followsAndUnfollowsAnotherUser() throws Exception {
        // registerOnServer returns the new account's token, and here it is used to check follow
        // state on the server.
        String me = registerOnServer("13913000081", "secret13");
        int other = userId(registerOnServer("13913000082", "secret13"));
        signIn("13913000081", "secret13");
        OtherUserCenterActivity page = open(other);
        assertEquals("User0082", text(page, R.id.tv_nickname));
        assertEquals(page.getString(R.string.guanzhu), text(page, R.id.btn_guanzhu));

        tap(page, R.id.btn_guanzhu);
        waitFor(() -> page.getString(R.string.yiguanzhu).equals(text(page, R.id.btn_guanzhu)));
        // The other account is new, so following it takes its fans count from 0 to 1.
        assertEquals("1", text(page, R.id.tv_fensi_count));
        assertTrue(follows(me, other));

        tap(page, R.id.btn_guanzhu);
        waitFor(() -> page.getString(R.string.guanzhu).equals(text(page, R.id.btn_guanzhu)));
        assertEquals("0", text(page, R.id.tv_fensi_count));
        assertFalse(follows(me, other));
    }

    /** Following someone who follows me shows "mutual"; my own page has no follow button; logged out, the button opens login. */
    @Test
    public void followStates() throws Exception {
        String me = registerOnServer("13913000083", "secret13");
        String fan = registerOnServer("13913000084", "secret13");
        // The fan follows me before the page opens, so my follow makes the relationship mutual.
        follow(fan, userId(me));
        signIn("13913000083", "secret13");
        OtherUserCenterActivity page = open(userId(fan));
        tap(page, R.id.btn_guanzhu);
        waitFor(() -> page.getString(R.string.huxiangguanzhu).equals(text(page, R.id.btn_guanzhu)));

        // A page opened for the signed-in user's own id hides the follow button.
        assertEquals(View.GONE, open(userId(me)).findViewById(R.id.btn_guanzhu).getVisibility());

        com.torlavan.punch.utils.UserSession.logout();
        OtherUserCenterActivity loggedOut = open(userId(fan));
        tap(loggedOut, R.id.btn_guanzhu);
        // While logged out, the button starts LoginActivity instead of sending a follow request.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another user's page lists their works. */
    @Test
    public void listsTheUsersWorks() throws Exception {
        // Alice's published works as the server counts them now (other tests publish stories as Alice).
        int published = get("/api/v1/user/detail2?target_id=2").getAsJsonObject("data").get("project_num").getAsInt();
        OtherUserCenterActivity page = open(2);
        assertEquals("Alice", text(page, R.id.tv_nickname));
        RecyclerView works = null;
        // The works list sits inside the page's UserStoryListFragment, so its RecyclerView is
        // found through the fragment's view.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserStoryListFragment) {
                works = f.getView().findViewById(R.id.rv);
            }
        }
        // Copied into a final local variable so the lambda below can read it.
        RecyclerView list = works;
        // The test waits for the exact count, so works that are still arriving do not pass too
        // early.
        waitFor(() -> list.getAdapter().getItemCount() == published);
    }

    /** Publishes the given number of one-chapter stories as the user of the token; returns their chapters' ids. */
    public static List<Integer> publishStories(String token, int count) throws Exception {
        List<Integer> chapterIds = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // MessageFragmentTest.publish returns the server's reply, and the chapter id is read
            // from it.
            chapterIds.add(MessageFragmentTest.publish(token, "Story " + i).get("chapter_id").getAsInt());
        }
        return chapterIds;
    }

    /** A next page of the works that fails to load (network down) is loaded by the next scroll to the end. */
    @Test
    public void loadsTheNextPageOfWorksAfterOneFailedToLoad() throws Exception {
        User author = signInNewUser();
        // With 11 stories the first load shows 10, so the 11th can only come from a next page.
        publishStories(author.getToken(), 11);
        OtherUserCenterActivity page = open(author.getId());
        RecyclerView works = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserStoryListFragment) {
                works = f.getView().findViewById(R.id.rv);
            }
        }
        RecyclerView list = works;
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The scroll made while offline asks for the next page and fails. The scroll made after
        // it, online again, must load that page, which brings the count to 11.
        offline(() -> StoryModifyActivityTest.swipeUpAtEnd(list));
        StoryModifyActivityTest.swipeUpAtEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
