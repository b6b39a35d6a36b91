/*
 * Exercises the settings screen. It covers opening the screen from the me tab, measuring and
 * clearing the cache, storing the auto-read speed, the rows that open other screens, and logout.
 * Taps go through HomeActivityTest.tap, and each check of a launched screen takes the next started
 * intent from the activity shadow, in launch order. The cache test writes a file before building
 * settings, because the size label already shows a nonzero value right after setup.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryReadPeriodEnum;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.StoryAutoReadUtils;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingActivityTest extends AppTestCase {

    /**
     * Taps the view and returns the class name of the activity it started. If the tap started
     * nothing, this throws a NullPointerException.
     */
    private static String opened(SettingActivity activity, int id) {
        HomeActivityTest.tap(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** From the me tab's settings icon, the cache size shows and clearing it empties the cache. */
    @Test
    public void settingsFromMeTabClearTheCache() throws Exception {
        signIn("13800000001", "alice123");
        LanguageHelper.saveLanguage("zh");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityTest.tap(home.findViewById(R.id.rl_tab_me));
        // The tab switch is a fragment transaction. Running it now, before the next tap, lets the
        // me tab's settings icon be found.
        home.getSupportFragmentManager().executePendingTransactions();
        HomeActivityTest.tap(home.findViewById(R.id.iv_set));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());

        File cached = new File(home.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 4096 zero bytes, enough to move the size label off "0K".
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertNotEquals("0K", size.getText().toString());

        HomeActivityTest.tap(settings.findViewById(R.id.rl_clear));
        // Clearing updates the label and deletes the file at once. The toast comes later, so the
        // test waits for it.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Nothing left: a second tap only says so.
        ShadowToast.reset();
        // The toasts were reset just before, so the wait below can only be satisfied by the toast
        // from this second tap.
        HomeActivityTest.tap(settings.findViewById(R.id.rl_clear));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.meiyoukeyiqinglidehuancunwenjianle), ShadowToast.getTextOfLatestToast());
    }

    /** The chosen auto-read speed is stored and highlighted when settings open again. */
    @Test
    public void readSpeedIsStoredAndShownAgain() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HomeActivityTest.tap(settings.findViewById(R.id.tv_period_3x));
        // The 3x button stores LEVEL_3X's period through StoryAutoReadUtils.
        assertEquals(StoryReadPeriodEnum.LEVEL_3X.getPeriod(), StoryAutoReadUtils.getReadPeriod());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new instance reads the stored speed on setup and colors the matching button. A
        // background that is not a ColorDrawable fails the cast.
        int selected = again.getResources().getColor(R.color.bg_story_read_period_selected);
        assertEquals(selected, ((ColorDrawable) again.findViewById(R.id.tv_period_3x).getBackground()).getColor());
    }

    /** The rows open their screens; the profile row asks for a login when logged out; logout returns to home tab 1. */
    @Test
    public void rowsOpenTheirScreensAndLogoutReturnsHome() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Nobody is signed in yet, so the profile row goes to login.
        assertEquals(LoginActivity.class.getName(), opened(settings, R.id.rl_user_info));
        assertEquals(SelectLanguageActivity.class.getName(), opened(settings, R.id.rl_select_language));
        assertEquals(DeliveryAddressManageActivity.class.getName(), opened(settings, R.id.rl_address_manager));
        HomeActivityTest.tap(settings.findViewById(R.id.rl_user_agreement));
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link carries the app language, expected to be "en" here because this test
        // saves no language.
        assertTrue(agreement.getStringExtra("url").endsWith("?lang=en"));
        assertEquals(WebViewActivity.class.getName(), opened(settings, R.id.rl_yinsibaohuzhiyin));

        signIn("13800000001", "alice123");
        // Settings stays open across the signIn, and the profile row now opens UserInfoActivity
        // instead of login.
        assertEquals(UserInfoActivity.class.getName(), opened(settings, R.id.rl_user_info));
        HomeActivityTest.tap(settings.findViewById(R.id.rl_logout));
        assertFalse(UserSession.isLoggedIn());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of 0 makes a missing tab extra fail the comparison with 1.
        assertEquals(1, home.getIntExtra(HomeActivity.EXTRA_TAB, 0));
    }
}
