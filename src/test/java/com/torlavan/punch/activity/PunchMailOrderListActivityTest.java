/*
 * These tests cover the mall's redemption history. redeemStickerPacks places orders directly
 * through the order API, and the history is then opened through the mall's link. The tests check
 * the rows, paging after a failed page, the empty view, and a refresh that follows an empty
 * refresh. Each test first calls signInNewUser and then places only the orders it checks for.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.addAddress;
import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.givePoints;
import static com.torlavan.punch.activity.TipRecordActivityTest.texts;
import static com.torlavan.punch.fragment.HomeFragmentTest.pullToRefresh;
import static com.torlavan.punch.fragment.HomeFragmentTest.rows;
import static com.torlavan.punch.fragment.HomeFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PunchMailOrderListActivityTest extends AppTestCase {

    /** The mall's "redemption history" link. */
    private static PunchMailOrderListActivity openHistory() {
        PunMallActivity mall = PunMallActivityTest.openMall();
        // tv_right on the mall screen is the history link; its intent is checked before the
        // history screen is built from it.
        mall.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(PunchMailOrderListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PunchMailOrderListActivity.class, next).setup().get();
    }

    /** Redeems sticker packs for the signed-in user, one pack an order. */
    private static void redeemStickerPacks(int orders) throws Exception {
        // A sticker pack costs 50 points, so the user gets 50 × orders points; for example, 11
        // orders need 550.
        givePoints(50 * orders);
        // One request body is built and reused for every order: goods id 1, quantity 1, an empty
        // mark, and one shipping address created up front.
        JsonObject order = new JsonObject();
        order.addProperty("token", UserSession.getToken());
        order.addProperty("gid", 1);
        order.addProperty("total", 1);
        // addAddress returns the new address as JSON, and its id becomes the order's shipId.
        order.addProperty("shipId", addAddress("Dana").get("id").getAsInt());
        order.addProperty("mark", "");
        for (int i = 0; i < orders; i++) {
            // Every post must answer code 0, so a refused order fails during setup instead of in a
            // later list check.
            assertEquals(0, post("/api/v1/mall/order", order).get("code").getAsInt());
        }
    }

    /** A redeemed order shows in the history with its goods, quantity and points. */
    @Test
    public void historyListsTheRedeemedOrder() throws Exception {
        signInNewUser();
        redeemStickerPacks(1);

        PunchMailOrderListActivity history = openHistory();
        View list = history.findViewById(R.id.rv);
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Punch sticker pack")));
        assertEquals(List.of("50"), texts(list, R.id.tv_puncoin_total));
        // Once a row is shown, the empty view must be gone.
        assertEquals(View.GONE, history.findViewById(R.id.rl_empty_list).getVisibility());
    }

    /** A next page that fails to load (network down) is asked for again at the next scroll to the end. */
    @Test
    public void aNextPageThatFailedLoadsAtTheNextScroll() throws Exception {
        signInNewUser();
        // Eleven orders fill a first page of ten, as the wait below expects, and leave one order
        // for page two.
        redeemStickerPacks(11);
        XRecyclerView list = openHistory().findViewById(R.id.rv);
        waitFor(() -> rows(list) == 10);
        // The scroll made while offline fails to load page two; the online scroll after it must
        // still bring in the eleventh row.
        offline(() -> scrollToEnd(list));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 11);
    }

    /** With no orders the empty view shows. */
    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        signInNewUser();
        PunchMailOrderListActivity history = openHistory();
        waitFor(() -> history.findViewById(R.id.rl_empty_list).getVisibility() == View.VISIBLE);
    }

    /** A pull that brings no orders ends its refresh, so the next pull shows an order redeemed since. */
    @Test
    public void aPullAfterAnEmptyPullShowsANewOrder() throws Exception {
        signInNewUser();
        PunchMailOrderListActivity history = openHistory();
        XRecyclerView list = history.findViewById(R.id.rv);
        // Waiting for the empty view makes sure the first load has finished before the pull
        // starts.
        waitFor(() -> history.findViewById(R.id.rl_empty_list).getVisibility() == View.VISIBLE);
        pullToRefresh(list);
        // The first pull brings no orders; waitForRequests lets it finish before an order is
        // placed, so that order can only appear through the second pull.
        waitForRequests();
        redeemStickerPacks(1);
        // The second pull shows the new order only if the empty pull ended its refresh.
        pullToRefresh(list);
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Punch sticker pack")));
    }
}
