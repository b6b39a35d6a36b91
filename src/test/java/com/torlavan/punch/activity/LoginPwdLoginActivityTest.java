/*
 * Tests the password-login screen, which is reached from the phone entry on the login screen, so
 * every test opens it with the intent that screen produces. A right password must sign in, open
 * HomeActivity and leave the session holding the server's figures. An empty or wrong password must
 * leave nobody logged in, and "forgot password" must pass the phone on to the SMS screen.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.enterPhone;
import static com.torlavan.punch.activity.LoginActivityTest.openLoginFromMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginPwdLoginActivityTest extends AppTestCase {

    /**
     * allowFastClick runs before every test, because each test taps the screen at once.
     */
    @Before
    public void allowNextClick() throws Exception {
        LoginActivityTest.allowFastClick();
    }

    /**
     * The intent comes from the real login screen after the phone is typed, so the extras match
     * what the app sends and need not be built by hand.
     */
    private LoginPwdLoginActivity openFor(String phone) throws Exception {
        Intent intent = enterPhone(openLoginFromMeTab(), phone);
        return Robolectric.buildActivity(LoginPwdLoginActivity.class, intent).setup().get();
    }

    /** The right password logs in, opens HomeActivity, and the screen closes once the profile is loaded. */
    @Test
    public void passwordLoginSignsInAndOpensHome() throws Exception {
        // Alice's points as the server has them now (other tests earn her points).
        JsonObject alice = new JsonObject();
        alice.addProperty("phone", "13800000001");
        alice.addProperty("password", "alice123");
        // The points are read by logging in on the server directly just before the screen does, so
        // the later comparison uses the same server state.
        int points = post("/api/v1/user/login", alice).getAsJsonObject("data").get("earning").getAsInt();
        LoginPwdLoginActivity screen = openFor("13800000001");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("alice123");
        tap(screen, R.id.btn_login);
        // Finishing comes only after the profile load, so the session checks below see loaded
        // data.
        waitFor(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", UserSession.getPhone());
        // The earning in the session must equal the server's value read above.
        assertEquals(points, UserSession.getUser().getEarning());
    }

    /** An empty password is refused on the screen; a wrong one is refused by the server and nobody is logged in. */
    @Test
    public void emptyOrWrongPasswordDoesNotLogIn() throws Exception {
        LoginPwdLoginActivity screen = openFor("13800000002");
        tap(screen, R.id.btn_login);
        // An empty password must be refused by the screen itself with this toast.
        String empty = screen.getString(R.string.mimabunengweikong);
        LoginActivityTest.waitForToast(empty);

        ((EditText) screen.findViewById(R.id.et_pwd)).setText("wrong-password");
        tap(screen, R.id.btn_login);
        // The empty-password toast is still the latest one, so the test waits for a different
        // toast, the server's refusal, rather than for any toast.
        waitFor(() -> !empty.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
        // No screen may be started after a refused login.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** "Forgot password" opens the SMS screen for the same phone and country code. */
    @Test
    public void forgotPasswordOpensSmsScreen() throws Exception {
        LoginPwdLoginActivity screen = openFor("13800000002");
        tap(screen, R.id.ll_forget_pwd);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginSetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("mobile_phone"));
        // "+86" is forwarded even though the test typed only the phone, so it comes from the login
        // screen's country setting.
        assertEquals("+86", next.getStringExtra("country_code"));
        // is_new_user false puts the SMS screen into the reset flow for an existing account.
        assertFalse(next.getBooleanExtra("is_new_user", false));
    }
}
