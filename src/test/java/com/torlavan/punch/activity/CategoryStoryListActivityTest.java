package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CategoryStoryListActivityTest extends AppTestCase {

    /**
     * A pull or a next page that fails to load (network down) leaves no spinner turning, and the next
     * scroll to the end asks again: with nothing more, it says so.
     */
    @Test
    public void aFailedLoadStopsTheSpinnerAndTheNextScrollAsksAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryStoryListActivity.class)
                .putExtra("category_id", 1).putExtra("category_name", "Romance");
        CategoryStoryListActivity activity = Robolectric.buildActivity(CategoryStoryListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);

        SwipeRefreshLayout srl = activity.findViewById(R.id.srl);
        offline(() -> pull(srl));
        assertFalse(srl.isRefreshing());

        offline(() -> swipeUp(grid));
        ShadowToast.reset();
        swipeUp(grid);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.qindianerzhendemeiyoula), ShadowToast.getTextOfLatestToast());
    }
}
