/*
 * Exercises the delivery-address form DeliveryAddressAddActivity for a freshly signed-in user. The
 * tests cover adding from the address manager with the area taken from SelectCityActivity, editing
 * an address the manager lists, and refusing an incomplete form. Each result is checked twice: on
 * the form's returned Intent and on the server's address list read through addresses().
 * Robolectric does not deliver the picker's result, so it is handed to the form with
 * receiveResult, and the form only sees the area after that call.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunMallGoodsDetailActivityTest.addAddress;
import static com.torlavan.punch.activity.TipRecordActivityTest.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DeliveryAddressAddActivityTest extends AppTestCase {

    /**
     * Reads the signed-in user's saved addresses from the server. The token in the query picks
     * whose list it is, so this must be called after signing in.
     */
    private static JsonArray addresses() throws Exception {
        return get("/api/v1/mall/ship/address?token=" + UserSession.getToken()).getAsJsonArray("data");
    }

    /**
     * Sets only the three text fields and never the area, so a form filled only by this has no
     * area.
     */
    private static void fill(DeliveryAddressAddActivity form, String name, String mobile, String address) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
    }

    /** The address manager's "add" opens the form; the area comes from the picker and the saved address comes back. */
    @Test
    public void newAddressWithAreaFromThePicker() throws Exception {
        signInNewUser();
        DeliveryAddressManageActivity manage = Robolectric.buildActivity(DeliveryAddressManageActivity.class).setup().get();
        manage.findViewById(R.id.bt_add).performClick();
        // The manager starts the form for a result, so the Intent is taken from the for-result
        // queue.
        DeliveryAddressAddActivity form = Robolectric.buildActivity(DeliveryAddressAddActivity.class,
                shadowOf(manage).getNextStartedActivityForResult().intent).setup().get();

        form.findViewById(R.id.ll_select_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, pick.intent).setup().get();
        // Confirming without scrolling takes the picker's first choice.
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Province, city and district are joined without spaces; the stored address keeps the
        // district on its own, checked below.
        assertEquals("BeijingBeijingDongcheng", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("100010", ((TextView) form.findViewById(R.id.tv_zipcode)).getText().toString());

        fill(form, "Fay", "13912340000", "2 Lake Street");
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        DeliveryAddress saved = (DeliveryAddress) shadowOf(form).getResultIntent().getSerializableExtra("deliveryAddress");
        assertEquals("Fay", saved.getName());
        JsonObject stored = addresses().get(0).getAsJsonObject();
        // The id handed back must be the one the server stored, so the first address on the server
        // is the one just saved.
        assertEquals(saved.getDelivery_address_id(), stored.get("id").getAsInt());
        assertEquals("Dongcheng", stored.get("district").getAsString());
        assertEquals("2 Lake Street", stored.get("address").getAsString());
        assertEquals("13912340000", stored.get("mobile").getAsString());
    }

    /** The manager's "edit" opens the form filled in; saving changes that address. */
    @Test
    public void editChangesTheAddress() throws Exception {
        signInNewUser();
        addAddress("Dana");
        DeliveryAddressManageActivity manage = Robolectric.buildActivity(DeliveryAddressManageActivity.class).setup().get();
        waitFor(() -> !views(manage.findViewById(R.id.rv), R.id.btn_edit).isEmpty());
        views(manage.findViewById(R.id.rv), R.id.btn_edit).get(0).performClick();
        // Edit starts the form as a plain activity, not for a result, so the Intent comes from the
        // ordinary queue.
        DeliveryAddressAddActivity form = Robolectric.buildActivity(DeliveryAddressAddActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("Dana", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // addAddress gives the address this area, and the form shows it already filled from the
        // address it was opened with.
        assertEquals("GuangdongShenzhenNanshan", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());

        ((EditText) form.findViewById(R.id.et_name)).setText("Dana Li");
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        // There is still one address: saving an edit changes the existing one instead of adding
        // another, and the zipcode it had stays.
        assertEquals(1, addresses().size());
        assertEquals("Dana Li", addresses().get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("518051", addresses().get(0).getAsJsonObject().get("zipcode").getAsString());
    }

    /** An empty name or no area is refused before anything is sent. */
    @Test
    public void missingFieldsAreRefused() throws Exception {
        signInNewUser();
        DeliveryAddressAddActivity form = Robolectric.buildActivity(DeliveryAddressAddActivity.class).setup().get();
        fill(form, "", "13912340000", "2 Lake Street");
        form.findViewById(R.id.tv_right).performClick();
        // The name is checked first, and the toast text must match exactly.
        waitFor(() -> "收货人不能为空".equals(ShadowToast.getTextOfLatestToast()));

        fill(form, "Fay", "13912340000", "2 Lake Street");
        form.findViewById(R.id.tv_right).performClick();
        // With a name now given, the area check comes next, since fill never sets an area.
        waitFor(() -> "所在地区不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused save sent an address to the server.
        assertEquals(0, addresses().size());
    }
}
