/*
 * Tests the profile screen, which asks for storage when it opens and loads the signed-in user. The
 * tests edit and save the profile, bind and unbind social accounts, and check that forbidden input
 * is refused. Every outcome is checked against the user detail from the server, whose oauth_info
 * holds one key per bound account. openLoaded grants storage before building the screen, so only
 * the last test goes through the permission request itself.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static com.torlavan.punch.activity.LoginActivityTest.signInSocial;
import static com.torlavan.punch.activity.LoginActivityTest.waitForToast;
import static com.torlavan.punch.activity.LoginPerfectDataActivityTest.pickAvatar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserInfoActivityTest extends AppTestCase {

    /** Opens the profile screen (storage already granted, as it asks for it on open) and waits for the user to load. */
    static UserInfoActivity openLoaded() throws Exception {
        // Granted before the screen is built, because the screen requests the permission while it
        // is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The user loads in the background, and the screen's fields are only filled in once it is
        // set.
        waitFor(() -> screen.user != null);
        return screen;
    }

    /** A picked and cropped avatar is uploaded and saved, then nickname, sign and sex are saved and the screen closes. */
    @Test
    public void editsProfileWithUploadedAvatar() throws Exception {
        String token = registerOnServer("13913000021", "secret13");
        signIn("13913000021", "secret13");
        UserInfoActivity screen = openLoaded();
        pickAvatar(screen, R.id.iv_head);
        // The avatar counts as saved once the uploaded address appears both on the screen and in
        // the session.
        waitFor(() -> screen.avatarUrl != null && screen.avatarUrl.equals(UserSession.getAvatar()));

        ((EditText) screen.findViewById(R.id.et_nickname)).setText("Edited13");
        ((EditText) screen.findViewById(R.id.et_sign)).setText("A new sign");
        // Tapping ll_men is expected to store sex 1 on the server.
        tap(screen, R.id.ll_men);
        tap(screen, R.id.tv_right);
        // The server is read only after the screen has closed, since closing follows the save.
        waitFor(screen::isFinishing);
        JsonObject me = get("/api/v1/user/detail?token=" + token).getAsJsonObject("data");
        assertEquals("Edited13", me.get("nickname").getAsString());
        assertEquals("A new sign", me.get("sign").getAsString());
        assertEquals(1, me.get("sex").getAsInt());
        assertEquals(screen.avatarUrl, me.get("avatar").getAsString());
    }

    /** A blank nickname is refused and nothing is saved. */
    @Test
    public void blankNicknameIsRefused() throws Exception {
        signIn("13800000002", "bob12345");
        UserInfoActivity screen = openLoaded();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(" ");
        tap(screen, R.id.tv_right);
        waitForToast(screen.getString(R.string.nichengbunengweikong));
        assertFalse(screen.isFinishing());
    }

    /** Weibo is bound through the Umeng stand-in, shows its nickname, and is unbound after confirming. */
    @Test
    public void bindsAndUnbindsWeibo() throws Exception {
        String token = registerOnServer("13913000022", "secret13");
        signIn("13913000022", "secret13");
        UserInfoActivity screen = openLoaded();
        TextView weibo = screen.findViewById(R.id.tv_weibo_nickname);
        // An unbound account shows the qubangding text in place of a nickname.
        assertEquals(screen.getString(R.string.qubangding), weibo.getText().toString());

        tap(screen, R.id.ll_bind_weibo);
        // After binding, the account's nickname replaces that text, and the server records the
        // binding.
        waitFor(() -> "Weibo user".equals(weibo.getText().toString()));
        assertBound(token, true);

        // On a bound account the same row asks for confirmation first, and only the positive
        // button unbinds.
        tap(screen, R.id.ll_bind_weibo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.getString(R.string.qubangding).equals(weibo.getText().toString()));
        assertBound(token, false);
    }

    private static void assertBound(String token, boolean bound) throws Exception {
        // Fetches the user detail on every call, so each check sees the server's state after the
        // action.
        assertEquals(bound, get("/api/v1/user/detail?token=" + token).getAsJsonObject("data").getAsJsonObject("oauth_info").has("weibo"));
    }

    /** Binding a social account needs a bound phone first. */
    @Test
    public void socialBindingNeedsPhone() throws Exception {
        // This social sign-in yields an account with no bound phone.
        String token = signInSocial("jobs13-no-phone");
        UserInfoActivity screen = openLoaded();
        tap(screen, R.id.ll_bind_qq);
        waitForToast(screen.getString(R.string.qingxianbangdingshoujihaohouzaijinxingbangdinghuojiebangcaozuo));
        // After the refusal, the server's oauth_info has no qq key.
        assertFalse(get("/api/v1/user/detail?token=" + token).getAsJsonObject("data").getAsJsonObject("oauth_info").has("qq"));
    }

    /** Granting the storage that the screen asks for on opening binds no QQ account. */
    @Test
    public void grantingStorageOnOpeningBindsNoQq() throws Exception {
        String token = registerOnServer("13913000023", "secret13");
        signIn("13913000023", "secret13");
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> screen.user != null);
        // Reads the permissions the screen asked for, grants them, and replays the result with the
        // same request code, as the framework would after the user agreed.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets any request started by the permission result finish, so the check below would see a
        // binding made in response to it.
        waitForRequests();
        assertFalse(get("/api/v1/user/detail?token=" + token).getAsJsonObject("data").getAsJsonObject("oauth_info").has("qq"));
    }
}
