/*
 * These tests cover the points mall list. openMall reaches the mall the way a user does, through
 * the home screen's "me" tab and its shop entry. The tests check each row's name and price, the
 * balance shown, and the goods carried by the intent a row tap fires. They also check that a list
 * emptied by a failed pull fills again on the next pull. List contents are read by view id through
 * the texts and views helpers.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.TipRecordActivityTest.texts;
import static com.torlavan.punch.activity.TipRecordActivityTest.views;
import static com.torlavan.punch.fragment.HomeFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PunGoods;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PunMallActivityTest extends AppTestCase {

    /** Opens the points mall from the "me" tab. */
    static PunMallActivity openMall() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_tab_me).performClick();
        // Idling the main looper lets the work posted by the tab switch run before the shop entry
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_shop).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The target class is checked before the activity is built, so a wrong link fails here
        // with a clear message.
        assertEquals(PunMallActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PunMallActivity.class, next).setup().get();
    }

    /** The mall lists the goods with their prices under the user's points; a tap opens the goods. */
    @Test
    public void mallListsGoodsAndOpensOne() throws Exception {
        signInNewUser();
        // The user gets 10 points before the mall opens; the single tv_puncoin view awaited below
        // must show that "10".
        PunMallGoodsDetailActivityTest.givePoints(10);
        PunMallActivity mall = openMall();
        View list = mall.findViewById(R.id.rv);
        waitFor(() -> texts(list, R.id.tv_name).size() == 3);
        assertEquals(List.of("Punch sticker pack", "Punch notebook", "Punch hoodie"), texts(list, R.id.tv_name));
        // Prices use a grouping separator, so 1000 points shows as "1,000".
        assertEquals(List.of("50", "120", "1,000"), texts(list, R.id.tv_price));
        // The balance has its own wait because it can fill in after the goods rows have appeared.
        waitFor(() -> texts(list, R.id.tv_puncoin).equals(List.of("10")));

        // Index 1 of the ll_parent views is the notebook, so the intent must carry the notebook at
        // 120 points.
        views(list, R.id.ll_parent).get(1).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(PunMallGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        PunGoods goods = (PunGoods) next.getSerializableExtra(PunMallGoodsDetailActivity.EXTRA_PUN_GOODS);
        assertEquals("Punch notebook", goods.getName());
        assertEquals(120, goods.getPrice());
    }

    /** A pull that fails to load (network down) empties the list but doesn't stop the next pull from filling it again. */
    @Test
    public void aPullAfterAFailedPullShowsTheGoods() throws Exception {
        XRecyclerView list = Robolectric.buildActivity(PunMallActivity.class).setup().get().findViewById(R.id.rv);
        waitFor(() -> texts(list, R.id.tv_name).size() == 3);
        // While offline the refresh fails and leaves the list empty, as the next assertion shows.
        // The pull that follows, back online, must still load all three goods.
        offline(() -> pullToRefresh(list));
        assertEquals(List.of(), texts(list, R.id.tv_name));
        pullToRefresh(list);
        waitFor(() -> texts(list, R.id.tv_name).size() == 3);
    }
}
