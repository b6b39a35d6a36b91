/*
 * Tests HomeActivity's bottom tabs and what happens around them: which fragment fills
 * R.id.content, which tabs send a signed-out user to LoginActivity, and the tab extra. It also
 * covers the two-press back exit, the restart when the server's language differs from the saved
 * one, and the unread mark on the message tab. Fragment changes are committed on the main thread
 * later, so helpers run pending transactions before reading the shown fragment. The saved language
 * matters to every signed-in test here, because a mismatch with the server starts a new
 * HomeActivity.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.fragment.CategoryFragment;
import com.torlavan.punch.fragment.HomeFragment;
import com.torlavan.punch.fragment.MessageFragment;
import com.torlavan.punch.fragment.MyFragment;
import com.torlavan.punch.utils.LanguageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class HomeActivityTest extends AppTestCase {

    private static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Fragment transactions commit later, so they are run here before the caller reads shown().
     */
    private static void click(HomeActivity activity, int id) {
        tap(activity.findViewById(id));
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** A signed-in user moves through the tabs, the write tab opens the editor, and back twice leaves. */
    @Test
    public void movesBetweenTabsAndLeavesOnSecondBack() throws Exception {
        signIn("13800000001", "alice123");
        // The server keeps zh for this account, so saving zh keeps home from restarting mid-test;
        // serverLanguageRestartsHomeInThatLanguage shows the other case.
        LanguageHelper.saveLanguage("zh");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        click(activity, R.id.rl_tab_discovery);
        assertTrue(shown(activity) instanceof CategoryFragment);
        click(activity, R.id.rl_tab_message);
        assertTrue(shown(activity) instanceof MessageFragment);
        click(activity, R.id.rl_tab_me);
        assertTrue(shown(activity) instanceof MyFragment);
        click(activity, R.id.rl_tab_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        click(activity, R.id.rl_tab_write);
        assertEquals(AddStoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the press-again toast and leaves the activity running.
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.zaianyicituichuchengxu), ShadowToast.getTextOfLatestToast());
        SecurityManager previous = System.getSecurityManager();
        // The second back calls System.exit, which would stop the test run. checkExit turns the
        // exit into an exception, and the empty checkPermission lets every other check pass,
        // including putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.dispatchKeyEvent(back);
        } catch (SecurityException exit) {
            // The message shows that an exit with status 0 was asked for.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The manager is restored in finally so later tests run without it.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }

    /** The message and me tabs need a login: logged out, the login screen opens and the tab stays. */
    @Test
    public void messageAndMeTabsAskForLoginWhenLoggedOut() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(activity, R.id.rl_tab_message);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.rl_tab_me);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both refused tabs leave the home fragment showing.
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    /** The tab extra picks the tab on resume. */
    @Test
    public void tabExtraOpensThatTab() {
        // Tab 2 opens the category fragment.
        Intent intent = new Intent().putExtra(HomeActivity.EXTRA_TAB, 2);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(activity) instanceof CategoryFragment);
    }

    /** When the server keeps another language than the saved one, it is saved and home restarts. */
    @Test
    public void serverLanguageRestartsHomeInThatLanguage() throws Exception {
        signIn("13800000001", "alice123");
        LanguageHelper.saveLanguage("en");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "zh".equals(LanguageHelper.getLanguage()));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly these two, so the restarted home replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    /** Home shows the message tab's unread mark on resume while messages are unread, and drops it once they are read. */
    @Test
    public void unreadMarkFollowsTheServerCountOnResume() throws Exception {
        JsonObject follow = new JsonObject();
        // The first account follows user 3 before the second signs in. The second signIn leaves
        // its session active, so home loads that account's unread count.
        follow.addProperty("token", signIn("13800000001", "alice123").getToken());
        follow.addProperty("target_id", 3);
        post("/api/v1/user/follow", follow);
        JsonObject read = new JsonObject();
        read.addProperty("token", signIn("13800000002", "bob12345").getToken());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View mark = controller.get().findViewById(R.id.iv_message_unread);
        waitFor(() -> mark.getVisibility() == View.VISIBLE);
        post("/api/v1/message/readed", read);
        // The mark is refreshed on resume, so pausing and resuming after marking messages read
        // should hide it.
        controller.pause().resume();
        waitFor(() -> mark.getVisibility() == View.GONE);
    }
}
