/*
 * Robolectric tests for the home screen's "me" tab, using the sign-in, HTTP, polling and tap
 * helpers inherited from AppTestCase. Each test signs in, often seeds favourites or reading
 * history through the API, then opens the tab with openMeTab. It then polls with waitFor until the
 * asynchronous replies show up in the views. List checks reach the tab's pages through tab(),
 * which searches the child fragments of the fragment in R.id.content. Tests that leave list
 * requests in flight end with waitForRequests, so late replies do not lay out views during the
 * next test.
 */
package com.torlavan.punch.fragment;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.HomeActivity;
import com.torlavan.punch.activity.OtherUserCenterActivityTest;
import com.torlavan.punch.activity.StoryAllChapterActivity;
import com.torlavan.punch.activity.StoryModifyActivityTest;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.UserFansListActivity;
import com.torlavan.punch.activity.UserFollowListActivity;
import com.torlavan.punch.activity.UserInfoActivity;
import com.torlavan.punch.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFragmentTest extends AppTestCase {

    /**
     * setup() drives the activity through creation, start and resume before the tab is tapped.
     * Callers sign in first so the tab loads that user's data.
     */
    static HomeActivity openMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.rl_tab_me);
        return home;
    }

    /**
     * The view with this id must be a TextView, or the cast fails. The text is turned into a
     * String so it can be compared with values read from the server.
     */
    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The "me" tab shows the profile header with counts, earned points and the coin balance. */
    @Test
    public void showsProfileHeaderWithPointsAndCoins() throws Exception {
        // The token is reused for direct API reads, so expected values come from the server rather
        // than being fixed in the test.
        String token = signIn("13800000001", "alice123").getToken();
        // Alice's balances and counts as the server has them now (other tests change them).
        JsonObject alice = get("/api/v1/user/detail?token=" + token).getAsJsonObject("data");
        // punCoin is read as a string so it matches the displayed text exactly.
        String coins = get("/api/v2/user/puncoins?token=" + token).getAsJsonObject("data").get("punCoin").getAsString();
        HomeActivity home = openMeTab();
        // The header fills in asynchronously, so the first checks poll with waitFor. The plain
        // assertions after them rely on the header having loaded by then.
        waitFor(() -> coins.equals(text(home, R.id.tv_puncoin)));
        waitFor(() -> "Alice".equals(text(home, R.id.tv_nickname)));
        assertEquals("I write mysteries.", text(home, R.id.tv_sign));
        assertEquals(alice.get("earning").getAsString(), text(home, R.id.tv_score));
        assertEquals(alice.get("follow_num").getAsString(), text(home, R.id.tv_guanzhu_count));
        assertEquals(alice.get("fans_num").getAsString(), text(home, R.id.tv_fensi_count));
        assertEquals(alice.get("project_num").getAsString(), text(home, R.id.tv_story_count2));
        // With this account the unread badge is expected to be hidden, not just empty.
        assertEquals(View.GONE, home.findViewById(R.id.tv_badge).getVisibility());
    }

    /** The header opens the profile editor, the followed users and the fans. */
    @Test
    public void headerOpensProfileFollowsAndFans() throws Exception {
        signIn("13800000002", "bob12345");
        HomeActivity home = openMeTab();
        tap(home, R.id.iv_head);
        // getNextStartedActivity takes the earliest intent not yet checked. Each tap must
        // therefore be followed by its own assertion, in the same order.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.ll_follow);
        assertEquals(UserFollowListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.ll_fans);
        assertEquals(UserFansListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** My favourites and my reading history are listed in their tabs, and a row opens the story. */
    @Test
    public void listsMyFavouritesAndHistory() throws Exception {
        // A freshly registered account starts with no works, favourites or history. So each list
        // holds exactly the one entry posted below, and the works page shows its empty view.
        String token = registerOnServer("13913000071", "secret13");
        signIn("13913000071", "secret13");
        JsonObject fav = new JsonObject();
        fav.addProperty("token", token);
        fav.addProperty("chapter_id", 20101);
        post("/api/v1/user/story/favorite", fav);
        JsonObject read = new JsonObject();
        read.addProperty("token", token);
        read.addProperty("chapter_id", 20001);
        post("/api/v1/user/story/history", read);

        HomeActivity home = openMeTab();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The tests select page 1 for favourites and page 2 for history before looking up the list
        // views.
        pager.setCurrentItem(2);
        RecyclerView favs = tab(home, UserFavStoryListFragment.class).findViewById(R.id.rv);
        RecyclerView history = tab(home, UserStoryReadHistoryFragment.class).findViewById(R.id.rv);
        View noWorks = tab(home, UserStoryListFragment.class).findViewById(R.id.rl_empty_list);
        waitFor(() -> favs.getAdapter().getItemCount() == 1 && history.getAdapter().getItemCount() == 1
                && noWorks.getVisibility() == View.VISIBLE);

        // Clicking the row's ll view starts the story. From the favourites list it opens the
        // reader with the chapter id; from history it opens the chapter list with the story id.
        favs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll).performClick();
        android.content.Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryReadActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(20101, story.getIntExtra("chapter_id", 0));
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll).performClick();
        story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryAllChapterActivity.class.getName(), story.getComponent().getClassName());
        // 101 is the story the server associates with chapter 20001.
        assertEquals(101, story.getIntExtra("story_id", 0));
        // the tabs' list replies still on their way would lay out these lists while the next test starts
        waitForRequests();
    }

    /** A next page of my favourites that fails to load (network down) is loaded by the next scroll to the end. */
    @Test
    public void loadsTheNextPageOfFavouritesAfterOneFailedToLoad() throws Exception {
        // A new user has no other favourites, so the list holds only the 11 published chapters.
        User me = signInNewUser();
        for (int chapterId : OtherUserCenterActivityTest.publishStories(me.getToken(), 11)) {
            JsonObject fav = new JsonObject();
            fav.addProperty("token", me.getToken());
            fav.addProperty("chapter_id", chapterId);
            post("/api/v1/user/story/favorite", fav);
        }
        HomeActivity home = openMeTab();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView favs = tab(home, UserFavStoryListFragment.class).findViewById(R.id.rv);
        // The first page holds 10 items, so the 11th arrives only with a next-page request.
        waitFor(() -> favs.getAdapter().getItemCount() == 10);
        // The swipe offline makes that next-page request fail. The swipe after it, back online,
        // must request the same page again. Reaching 11 items shows the failure neither skipped
        // the page nor ended the list.
        offline(() -> StoryModifyActivityTest.swipeUpAtEnd(favs));
        StoryModifyActivityTest.swipeUpAtEnd(favs);
        waitFor(() -> favs.getAdapter().getItemCount() == 11);
        waitForRequests();
    }

    /** The same for my reading history. */
    @Test
    public void loadsTheNextPageOfHistoryAfterOneFailedToLoad() throws Exception {
        User me = signInNewUser();
        for (int chapterId : OtherUserCenterActivityTest.publishStories(me.getToken(), 11)) {
            JsonObject read = new JsonObject();
            read.addProperty("token", me.getToken());
            read.addProperty("chapter_id", chapterId);
            post("/api/v1/user/story/history", read);
        }
        HomeActivity home = openMeTab();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView history = tab(home, UserStoryReadHistoryFragment.class).findViewById(R.id.rv);
        waitFor(() -> history.getAdapter().getItemCount() == 10);
        offline(() -> StoryModifyActivityTest.swipeUpAtEnd(history));
        StoryModifyActivityTest.swipeUpAtEnd(history);
        waitFor(() -> history.getAdapter().getItemCount() == 11);
        waitForRequests();
    }

    /** The view of one of the "me" tab's list pages. */
    static View tab(HomeActivity home, Class<? extends Fragment> tab) {
        // After openMeTab, R.id.content hosts the "me" fragment, and its list pages are that
        // fragment's children.
        Fragment me = home.getSupportFragmentManager().findFragmentById(R.id.content);
        for (Fragment f : me.getChildFragmentManager().getFragments()) {
            // isInstance also matches subclasses; the first matching fragment is used.
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        // Thrown when the pager has not added a page of that class, which fails the test with the
        // class name.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
