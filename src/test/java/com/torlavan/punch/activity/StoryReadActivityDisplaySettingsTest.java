/*
 * Checks the reader's night mode and scene-music switch. Both settings are stored through
 * StoryReadBgModeUtils and StoryReadSceneModeUtils, so a second reader opened within the same test
 * starts with them. The background is read from the bottom bar's ColorDrawable, and the music
 * state from the reader's player. Mode 1 and mode 2 are checked as day and night, and as music on
 * and off.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.StoryReadBgModeUtils;
import com.torlavan.punch.utils.StoryReadSceneModeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The reader's night mode and scene-music switch. */
public class StoryReadActivityDisplaySettingsTest extends AppTestCase {

    private static StoryReadActivity open(int chapterId) throws Exception {
        StoryReadActivity reader = Robolectric.buildActivity(StoryReadActivity.class, new Intent().putExtra("chapter_id", chapterId)).setup().get();
        // Returns once the first line is shown, so the reader's settings have been applied.
        waitFor(() -> reader.currentPosition == 1);
        return reader;
    }

    private static int background(StoryReadActivity reader) {
        // Assumes the bottom bar's background is a ColorDrawable; any other drawable would fail
        // the cast.
        return ((ColorDrawable) reader.findViewById(R.id.ll_bottom).getBackground()).getColor();
    }

    /** The night-mode button darkens the page and is remembered; the "more" menu switches back to day. */
    @Test
    public void nightModeTogglesAndIsRemembered() throws Exception {
        StoryReadActivity reader = open(20002);
        int day = reader.getResources().getColor(R.color.story_reading_bottom_bg_day);
        assertEquals(day, background(reader));
        reader.findViewById(R.id.iv_night_mode).performClick();
        waitFor(() -> true);
        // Night is stored as mode 2; the day option in the menu stores 1.
        assertEquals(2, StoryReadBgModeUtils.getBgMode());
        assertEquals(reader.getResources().getColor(R.color.story_reading_bottom_bg_night), background(reader));

        // A second reader in the same test opens already dark, which shows that the mode was saved
        // rather than only applied to the screen.
        StoryReadActivity next = open(20002);
        assertEquals(reader.getResources().getColor(R.color.story_reading_bottom_bg_night), background(next));
        next.findViewById(R.id.iv_more).performClick();
        waitFor(() -> next.moreMenu.isShowing());
        next.moreMenu.getContentView().findViewById(R.id.ll_light_mode).performClick();
        // Checked right after the click, with no pass in between: choosing the option closes the
        // menu synchronously.
        assertFalse(next.moreMenu.isShowing());
        assertEquals(1, StoryReadBgModeUtils.getBgMode());
        assertEquals(day, background(next));
    }

    /** The music button stops the scene music and starts it again; while off, new scenes stay silent. */
    @Test
    public void sceneMusicSwitchesOffAndOn() throws Exception {
        StoryReadActivity reader = open(20001);
        // Chapter 20001 has scene music, which is already playing when the reader opens.
        assertTrue(reader.bgMusicPlayer.isPlaying());
        reader.findViewById(R.id.iv_scene_bg_music_play_mode).performClick();
        waitFor(() -> true);
        // Off is stored as mode 2 and on as 1.
        assertEquals(2, StoryReadSceneModeUtils.getSceneBgMusicMode());
        assertFalse(reader.bgMusicPlayer.isPlaying());

        // A new reader opened while the mode is 2 must not start its scene music.
        StoryReadActivity silent = open(20001);
        assertFalse(silent.bgMusicPlayer.isPlaying());

        // The first reader is switched back on, not the silent one.
        reader.findViewById(R.id.iv_scene_bg_music_play_mode).performClick();
        waitFor(() -> true);
        assertEquals(1, StoryReadSceneModeUtils.getSceneBgMusicMode());
        assertTrue(reader.bgMusicPlayer.isPlaying());
    }
}
