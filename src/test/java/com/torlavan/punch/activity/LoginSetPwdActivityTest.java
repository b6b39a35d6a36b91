/*
 * Tests the SMS screen used both for signing up a new phone and for resetting a forgotten
 * password. Every flow follows the same order: the screen loads a picture captcha, the captcha
 * answer is typed, an SMS code is requested, then the SMS code and a password are sent.
 * requestSmsCode does the first part by asking the test server for the captcha answer and for the
 * SMS code it recorded. A new user goes on to LoginPerfectDataActivity and an existing one to
 * HomeActivity. The last test checks the refusals that happen before any account changes.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.enterPhone;
import static com.torlavan.punch.activity.LoginActivityTest.openLoginFromMeTab;
import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static com.torlavan.punch.activity.LoginActivityTest.serverAcceptsPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginSetPwdActivityTest extends AppTestCase {

    @Before
    public void allowNextClick() throws Exception {
        LoginActivityTest.allowFastClick();
    }

    /**
     * Sets an EditText's text by view id.
     */
    private static void type(LoginSetPwdActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for the captcha, types its value and asks for the SMS code; returns the code the server sent. */
    static String requestSmsCode(LoginSetPwdActivity screen, String phone) throws Exception {
        // The captcha id is set once the screen has loaded the captcha, and the server needs that
        // id to give its answer.
        waitFor(() -> screen.captchaId != null);
        type(screen, R.id.et_image_check_code, server.captchaValue(screen.captchaId));
        // Called again here because a tap already made in the test may come just before this one.
        LoginActivityTest.allowFastClick();
        tap(screen, R.id.tv_get_checkcode);
        // The server keeps the last SMS code per phone, so this waits until one has been sent to
        // this phone.
        waitFor(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    /** A new phone signs up with the picture code, the SMS code and a password, then goes on to complete the profile. */
    @Test
    public void newUserSignsUpBySmsAndSetsPassword() throws Exception {
        String phone = "13913000001";
        // Going through the login screen with an unregistered phone gives the intent used for
        // sign-up.
        Intent intent = enterPhone(openLoginFromMeTab(), phone);
        LoginSetPwdActivity screen = Robolectric.buildActivity(LoginSetPwdActivity.class, intent).setup().get();
        type(screen, R.id.et_check_code, requestSmsCode(screen, phone));
        type(screen, R.id.et_pwd, "secret13");
        tap(screen, R.id.btn_next);
        waitFor(screen::isFinishing);
        // A sign-up goes on to the profile screen, not to HomeActivity.
        assertEquals(LoginPerfectDataActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, UserSession.getPhone());
        assertTrue(serverAcceptsPassword(phone, "secret13"));
    }

    /** "Forgot password": a registered user sets a new password by SMS code and goes to HomeActivity. */
    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        String phone = "13913000002";
        registerOnServer(phone, "oldpass13");
        // The intent is built by hand with no is_new_user extra, so the screen runs the reset
        // flow, as the forgot-password link does.
        Intent intent = new Intent().putExtra("mobile_phone", phone).putExtra("country_code", "+86");
        LoginSetPwdActivity screen = Robolectric.buildActivity(LoginSetPwdActivity.class, intent).setup().get();
        type(screen, R.id.et_check_code, requestSmsCode(screen, phone));
        type(screen, R.id.et_pwd, "newpass13");
        tap(screen, R.id.btn_next);
        waitFor(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(serverAcceptsPassword(phone, "newpass13"));
        // The old password must stop working once the new one is set.
        assertFalse(serverAcceptsPassword(phone, "oldpass13"));
    }

    /** A wrong picture code sends no SMS; tapping the picture loads a new captcha; a short SMS code is refused on the screen. */
    @Test
    public void wrongPictureCodeOrShortSmsCodeIsRefused() throws Exception {
        String phone = "13913000003";
        Intent intent = new Intent().putExtra("mobile_phone", phone).putExtra("country_code", "+86")
                .putExtra("is_new_user", true);
        LoginSetPwdActivity screen = Robolectric.buildActivity(LoginSetPwdActivity.class, intent).setup().get();
        waitFor(() -> screen.captchaId != null);
        String first = screen.captchaId;
        // "0000" is typed as a picture code the test treats as wrong.
        type(screen, R.id.et_image_check_code, "0000");
        tap(screen, R.id.tv_get_checkcode);
        // Any toast means the screen has answered the code request; no SMS may have been recorded
        // for the phone.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(server.lastSmsCode(phone));

        tap(screen, R.id.iv_image_checkcode);
        // Tapping the picture must load a captcha with a new id.
        waitFor(() -> !first.equals(screen.captchaId));

        // "1234" is four digits and must be refused by the screen's format check before anything
        // is sent.
        type(screen, R.id.et_check_code, "1234");
        type(screen, R.id.et_pwd, "secret13");
        tap(screen, R.id.btn_next);
        LoginActivityTest.waitForToast(screen.getString(R.string.yanzhengmageshibuzhengque));
        assertFalse(UserSession.isLoggedIn());
    }
}
