/*
 * Tests the change-phone screen, on which an SMS code is sent to the new number and then sent back
 * together with that number. requestCode does the shared first steps and returns the same screen,
 * so it can wrap the screen being built. The first test follows the path from the profile screen
 * and hands the result back, then checks the masked number shown and the phone the server stores.
 * The second test checks that a number already used by another account is refused.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static com.torlavan.punch.activity.LoginPerfectDataActivityTest.handBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyMobilePhoneActivityTest extends AppTestCase {

    /**
     * Types the number, requests a code, waits until the server has recorded one for that number
     * and types it in.
     */
    private static ModifyMobilePhoneActivity requestCode(ModifyMobilePhoneActivity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_mobile_phone)).setText(phone);
        tap(screen, R.id.btn_get_check_code);
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_check_code)).setText(server.lastSmsCode(phone));
        return screen;
    }

    /** The phone is changed with an SMS code sent to the new number; the profile screen shows the new one masked. */
    @Test
    public void changesPhoneFromProfileScreen() throws Exception {
        String token = registerOnServer("13913000041", "secret13");
        signIn("13913000041", "secret13");
        UserInfoActivity info = UserInfoActivityTest.openLoaded();
        tap(info, R.id.rl_bind_mobile_phone);
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ModifyMobilePhoneActivity.class.getName(), request.getComponent().getClassName());
        ModifyMobilePhoneActivity screen = requestCode(
                Robolectric.buildActivity(ModifyMobilePhoneActivity.class, request).setup().get(), "13913000042");
        tap(screen, R.id.btn_complete);
        waitFor(screen::isFinishing);
        // Handing the result back is what makes the profile screen show the new number.
        handBack(info, screen, request);
        // The number is shown with its first three and last four digits kept and the middle four
        // starred: 13913000042 becomes 139****0042.
        assertEquals("139****0042", ((TextView) info.findViewById(R.id.tv_bind_phone)).getText().toString());
        assertEquals("13913000042", get("/api/v1/user/detail?token=" + token).getAsJsonObject("data").get("phone").getAsString());
    }

    /** A number bound to another account is refused by the server and the screen stays open. */
    @Test
    public void numberOfAnotherAccountIsRefused() throws Exception {
        registerOnServer("13913000043", "secret13");
        signIn("13913000043", "secret13");
        // 13800000002 is the phone of the account the other tests sign in with.
        ModifyMobilePhoneActivity screen = requestCode(
                Robolectric.buildActivity(ModifyMobilePhoneActivity.class).setup().get(), "13800000002");
        tap(screen, R.id.btn_complete);
        // The code-sent toast may still be the latest one, so the test waits for a different
        // toast, the refusal.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(screen.getString(R.string.yanzhengmafasongchenggong)));
        assertFalse(screen.isFinishing());
        // The session keeps the old phone after the refusal.
        assertEquals("13913000043", UserSession.getPhone());
    }
}
