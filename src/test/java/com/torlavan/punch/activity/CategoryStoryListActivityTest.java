package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class CategoryStoryListActivityTest extends AppTestCase {

    /** Drags the grid up and lets the fling end, as a user scrolling to the end does. */
    private static void swipeUp(RecyclerView grid) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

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
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        offline(() -> {
            srl.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        });
        assertFalse(srl.isRefreshing());

        offline(() -> swipeUp(grid));
        ShadowToast.reset();
        swipeUp(grid);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.qindianerzhendemeiyoula), ShadowToast.getTextOfLatestToast());
    }
}
