/*
 * Tests the profile-completion screen against the in-process server: uploading an avatar, setting
 * sex and nickname, skipping the step, and an avatar upload that fails. Robolectric only records
 * the screens an activity starts and does not launch them. For this reason pickAvatar builds each
 * screen from its recorded Intent, answers the gallery and crop steps itself, and uses handBack to
 * pass each result back up the chain. Each test registers its own phone number and signs in first,
 * so the screen has a session user. Checks are made against both the server's copy of the user and
 * UserSession.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.galleryPicture;
import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.QiniuConfig;
import com.torlavan.punch.utils.UserSession;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.net.URL;

public class LoginPerfectDataActivityTest extends AppTestCase {

    /** Opens the photo screen from the given view, picks a gallery picture there and hands the result back. */
    static void pickAvatar(Activity screen, int headId) throws Exception {
        // The gallery picture is read from external storage, so the permission is granted before
        // any screen checks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen, headId);
        // The picker's class is read from the recorded Intent's component, so this helper works
        // for whatever screen the tapped view opens.
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(
                Class.forName(toPicker.getComponent().getClassName()).asSubclass(Activity.class), toPicker).setup().get();
        tap(picker, R.id.btn_photo_select);
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        // This stands in for the gallery's answer: a RESULT_OK Intent that carries the test
        // picture's Uri.
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        ShadowActivity.IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        // The crop step is optional here: if the picker started no further screen, its result goes
        // straight back.
        if (toCrop != null) {
            // uCrop's own screen: the crop keeps the picture as it is and answers with its output Uri.
            Uri in = toCrop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri out = toCrop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            // Copying the input file over the output makes the cropped file the same as the picked
            // one.
            Files.copy(new File(in.getPath()).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(picker).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        }
        // The original request Intent is passed back, so the opener receives the picker's result
        // against the request it made.
        handBack(screen, picker, toPicker);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // drops the photo, gallery and crop screens from the queue of started screens
        }
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void handBack(Activity opener, Activity finished, Intent request) {
        // The assertion makes sure the screen has actually finished, so its result code and Intent
        // are final.
        assertTrue(finished.isFinishing());
        shadowOf(opener).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Returns only the HTTP status of a GET request, which is used to check that an uploaded file
     * can be fetched.
     */
    static int status(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** After sign-up the avatar is uploaded, sex and nickname are set and saved, then HomeActivity opens. */
    @Test
    public void newUserCompletesProfile() throws Exception {
        String token = registerOnServer("13913000011", "secret13");
        signIn("13913000011", "secret13");
        LoginPerfectDataActivity screen = Robolectric.buildActivity(LoginPerfectDataActivity.class).setup().get();
        pickAvatar(screen, R.id.rl_head);
        // The upload runs off the main thread, so the test waits until the screen has stored the
        // address.
        waitFor(() -> screen.avatarUrl != null);
        String key = screen.avatarUrl.replaceFirst("^.*/", "").replaceFirst("#.*$", "");
        // A 200 response from the server's /files/ path shows that the upload stored the file
        // under that key.
        assertEquals(200, status(server.baseUrl() + "/files/" + key));

        // The assertion that sex equals 2 below ties this tap to that value.
        tap(screen, R.id.iv_women);
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("Newcomer");
        tap(screen, R.id.tv_right);
        // Saving the profile is a request, so HomeActivity opens only after its reply arrives.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonObject me = get("/api/v1/user/detail?token=" + token).getAsJsonObject("data");
        assertEquals("Newcomer", me.get("nickname").getAsString());
        assertEquals(2, me.get("sex").getAsInt());
        assertEquals(screen.avatarUrl, me.get("avatar").getAsString());
        assertEquals("Newcomer", UserSession.getNickname());
    }

    /** Nothing set: "finish" goes straight to HomeActivity without a profile request. */
    @Test
    public void skippingSendsNothing() throws Exception {
        String token = registerOnServer("13913000012", "secret13");
        signIn("13913000012", "secret13");
        LoginPerfectDataActivity screen = Robolectric.buildActivity(LoginPerfectDataActivity.class).setup().get();
        tap(screen, R.id.tv_right);
        // With nothing to send there is no request, so HomeActivity has already been started
        // without any waiting.
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The nickname is still the one the server gave at sign-up, which shows that no profile
        // update reached it.
        assertEquals("User0012", get("/api/v1/user/detail?token=" + token).getAsJsonObject("data").get("nickname").getAsString());
        assertNull(screen.avatarUrl);
    }

    /** An avatar upload that fails (the file store can't be reached) says so and keeps no address. */
    @Test
    public void failedAvatarUploadSaysSo() throws Exception {
        registerOnServer("13913000013", "secret13");
        signIn("13913000013", "secret13");
        LoginPerfectDataActivity screen = Robolectric.buildActivity(LoginPerfectDataActivity.class).setup().get();
        // Binding port 0 gets a free port. The socket is closed when the try block ends, so
        // connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(QiniuConfig.UPLOAD_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        pickAvatar(screen, R.id.rl_head);
        // The test waits for the R.string.shangchuanshibai toast, because the failure arrives on
        // another thread.
        waitFor(() -> screen.getString(R.string.shangchuanshibai).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(screen.avatarUrl);
    }
}
