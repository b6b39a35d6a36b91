package com.torlavan.punch.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PunchCoinRecordActivityTest extends AppTestCase {

    /** J2: a signed-in user sees the coin records the server keeps for them. */
    @Test
    public void showsTheUsersCoinRecords() throws Exception {
        signIn("13800000001", "alice123");
        PunchCoinRecordActivity activity = Robolectric.buildActivity(PunchCoinRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        assertTrue(list.getAdapter().getItemCount() > 2);
    }
}
