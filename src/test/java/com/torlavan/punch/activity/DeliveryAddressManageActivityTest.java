/*
 * Tests the address manager list: its rows, the default tick on one row, moving that tick, and
 * deleting a row through a confirmation dialog. ticked() tells which row is the default by reading
 * each row's checkbox picture by its resource id. Rows load from the server after the screen
 * opens, so every check of the list is made inside waitFor. The server's own count confirms each
 * delete or its absence.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.addAddress;
import static com.torlavan.punch.activity.TipRecordActivityTest.texts;
import static com.torlavan.punch.activity.TipRecordActivityTest.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressManageActivityTest extends AppTestCase {

    /** Which rows show the default tick, by name. */
    private static List<String> ticked(View list) {
        List<String> out = new ArrayList<>();
        List<String> names = texts(list, R.id.tv_name);
        List<View> boxes = views(list, R.id.iv_checkbox_default);
        // Names and checkboxes are paired by index, so both lists must come from the same rows in
        // the same order. A row counts as ticked only when its picture was made from
        // checkbox_delivery_address_selected.
        for (int i = 0; i < boxes.size(); i++) {
            if (shadowOf(((ImageView) boxes.get(i)).getDrawable()).getCreatedFromResId() == R.mipmap.checkbox_delivery_address_selected) {
                out.add(names.get(i));
            }
        }
        return out;
    }

    /** From the settings, the addresses are listed with the default ticked; another is made default, then one is deleted. */
    @Test
    public void listSetDefaultAndDelete() throws Exception {
        signInNewUser();
        addAddress("Dana");
        addAddress("Eli");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_address_manager).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeliveryAddressManageActivity.class.getName(), next.getComponent().getClassName());
        DeliveryAddressManageActivity manage = Robolectric.buildActivity(DeliveryAddressManageActivity.class, next).setup().get();
        View list = manage.findViewById(R.id.rv);
        // The first address added is the default at first; the wait holds until both rows and that
        // tick have loaded.
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Dana", "Eli")) && ticked(list).equals(List.of("Dana")));

        // Tapping the second row's default box moves the tick to that row alone.
        views(list, R.id.ll_checkbox_default).get(1).performClick();
        waitFor(() -> ticked(list).equals(List.of("Eli")));

        // Deleting the first row asks for confirmation before anything is sent.
        views(list, R.id.btn_del).get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Eli")));
        assertEquals(1, get("/api/v1/mall/ship/address?token=" + UserSession.getToken()).getAsJsonArray("data").size());
    }

    /** Cancelling the delete confirmation keeps the address. */
    @Test
    public void cancelledDeleteKeepsTheAddress() throws Exception {
        signInNewUser();
        addAddress("Dana");
        DeliveryAddressManageActivity manage = Robolectric.buildActivity(DeliveryAddressManageActivity.class).setup().get();
        View list = manage.findViewById(R.id.rv);
        waitFor(() -> texts(list, R.id.tv_name).equals(List.of("Dana")));
        views(list, R.id.btn_del).get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A cancelled delete sends nothing, so there is no change to wait for; the pause gives any
        // stray request time to reach the server before the count is read.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(1, get("/api/v1/mall/ship/address?token=" + UserSession.getToken()).getAsJsonArray("data").size());
    }
}
