/*
 * Checks binding a phone number to an account that signed in without one, using the social-login
 * helper of LoginActivityTest. The successful path goes from the profile screen to
 * BindMobilePhoneActivity for a result and reads the SMS code the test server recorded. It then
 * hands the finished screen's result back, so the profile shows the new number and the server
 * accepts the new password. The other test shows that a malformed number is stopped in the app
 * before any code is sent.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.serverAcceptsPassword;
import static com.torlavan.punch.activity.LoginActivityTest.signInSocial;
import static com.torlavan.punch.activity.LoginActivityTest.waitForToast;
import static com.torlavan.punch.activity.LoginPerfectDataActivityTest.handBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BindMobilePhoneActivityTest extends AppTestCase {

    /** A user without a phone binds one with an SMS code and a password; the profile screen shows it masked. */
    @Test
    public void bindsPhoneFromProfileScreen() throws Exception {
        // A social sign-in leaves the account without a phone, which is what gives the profile a
        // bind row to tap.
        signInSocial("jobs13-bind-phone");
        UserInfoActivity info = UserInfoActivityTest.openLoaded();
        tap(info, R.id.rl_bind_mobile_phone);
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(BindMobilePhoneActivity.class.getName(), request.getComponent().getClassName());
        BindMobilePhoneActivity screen = Robolectric.buildActivity(BindMobilePhoneActivity.class, request).setup().get();

        ((EditText) screen.findViewById(R.id.et_mobile_phone)).setText("13913000031");
        tap(screen, R.id.btn_get_check_code);
        // The code request runs in the background, so the test waits until the server has recorded
        // a code for this number before typing it.
        waitFor(() -> server.lastSmsCode("13913000031") != null);
        ((EditText) screen.findViewById(R.id.et_check_code)).setText(server.lastSmsCode("13913000031"));
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret13");
        tap(screen, R.id.btn_complete);
        waitFor(screen::isFinishing);
        // Robolectric does not return results by itself; handBack passes the finished screen's
        // result to the profile screen.
        handBack(info, screen, request);
        // Only the first three and last four digits stay: 13913000031 shows as 139****0031.
        assertEquals("139****0031", ((TextView) info.findViewById(R.id.tv_bind_phone)).getText().toString());
        assertTrue(serverAcceptsPassword("13913000031", "secret13"));
    }

    /** A number that is not a mobile number gets no SMS code. */
    @Test
    public void invalidNumberGetsNoCode() throws Exception {
        signInSocial("jobs13-bind-invalid");
        BindMobilePhoneActivity screen = Robolectric.buildActivity(BindMobilePhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_mobile_phone)).setText("12913000032");
        tap(screen, R.id.btn_get_check_code);
        waitForToast(screen.getString(R.string.qingshuruyouxiaoshoujihaoma));
        // Null means the server never got a code request for this number.
        assertNull(server.lastSmsCode("12913000032"));
    }
}
