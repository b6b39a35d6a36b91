/*
 * Checks the language picker end to end. The user reaches it from settings and chooses French, and
 * the test sees the choice land on the backend, in LanguageHelper and in a restarted home screen.
 * It also checks that choosing the language already in use changes nothing. The first test sets
 * the server language back to "zh" in a finally block, so a failure midway does not leave French
 * in place for later tests.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivityTest extends AppTestCase {

    /**
     * Reads data.lang from the signed-in user's details. It needs an earlier signIn so that
     * UserSession holds a token.
     */
    private static String serverLanguage() throws Exception {
        return get("/api/v2/user/details?token=" + UserSession.getToken()).getAsJsonObject("data").get("lang").getAsString();
    }

    /**
     * Walks the view tree depth first and records the text of every TextView, including subclasses
     * such as Button. Leaf views that are not TextViews are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Choosing French from settings stores it on the server and here, and home restarts reading in it. */
    @Test
    public void choosingFrenchStoresItAndRestartsHomeInIt() throws Exception {
        signIn("13800000002", "bob12345");
        // Starting from "zh" makes the zh tick visible and makes choosing French a real change.
        LanguageHelper.saveLanguage("zh");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.rl_select_language));
        // The settings row starts the picker, and building the picker from that intent repeats the
        // way settings opens it.
        Intent open = shadowOf(settings).getNextStartedActivity();
        SelectLanguageActivity languages = Robolectric.buildActivity(SelectLanguageActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, languages.findViewById(R.id.iv_chosen_zh).getVisibility());
        try {
            tap(languages.findViewById(R.id.rl_fr));
            // The switch finishes asynchronously, so the test waits for the stored language before
            // asking the server.
            waitFor(() -> "fr".equals(LanguageHelper.getLanguage()));
            assertEquals("fr", serverLanguage());
            Intent home = shadowOf(languages).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // Compared with equals, so any extra flag fails. The new home must replace the whole
            // task.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
            assertEquals(View.GONE, languages.findViewById(R.id.iv_chosen_zh).getVisibility());
            HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            List<String> texts = new ArrayList<>();
            collectTexts(restarted.getWindow().getDecorView(), texts);
            // Passing texts.toString() as the message prints every collected text when a French
            // label is missing.
            assertTrue(texts.toString(), texts.containsAll(List.of("Lire", "Suivies", "Populaires", "Sélection")));
            assertFalse(texts.toString(), texts.contains("Hottest"));
        } finally {
            // Runs even when an assertion fails, putting the account back to "zh" on the server.
            JsonObject reset = new JsonObject();
            reset.addProperty("token", UserSession.getToken());
            reset.addProperty("lang", "zh");
            post("/api/v2/user/language", reset);
        }
    }

    /** Choosing the language already in use sends nothing and restarts nothing. */
    @Test
    public void choosingTheCurrentLanguageDoesNothing() throws Exception {
        LanguageHelper.saveLanguage("fr");
        SelectLanguageActivity languages = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, languages.findViewById(R.id.iv_chosen_fr).getVisibility());
        tap(languages.findViewById(R.id.rl_fr));
        // Nothing should happen, so there is no condition to wait for. A fixed pause instead gives
        // any background work time to run before the checks.
        Thread.sleep(200);
        tap(languages.findViewById(R.id.iv_back));
        // Neither the tap on French nor the back button may start an activity, so home is not
        // restarted.
        assertNull(shadowOf(languages).getNextStartedActivity());
        assertEquals("fr", LanguageHelper.getLanguage());
    }
}
