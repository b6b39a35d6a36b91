/*
 * Tests the mall's order history screen, reached through the mall's right-hand link. Orders are
 * placed straight through the server API, bypassing the redeem screen, so each test controls
 * exactly which orders exist. The last test checks that an empty pull-to-refresh doesn't keep a
 * later pull from loading.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.addAddress;
import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.givePoints;
import static com.torlavan.punch.activity.TipRecordActivityTest.texts;
import static com.torlavan.punch.fragment.HomeFragmentTest.pullToRefresh;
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
        mall.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(PunchMailOrderListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PunchMailOrderListActivity.class, next).setup().get();
    }

    /** Redeems one sticker pack for the signed-in user. */
    private static void redeemStickerPack() throws Exception {
        // 50 points exactly cover one 50-point sticker pack.
        givePoints(50);
        JsonObject order = new JsonObject();
        order.addProperty("token", UserSession.getToken());
        // gid 1 with total 1 orders one sticker pack; the address is created on the spot and its
        // id used as shipId.
        order.addProperty("gid", 1);
        order.addProperty("total", 1);
        order.addProperty("shipId", addAddress("Dana").get("id").getAsInt());
        order.addProperty("mark", "");
        // Code 0 means the server accepted the order; anything else fails here rather than later
        // in the list wait.
        assertEquals(0, post("/api/v1/mall/order", order).get("code").getAsInt());
    }

    /** A redeemed order shows in the history with its goods, quantity and points. */
    @Test
    public void historyListsTheRedeemedOrder() throws Exception {
        signInNewUser();
        redeemStickerPack();

        PunchMailOrderListActivity history = openHistory();
        View list = history.findViewById(R.id.rv);
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Punch sticker pack")));
        // The order's points total is 1 × 50.
        assertEquals(List.of("50"), texts(list, R.id.tv_puncoin_total));
        // With an order listed, the empty view must be hidden.
        assertEquals(View.GONE, history.findViewById(R.id.rl_empty_list).getVisibility());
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
        waitFor(() -> history.findViewById(R.id.rl_empty_list).getVisibility() == View.VISIBLE);
        // The first pull returns nothing; waitForRequests lets it finish before the order is
        // placed, so only the second pull can see it.
        pullToRefresh(list);
        waitForRequests();
        redeemStickerPack();
        pullToRefresh(list);
        // Passes only if the second pull fetched again after the empty one.
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Punch sticker pack")));
    }
}
