/*
 * Tests DeliveryAddressSelectActivity, the chooser that the goods screen starts for a result to
 * change the delivery address. The chooser answers with RESULT_OK and a DeliveryAddress extra
 * named deliveryAddress. That address is either a tapped row or one that comes back from the add
 * screen. Results are passed back by hand with receiveResult, and the goods screen must then show
 * the chosen name and keep its id in addressId.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.addAddress;
import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.goods;
import static com.torlavan.punch.activity.TipRecordActivityTest.texts;
import static com.torlavan.punch.activity.TipRecordActivityTest.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.DeliveryAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class DeliveryAddressSelectActivityTest extends AppTestCase {

    /**
     * Opens the goods screen on goods(0), passed under EXTRA_PUN_GOODS.
     */
    private static PunMallGoodsDetailActivity openGoods() throws Exception {
        Intent intent = new Intent().putExtra(PunMallGoodsDetailActivity.EXTRA_PUN_GOODS, goods(0));
        return Robolectric.buildActivity(PunMallGoodsDetailActivity.class, intent).setup().get();
    }

    /** On the goods screen the user picks another of their addresses and the order screen shows it. */
    @Test
    public void chosenAddressShowsOnTheGoods() throws Exception {
        signInNewUser();
        addAddress("Dana");
        addAddress("Eli");
        PunMallGoodsDetailActivity detail = openGoods();
        TextView name = detail.findViewById(R.id.tv_address_name);
        // Before any choice the goods screen shows the first address added.
        waitFor(() -> name.getText().toString().equals("Dana"));

        detail.findViewById(R.id.rl_select_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DeliveryAddressSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        DeliveryAddressSelectActivity select = Robolectric.buildActivity(DeliveryAddressSelectActivity.class, pick.intent).setup().get();
        View list = select.findViewById(R.id.rv);
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Dana", "Eli")));
        // Tapping the second row sets the result at once, so it is read without waiting.
        views(list, R.id.rl_parent).get(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        shadowOf(detail).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Eli", name.getText().toString());
        // The goods screen keeps the chosen address's id, not just its name.
        assertEquals(((DeliveryAddress) shadowOf(select).getResultIntent().getSerializableExtra("deliveryAddress")).getDelivery_address_id(),
                detail.addressId);
    }

    /** With no address yet, "add" on the chooser hands the new address straight back. */
    @Test
    public void newAddressIsHandedBack() throws Exception {
        signInNewUser();
        DeliveryAddressSelectActivity select = Robolectric.buildActivity(DeliveryAddressSelectActivity.class).setup().get();
        select.findViewById(R.id.bt_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(DeliveryAddressAddActivity.class.getName(), add.intent.getComponent().getClassName());
        DeliveryAddress created = new Gson().fromJson("{\"delivery_address_id\": 42, \"name\": \"Fay\"}", DeliveryAddress.class);
        // The add screen never runs here. The result an add would return is delivered by hand, and
        // the chooser must pass that same address on as its own result.
        shadowOf(select).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("deliveryAddress", created));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("Fay", ((DeliveryAddress) shadowOf(select).getResultIntent().getSerializableExtra("deliveryAddress")).getName());
    }
}
