/*
 * Tests redeeming a mall item from its detail screen against the test server. Helpers prepare
 * server state for the session user: points earned through repeated share rewards, a shipping
 * address, and the order list used for checking. The screen is built with goods taken from the
 * server's own mall list, in the same extra the mall uses. Each test walks the redeem button
 * through its dialogs or refusal and then asks the server, so orders and balances are judged by
 * what was stored, not by the screen.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PunGoods;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PunMallGoodsDetailActivityTest extends AppTestCase {

    /** The goods at this place of the mall list, as the mall hands them on. */
    static PunGoods goods(int index) throws Exception {
        // Deserializes one element of the first list page straight into PunGoods; index 0 is the
        // sticker pack in these tests.
        return new Gson().fromJson(get("/api/v1/mall/list?page=1&limit=10").getAsJsonArray("data").get(index), PunGoods.class);
    }

    /** Earns points for the session user with share rewards (5 points each). */
    static void givePoints(int points) throws Exception {
        // Integer division drops any remainder, so givePoints(12) makes two requests and earns 10.
        // bid counts 1, 2, … so each request carries its own value.
        for (int i = 1; i <= points / 5; i++) {
            JsonObject body = new JsonObject();
            body.addProperty("token", UserSession.getToken());
            body.addProperty("target", 3);
            body.addProperty("bid", i);
            post("/api/v2/user/dig/coin", body);
        }
    }

    /** Adds an address for the session user (the first one becomes the default). */
    static JsonObject addAddress(String name) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", UserSession.getToken());
        body.addProperty("province", "Guangdong");
        body.addProperty("city", "Shenzhen");
        body.addProperty("district", "Nanshan");
        body.addProperty("zipcode", "518051");
        body.addProperty("address", "1 Harbour Road");
        body.addProperty("shipName", name);
        body.addProperty("phone", "13912345678");
        // Returns the created address's data object; callers read its id.
        return post("/api/v1/mall/ship/address", body).getAsJsonObject("data");
    }

    static JsonArray orders() throws Exception {
        return get("/api/v1/mall/order?page=1&limit=10&token=" + UserSession.getToken()).getAsJsonArray("data");
    }

    private static PunMallGoodsDetailActivity openGoods(int index) throws Exception {
        Intent intent = new Intent().putExtra(PunMallGoodsDetailActivity.EXTRA_PUN_GOODS, goods(index));
        return Robolectric.buildActivity(PunMallGoodsDetailActivity.class, intent).setup().get();
    }

    private static void confirm() throws InterruptedException {
        // Waits until the newest dialog is a showing AlertDialog, then presses its positive
        // button. It is used both for the confirm prompt and for the success message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** With enough points and the default address, redeeming places the order with its remark and takes the points. */
    @Test
    public void redeemPlacesTheOrder() throws Exception {
        signInNewUser();
        // 60 points are twelve rewards; the sticker pack costs 50, so 10 remain, as asserted at
        // the end.
        givePoints(60);
        addAddress("Dana");
        PunMallGoodsDetailActivity detail = openGoods(0);
        // The address block turns visible once the default address has loaded; its name is checked
        // next.
        waitFor(() -> detail.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE);
        assertEquals("Dana", ((TextView) detail.findViewById(R.id.tv_address_name)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_remark)).setText("Blue ones please");

        detail.findViewById(R.id.btn_duihuan).performClick();
        confirm();
        // The second dialog is recognised by a message equal to the success string, so the confirm
        // prompt already handled can't be mistaken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals(detail.getString(R.string.duihuanchenggong)));
        confirm();
        // Confirming the success dialog closes the screen.
        waitFor(detail::isFinishing);

        // The new user has exactly one order, taken from the head of the list.
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("Punch sticker pack", order.get("name").getAsString());
        assertEquals(1, order.get("total").getAsInt());
        assertEquals("Blue ones please", order.get("mark").getAsString());
        // 60 points less the 50-point sticker pack leaves 10.
        assertEquals(10, get("/api/v1/user/detail?token=" + UserSession.getToken()).getAsJsonObject("data").get("earning").getAsInt());
    }

    /** Two of them cost more points than the user has: the server refuses and no order is made. */
    @Test
    public void redeemBeyondThePointsIsRefused() throws Exception {
        signInNewUser();
        givePoints(60);
        addAddress("Dana");
        PunMallGoodsDetailActivity detail = openGoods(0);
        waitFor(() -> detail.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE);
        // Raising the quantity to 2 makes the cost 100 points, more than the 60 held.
        detail.findViewById(R.id.iv_add).performClick();
        // The condition is always true; the call only lets waitFor run once before tv_num is read.
        waitFor(() -> true);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());

        detail.findViewById(R.id.btn_duihuan).performClick();
        confirm();
        // String.valueOf turns a missing toast into "null" instead of throwing, and the wait ends
        // once the text holds the refusal message.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Not enough points"));
        // The refused redeem must leave the server with no order.
        assertEquals(0, orders().size());
    }

    /** Without an address the screen asks for one and shows no confirmation. */
    @Test
    public void redeemWithoutAnAddressAsksForOne() throws Exception {
        signInNewUser();
        PunMallGoodsDetailActivity detail = openGoods(0);
        // The pause and the always-true wait give the screen time to finish starting before the
        // button is tapped.
        Thread.sleep(200);
        waitFor(() -> true);
        detail.findViewById(R.id.btn_duihuan).performClick();
        // A new user has no address, so the tap must raise the choose-address toast.
        waitFor(() -> detail.getString(R.string.qingxuanzeshouhuodizhi).equals(ShadowToast.getTextOfLatestToast()));
        // The ternary maps any non-AlertDialog latest dialog to null, so the assertion fails only
        // when an AlertDialog was shown.
        assertNull(ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
    }
}
