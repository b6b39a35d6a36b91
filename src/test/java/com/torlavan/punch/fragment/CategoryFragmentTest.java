package com.torlavan.punch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.HomeActivity;
import com.torlavan.punch.activity.HomeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CategoryFragmentTest extends AppTestCase {

    private static CategoryFragment openCategories() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityTest.tap(activity.findViewById(R.id.rl_tab_discovery));
        activity.getSupportFragmentManager().executePendingTransactions();
        CategoryFragment categories = (CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ViewPager pager = categories.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        return categories;
    }

    /** The server's first page of a category (at most 20, as the grid asks for). */
    private static JsonArray serverStories(int categoryId) throws Exception {
        return get("/api/v1/story/list?page=1&limit=20&category_id=" + categoryId).getAsJsonArray("data");
    }

    private static StoryListStaggeredGridFragment page(CategoryFragment categories, int index) {
        ((ViewPager) categories.getView().findViewById(R.id.viewpager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (StoryListStaggeredGridFragment) categories.fragments.get(index);
    }

    /** The category tab gets one page per category, each a grid of that category's stories under a banner. */
    @Test
    public void eachCategoryPageShowsItsStories() throws Exception {
        CategoryFragment categories = openCategories();
        assertEquals(4, categories.fragments.size());
        assertEquals("Romance", categories.tabTitles.get(0));
        StoryListStaggeredGridFragment romance = page(categories, 0);
        JsonArray romanceStories = serverStories(1);
        waitFor(() -> romance.adapter.getItemCount() == 1 + romanceStories.size());
        assertTrue(romance.adapter.getStory(0).isBanner());
        assertEquals(romanceStories.get(0).getAsJsonObject().get("name").getAsString(), romance.adapter.getStory(1).getName());

        StoryListStaggeredGridFragment mystery = page(categories, 1);
        JsonArray mysteryStories = serverStories(2);
        waitFor(() -> mystery.adapter.getItemCount() == 1 + mysteryStories.size());
        assertEquals(mysteryStories.get(0).getAsJsonObject().get("name").getAsString(), mystery.adapter.getStory(1).getName());
    }

    /**
     * A pull reloads page 1 in place (a failed one stops its spinner); scrolling to the end with nothing
     * more says so and keeps the rows, also after a next page that failed to load.
     */
    @Test
    public void refreshReloadsAndAnEmptyNextPageSaysSo() throws Exception {
        StoryListStaggeredGridFragment romance = page(openCategories(), 0);
        int shown = 1 + serverStories(1).size();
        waitFor(() -> romance.adapter.getItemCount() == shown);

        // A pull that fails (network down) stops the spinner too.
        offline(() -> pull(romance.srl));
        assertFalse(romance.srl.isRefreshing());
        pull(romance.srl);
        waitFor(() -> !romance.srl.isRefreshing());
        assertEquals(shown, romance.adapter.getItemCount());

        RecyclerView grid = romance.mRv;
        // A next page that fails to load (network down) doesn't stop the next scroll from asking again.
        offline(() -> swipeUp(grid));
        ShadowToast.reset();
        swipeUp(grid);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(romance.getString(R.string.qindianerzhendemeiyoula), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, romance.adapter.getItemCount());
    }
}
