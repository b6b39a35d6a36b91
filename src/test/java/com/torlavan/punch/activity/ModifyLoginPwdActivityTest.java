/*
 * Tests the change-password screen opened from the profile screen for a signed-in user. The first
 * test follows the real path: it opens the profile screen, takes the intent started for a result,
 * asks for an SMS code without typing a phone and sends the code with a new password. The second
 * test checks that an account with no phone is stopped on the profile screen, and that a short
 * password is refused on the screen.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static com.torlavan.punch.activity.LoginActivityTest.serverAcceptsPassword;
import static com.torlavan.punch.activity.LoginActivityTest.signInSocial;
import static com.torlavan.punch.activity.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ModifyLoginPwdActivityTest extends AppTestCase {

    /** The password is changed with an SMS code sent to the bound phone. */
    @Test
    public void changesPasswordBySms() throws Exception {
        registerOnServer("13913000051", "oldpass13");
        signIn("13913000051", "oldpass13");
        // openLoaded gives a profile screen whose user data has been loaded, so the
        // modify-password row acts on the signed-in account.
        UserInfoActivity info = UserInfoActivityTest.openLoaded();
        tap(info, R.id.rl_modify_pwd);
        // The screen is started for a result, so the profile screen can react when it closes.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ModifyLoginPwdActivity.class.getName(), request.getComponent().getClassName());
        ModifyLoginPwdActivity screen = Robolectric.buildActivity(ModifyLoginPwdActivity.class, request).setup().get();
        // No phone is typed: the code goes to the phone already bound to the account, and the test
        // reads it from the server for that number.
        tap(screen, R.id.btn_get_check_code);
        waitFor(() -> server.lastSmsCode("13913000051") != null);
        ((EditText) screen.findViewById(R.id.et_check_code)).setText(server.lastSmsCode("13913000051"));
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("newpass13");
        tap(screen, R.id.btn_complete);
        waitFor(screen::isFinishing);
        // A successful change closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(serverAcceptsPassword("13913000051", "newpass13"));
        assertFalse(serverAcceptsPassword("13913000051", "oldpass13"));
    }

    /** Without a bound phone the password screen does not open; a short new password is refused on the screen. */
    @Test
    public void needsPhoneAndLongEnoughPassword() throws Exception {
        // A social sign-in gives an account with no bound phone.
        signInSocial("jobs13-pwd-no-phone");
        UserInfoActivity info = UserInfoActivityTest.openLoaded();
        tap(info, R.id.rl_modify_pwd);
        waitForToast(info.getString(R.string.ninhaiweibangdingshoujihaoqingxianbangdingshoujihao));
        // Only the toast appears; no screen is started.
        assertNull(shadowOf(info).getNextStartedActivity());

        // The screen is built with no intent, because the profile screen would not open it for
        // this account.
        ModifyLoginPwdActivity screen = Robolectric.buildActivity(ModifyLoginPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_check_code)).setText("12345");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("short");
        tap(screen, R.id.btn_complete);
        waitForToast(screen.getString(R.string.mimabunengxiaoyuliuwei));
        assertFalse(screen.isFinishing());
    }
}
