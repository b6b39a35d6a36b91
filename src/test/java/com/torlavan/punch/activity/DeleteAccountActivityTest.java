/*
 * Covers the two ways a session ends from the account screens: deleting the account, which needs
 * the user agreement ticked first, and logging out in the settings. Both end on a HomeActivity
 * Intent with tab 1 and a signed-out UserSession. Account deletion is also confirmed on the
 * server, by waiting until the deleted phone and password no longer log in.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.LoginActivityTest.registerOnServer;
import static com.torlavan.punch.activity.LoginActivityTest.serverAcceptsPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeleteAccountActivityTest extends AppTestCase {

    /** With the agreement ticked the account is deleted on the server, the session ends and the home tab opens. */
    @Test
    public void deletesAccountFromProfileScreen() throws Exception {
        // A fresh account is registered for this test, so the deletion removes only that account.
        registerOnServer("13913000061", "secret13");
        signIn("13913000061", "secret13");
        UserInfoActivity info = UserInfoActivityTest.openLoaded();
        tap(info, R.id.ll_delete_account);
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();

        // Without the agreement ticked the delete button does nothing: no screen starts and the
        // session stays.
        tap(screen, R.id.btn_account_del);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(UserSession.isLoggedIn());

        tap(screen, R.id.ll_user_agreement);
        tap(screen, R.id.btn_account_del);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("tab", 0));
        // The session ends at once, while the server deletion can land later, so the server is
        // polled below.
        assertFalse(UserSession.isLoggedIn());
        waitFor(() -> {
            try {
                // serverAcceptsPassword declares Exception, which the lambda rethrows unchecked.
                return !serverAcceptsPassword("13913000061", "secret13");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Logging out in the settings ends the session and opens the home tab. */
    @Test
    public void logsOutFromSettings() throws Exception {
        signIn("13800000002", "bob12345");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.rl_logout);
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("tab", 0));
        assertFalse(UserSession.isLoggedIn());
    }
}
