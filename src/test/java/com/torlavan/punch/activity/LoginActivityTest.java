/*
 * Holds LoginActivity's tests and shared helpers that other screens' tests import. The helpers
 * register, sign in socially and check passwords straight against the test server, make a picked
 * gallery picture, and open the login screen from the home tab. The phone flow enters a number,
 * ticks the agreement and taps next. The server check then decides whether the password login, the
 * set-password screen with a fresh SMS code, or sign-up follows, and the country code travels in
 * the extras. Social sign-in goes through UMShareAPI, whose answer a test can set, and the iv_qq
 * sign-in needs a runtime permission first.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.FastClickUtils;
import com.torlavan.punch.utils.UserSession;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

public class LoginActivityTest extends AppTestCase {

    @Before
    public void allowNextClick() throws Exception {
        // Runs before each test, since a tap soon after the previous test's last tap could be
        // ignored by the guard.
        allowFastClick();
    }

    /** Forgets the last accepted tap of the app's repeat-tap guard, so each test's first tap counts. */
    public static void allowFastClick() throws Exception {
        // lastClickTime is a private static field, so it is set by reflection with a null target;
        // zero makes the next tap count as long after the last one.
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Waits for the app's toast helpers (they post from a worker thread) to show this text. */
    public static void waitForToast(String text) throws InterruptedException {
        // The condition is checked repeatedly because the toast appears only after the worker
        // thread posts it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers a new account on the server by SMS code (with a password) and returns its token. */
    public static String registerOnServer(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        // The code request comes first. The server records the code, which is then added to the
        // same body along with the password for the register call.
        post("/api/v1/user/vercde", body);
        body.addProperty("verifycode", server.lastSmsCode(phone));
        body.addProperty("password", password);
        return post("/api/v1/user/regist", body).getAsJsonObject("data").get("token").getAsString();
    }

    /** A small PNG picture file standing for a photo picked from the gallery. */
    public static Uri galleryPicture() throws Exception {
        File file = File.createTempFile("picked", ".png");
        // The new image's pixels are all zero, a 40 by 30 black picture, written as a real PNG
        // into a temp file that this method does not delete.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Signs in through the server's social login (a user without a phone) and saves the user as LoginActivity does. */
    public static String signInSocial(String openId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("open_id", openId);
        body.addProperty("nickname", "Social " + openId);
        body.addProperty("kind", 30);
        String token = post("/api/v1/oauth/login", body).getAsJsonObject("data").get("token").getAsString();
        // The saved user carries only the token from the social login.
        User user = new User();
        user.setToken(token);
        UserSession.saveUser(user);
        return token;
    }

    /** True when the server accepts this phone and password for a password login. */
    public static boolean serverAcceptsPassword(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", password);
        // Any code other than 0 counts as a refusal, including for a deleted account.
        return post("/api/v1/user/login", body).get("code").getAsInt() == 0;
    }

    /** The "me" tab opens the login screen while logged out. */
    public static LoginActivity openLoginFromMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Signed out, the me tab starts LoginActivity, and that Intent is used to build the
        // screen.
        home.findViewById(R.id.rl_tab_me).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Types the phone, ticks the agreement, taps next and returns the Intent of the screen that
     * login started. The start follows a server check, so peek waits without using up the Intent
     * and get then takes it.
     */
    public static Intent enterPhone(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_mobile_phone)).setText(phone);
        tap(login, R.id.ll_user_agreement);
        tap(login, R.id.btn_next);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** A registered phone with a password goes on to the password login, with the phone and country code. */
    @Test
    public void registeredPhoneOpensPasswordLogin() throws Exception {
        LoginActivity login = openLoginFromMeTab();
        Intent next = enterPhone(login, "13800000000");
        assertEquals(LoginPwdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("mobile_phone"));
        // With no country picked, the default +86 is sent.
        assertEquals("+86", next.getStringExtra("country_code"));
    }

    /** A picked country code goes with the check; an unknown phone goes on to SMS sign-up as a new user. */
    @Test
    public void unknownPhoneWithPickedCountryOpensSignUpAsNewUser() throws Exception {
        LoginActivity login = openLoginFromMeTab();
        tap(login, R.id.tv_area_code);
        // Item 1 of the country dialog is +852; idling the main looper runs the dialog's click
        // handling before the label is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
        Intent next = enterPhone(login, "98765432");
        assertEquals(LoginSetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+852", next.getStringExtra("country_code"));
        assertTrue(next.getBooleanExtra("is_new_user", false));
    }

    /** A registered phone without a password gets an SMS code at once and goes to the set-password screen. */
    @Test
    public void phoneWithoutPasswordGetsSmsAndOpensSetPassword() throws Exception {
        LoginActivity login = openLoginFromMeTab();
        Intent next = enterPhone(login, "13800000003");
        assertEquals(LoginSetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_new_user", false));
        // The code is sent in the background, so the test waits for the server to record it.
        waitFor(() -> server.lastSmsCode("13800000003") != null);
    }

    /** Without the agreement ticked nothing is checked; with it ticked an empty phone is refused. */
    @Test
    public void untickedAgreementOrEmptyPhoneGoesNowhere() throws Exception {
        LoginActivity login = openLoginFromMeTab();
        ((EditText) login.findViewById(R.id.et_mobile_phone)).setText("13800000000");
        tap(login, R.id.btn_next);
        tap(login, R.id.iv_wechat);
        // The pause and the idle give any background check time to start a screen, so the null
        // below means none was started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_mobile_phone)).setText("");
        // The agreement is now ticked, so the empty phone reaches the check and gets the toast at
        // once, read without waiting.
        tap(login, R.id.ll_user_agreement);
        tap(login, R.id.btn_next);
        assertEquals(login.getString(R.string.shoujihaobunengweikong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** WeChat sign-in (through the Umeng stand-in) logs in with the server's own login and closes the screen. */
    @Test
    public void wechatSignInLogsIn() throws Exception {
        LoginActivity login = openLoginFromMeTab();
        tap(login, R.id.ll_user_agreement);
        tap(login, R.id.iv_wechat);
        // The screen finishes after the server login, and the session then holds a real user id.
        waitFor(login::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertTrue(UserSession.getUserId() > 0);
        waitForToast("登录成功");
    }

    /** QQ sign-in first asks for storage permission and goes on once it is granted; a WeChat failure says WeChat is missing. */
    @Test
    public void qqSignInAfterPermissionAndWechatFailure() throws Exception {
        LoginActivity login = openLoginFromMeTab();
        tap(login, R.id.ll_user_agreement);
        // UMShareAPI is set to answer with an error. The finally block puts its default answer
        // back even if the wait fails, so later sign-ins succeed.
        UMShareAPI.setStandInAnswer(UMShareAPI.Answer.ERROR);
        try {
            tap(login, R.id.iv_wechat);
            waitForToast("还没安装微信客户端");
        } finally {
            UMShareAPI.resetStandIn();
        }
        assertFalse(UserSession.isLoggedIn());

        tap(login, R.id.iv_qq);
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric records the request but does not answer it, so the result is delivered by
        // hand with request code 1, which must be the code LoginActivity checks.
        login.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(login::isFinishing);
        assertTrue(UserSession.getUserId() > 0);
    }
}
