package com.torlavan.punch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.HomeActivity;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import java.time.Duration;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTestCase {

    /** The list of the home tab of that type, after its page has been shown. */
    static XRecyclerView tabList(HomeActivity activity, int page, int type) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                return (XRecyclerView) ((com.torlavan.punch.view.ScrollableHelper.ScrollableContainer) f).getScrollableView();
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    /** Story rows shown (the list wraps them in a refresh header and a load-more footer). */
    public static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    public static void pullToRefresh(XRecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 210, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 610, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    /** Scrolls to the last row and lets the scroll come to rest, as a user's fling does. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The first tab fills on start; the hottest tab loads more at its end, also after a next page that
     * failed to load, and a pull reloads page 1.
     */
    @Test
    public void feedTabsFillLoadMoreAndRefresh() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView read = tabList(activity, 0, 60);
        waitFor(() -> rows(read) > 0);

        XRecyclerView hottest = tabList(activity, 2, 20);
        waitFor(() -> rows(hottest) == 4);
        offline(() -> scrollToEnd(hottest));
        scrollToEnd(hottest);
        waitFor(() -> rows(hottest) > 4);
        pullToRefresh(hottest);
        waitFor(() -> rows(hottest) == 4);
    }

    /** The featured tab puts a row of authors to follow at the position the server gives. */
    @Test
    public void featuredTabInsertsRecommendedAuthors() throws Exception {
        LanguageHelper.saveLanguage("en");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView featured = tabList(activity, 3, 10);
        waitFor(() -> rows(featured) == 5);
        // Row 2 (after the refresh header) is the recommended-authors layout, the rest are stories.
        assertEquals(2, featured.getAdapter().getItemViewType(1 + 2));
        assertEquals(1, featured.getAdapter().getItemViewType(1 + 1));
    }

    /** The featured tab loads more at its end after a next page that failed to load. */
    @Test
    public void featuredTabLoadsMoreAfterAFailedPage() throws Exception {
        LanguageHelper.saveLanguage("en");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView featured = tabList(activity, 3, 10);
        waitFor(() -> rows(featured) == 5);
        offline(() -> scrollToEnd(featured));
        scrollToEnd(featured);
        waitFor(() -> rows(featured) > 5);
    }

    /** The following tab needs a login: logged out it shows its empty view; logged in, the followed story. */
    @Test
    public void followingTabShowsEmptyViewUntilLoggedIn() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView following = tabList(activity, 1, 70);
        View parent = (View) following.getParent();
        assertEquals(View.VISIBLE, parent.findViewById(R.id.ll_empty_zhuifan).getVisibility());
        assertEquals(View.GONE, following.getVisibility());

        signIn("13800000002", "bob12345");
        JsonObject chase = new JsonObject();
        chase.addProperty("token", UserSession.getToken());
        chase.addProperty("story_id", 101);
        post("/api/v2/user/chasing", chase);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView followed = tabList(again, 1, 70);
        waitFor(() -> rows(followed) == 1);
        assertTrue(followed.getVisibility() == View.VISIBLE);
        post("/api/v2/user/chasing?action=del", chase);
    }
}
