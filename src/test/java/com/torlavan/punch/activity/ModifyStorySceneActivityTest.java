/*
 * Tests the scene editor: choosing a background from the two-level picture library and music from
 * AudioLibraryActivity, committing a scene, rejecting a scene that has no background, and retrying
 * a failed page of the audio library. Each screen the editor starts is built by hand from its
 * recorded Intent, and returnResult hands each finished screen's result back to its opener.
 * Results are passed back innermost first, so each opener has its child's answer before its own
 * result is read.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.click;
import static com.torlavan.punch.activity.StoryWriteHasHeadPublishActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryWriteScene;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyStorySceneActivityTest extends AppTestCase {

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Intent started, Activity finished) {
        // The request Intent that started the screen is reused, so the caller matches the result
        // to that request.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A new scene gets a background from the scene picture library and music from the audio library. */
    @Test
    public void addsASceneWithLibraryPictureAndMusic() throws Exception {
        signIn("13800000002", "bob12345");
        // Opens a new story in the story editor, and the scene list is opened from there.
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        click(editor.findViewById(R.id.iv_open_scene));
        row(editor.rv_scene, 1).findViewById(R.id.rl_parent).performClick();
        Intent sceneIntent = shadowOf(editor).getNextStartedActivity();
        ModifyStorySceneActivity scene = Robolectric.buildActivity(ModifyStorySceneActivity.class, sceneIntent).setup().get();

        click(scene.ivPic);
        Intent classesIntent = shadowOf(scene).getNextStartedActivity();
        assertEquals(1, classesIntent.getIntExtra("picturelibrary_type", 0));
        PictureLibraryClassListActivity classes = Robolectric.buildActivity(PictureLibraryClassListActivity.class, classesIntent).setup().get();
        // The class and picture lists load over the network, so each waits for its first rows
        // before a row is tapped.
        waitFor(() -> classes.rv.getAdapter().getItemCount() > 0);
        row(classes.rv, 0).findViewById(R.id.rl_parent).performClick();
        Intent picsIntent = shadowOf(classes).getNextStartedActivity();
        PictureLibraryPicListActivity pics = Robolectric.buildActivity(PictureLibraryPicListActivity.class, picsIntent).setup().get();
        waitFor(() -> pics.rv.getAdapter().getItemCount() > 0);
        row(pics.rv, 0).findViewById(R.id.rl_parent).performClick();
        // The picture list answers the class list first, and only then does the class list's
        // result go back to the scene screen.
        returnResult(classes, picsIntent, pics);
        returnResult(scene, classesIntent, classes);

        click(scene.llAddMusic);
        Intent audioIntent = shadowOf(scene).getNextStartedActivity();
        AudioLibraryActivity audios = Robolectric.buildActivity(AudioLibraryActivity.class, audioIntent).setup().get();
        waitFor(() -> audios.adapter.getItemCount() > 0);
        // Tapping row 0 runs AudioLibraryActivity's item click, which puts the track in the result
        // under EXTRA_AUDIO_LIBRARY_AUDIO and finishes the screen.
        row(audios.rv, 0).findViewById(R.id.rl_parent).performClick();
        returnResult(scene, audioIntent, audios);
        // The scene screen shows the name of the track it received, here the first track the
        // server lists.
        assertEquals("Rain-Punch", scene.tvMusicName.getText().toString());

        click(scene.findViewById(R.id.btn_commit));
        returnResult(editor, sceneIntent, scene);
        // The committed scene is added to the editor's scene list, which then has 3 rows.
        assertEquals(3, editor.rv_scene.getAdapter().getItemCount());
        StoryWriteScene added = (StoryWriteScene) shadowOf(scene).getResultIntent().getSerializableExtra("storyWriteScene");
        // Only the ends of the URLs are checked, because they start with the server's base URL.
        assertTrue(added.getPic_url(), added.getPic_url().endsWith("/files/lib_scene_1.png"));
        assertTrue(added.getBg_audio_url(), added.getBg_audio_url().endsWith("/files/bgm_rain.wav"));
    }

    /**
     * The audio library's next page that fails to load (network down) doesn't stop the next scroll to
     * the end from asking for it again.
     */
    @Test
    public void theAudioLibraryAsksAgainAfterAFailedPage() throws Exception {
        AudioLibraryActivity audios = Robolectric.buildActivity(AudioLibraryActivity.class).setup().get();
        waitFor(() -> audios.adapter.getItemCount() > 0);
        // The first swipe asks for page 2 and fails. waitForRequests lets that failure land, which
        // clears isLoading. The toast is then reset, so a toast after the second swipe proves that
        // a new request was made.
        offline(() -> {
            swipeUp(audios.rv);
            waitForRequests();
            ShadowToast.reset();
            swipeUp(audios.rv);
        });
        assertEquals(audios.getString(R.string.wangluozhongduanqingjianchanindewangluozhuangtai), ShadowToast.getTextOfLatestToast());
    }

    /** A scene without a background picture is not accepted. */
    @Test
    public void aSceneNeedsABackground() throws Exception {
        signIn("13800000002", "bob12345");
        // An empty Intent opens the screen with no scene, so there is no background picture.
        ModifyStorySceneActivity scene = Robolectric.buildActivity(ModifyStorySceneActivity.class, new Intent()).setup().get();
        click(scene.findViewById(R.id.btn_commit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(scene.getString(R.string.qingxiantianjiabeijingtu), ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the user can still add a background.
        assertTrue(!scene.isFinishing());
    }
}
