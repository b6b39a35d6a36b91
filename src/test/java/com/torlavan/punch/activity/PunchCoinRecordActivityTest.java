/*
 * These tests cover the coin record list. A top-up made through the buy screen helper must appear
 * as a recharge on the screen reached by the buy screen's records link. A next page that failed to
 * load must arrive on a later scroll. Rows are counted and read through helpers shared with other
 * test classes.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.fragment.HomeFragmentTest.rows;
import static com.torlavan.punch.fragment.HomeFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PunchCoinRecordActivityTest extends AppTestCase {

    /** The top-up screen's "records" link lists a confirmed top-up as a recharge with its order number. */
    @Test
    public void topUpShowsAsARecharge() throws Exception {
        signInNewUser();
        PunchCoinBuyActivityTest.giveCoins(50);
        PunchCoinBuyActivity buy = Robolectric.buildActivity(PunchCoinBuyActivity.class).setup().get();
        // tv_right on the buy screen is the records link; the intent it fires is checked and then
        // used to build the record screen.
        buy.findViewById(R.id.tv_right).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(buy).getNextStartedActivity();
        assertEquals(PunchCoinRecordActivity.class.getName(), next.getComponent().getClassName());

        PunchCoinRecordActivity records = Robolectric.buildActivity(PunchCoinRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        waitFor(() -> TipRecordActivityTest.texts(list, R.id.tv_ticket).equals(List.of("+50")));
        assertEquals(List.of(records.getString(R.string.chongzhi)), TipRecordActivityTest.texts(list, R.id.tv_des));
        // Only the "wx" prefix of the order number is asserted.
        assertTrue(TipRecordActivityTest.texts(list, R.id.tv_order_no).get(0).startsWith("wx"));
    }

    /** A next page that fails to load (network down) is asked for again at the next scroll to the end. */
    @Test
    public void aNextPageThatFailedLoadsAtTheNextScroll() throws Exception {
        signInNewUser();
        // 31 one-coin top-ups make 31 records: a first page of 30, as the wait below expects, and
        // one left over for page two.
        for (int i = 0; i < 31; i++) {
            PunchCoinBuyActivityTest.giveCoins(1);
        }
        XRecyclerView list = Robolectric.buildActivity(PunchCoinRecordActivity.class).setup().get().findViewById(R.id.rv);
        waitFor(() -> rows(list) == 30);
        // The scroll made while offline fails to fetch page two. The next scroll, online, must ask
        // again and bring the row count to 31.
        offline(() -> scrollToEnd(list));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 31);
    }
}
