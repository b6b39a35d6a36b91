/*
 * Tests StoryWriteHasHeadActivity against the test server. The tests cover typing lines, saving a
 * draft on back or preview, reopening a draft, refusing an empty story and adding photo and voice
 * lines. The static helpers are also used by StoryReadPreviewActivityTest. openNewStory() grants
 * permissions and builds an editor from an empty Intent, send() types a line and clicks btnSend,
 * and click() re-enables clicks first. newestStory(), chapters() and chapterInfo() read the write
 * API with UserSession's token, so they must run after signIn.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryWriteContentHasHead;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.widget.AudioRecordButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class StoryWriteHasHeadActivityTest extends AppTestCase {

    /** Clicks like a user: ButterKnife drops a click while its re-enable post waits on the main looper. */
    static void click(View view) throws Exception {
        // Without enableClicks, two clicks in a row, such as two sends, would lose the second.
        enableClicks();
        view.performClick();
    }

    /** The signed-in author's newest story, as the write tab's list gets it. */
    static JsonObject newestStory() throws Exception {
        return get("/api/v2/write/story_list?page=1&token=" + UserSession.getToken())
                .getAsJsonObject("data").getAsJsonArray("story_list").get(0).getAsJsonObject();
    }

    /** The chapters of a story, with the editor's copy of each chapter's scenes. */
    static JsonArray chapters(int storyId) throws Exception {
        return get("/api/v2/write/chapter_list?story_id=" + storyId + "&token=" + UserSession.getToken())
                .getAsJsonObject("data").getAsJsonArray("chapter_list");
    }

    static JsonObject chapterInfo(int chapterId) throws Exception {
        return get("/api/v2/write/chapter?chapter_id=" + chapterId + "&token=" + UserSession.getToken())
                .getAsJsonObject("data").getAsJsonObject("chapter_info");
    }

    static StoryWriteHasHeadActivity openNewStory() throws Exception {
        // Storage and audio permissions are granted before the activity is built; the photo and
        // recording tests reuse this helper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // An empty Intent carries no chapter_id, which opens a new story, unlike
        // reopensASavedDraft, which passes one.
        StoryWriteHasHeadActivity activity = Robolectric.buildActivity(StoryWriteHasHeadActivity.class, new Intent()).setup().get();
        // The always-true wait is called only so that work queued during start-up finishes before
        // the test goes on.
        waitFor(() -> true);
        return activity;
    }

    static void send(StoryWriteHasHeadActivity activity, String text) throws Exception {
        activity.etContent.setText(text);
        click(activity.btnSend);
    }

    /** A narration line typed into a new story is kept as a draft on the server when the author leaves. */
    @Test
    public void backSavesTheTypedLinesAsADraft() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity activity = openNewStory();
        send(activity, "It was raining.");
        // A line of spaces only is refused, so the adapter still holds one line.
        send(activity, "   ");
        assertEquals(1, activity.contentAdapter.getItemCount());
        // "It was raining." has 15 characters when spaces and the full stop are counted, and the
        // count shows exactly that.
        assertEquals("15", activity.tv_content_word_count.getText().toString());

        click(activity.findViewById(R.id.ll_back));
        // Waiting for isFinishing lets the back handling complete before the server is queried.
        waitFor(activity::isFinishing);
        int storyId = newestStory().get("story_id").getAsInt();
        JsonObject chapter = chapters(storyId).get(0).getAsJsonObject();
        assertEquals(4, chapter.get("status").getAsInt());
        // The typed line is the first entry of the first scene: bg_list holds the scenes and each
        // content_list holds that scene's lines.
        JsonObject line = chapterInfo(chapter.get("chapter_id").getAsInt()).getAsJsonArray("bg_list").get(0).getAsJsonObject()
                .getAsJsonArray("content_list").get(0).getAsJsonObject();
        assertEquals("It was raining.", line.get("content").getAsString());
    }

    /** A draft saved for the preview is the one the back button saves again, not a second story. */
    @Test
    public void previewThenBackKeepsOneDraft() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity activity = openNewStory();
        send(activity, "First line.");
        click(activity.findViewById(R.id.tv_yulan));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The save for the preview has already created the story, so its id is taken before the
        // second line is typed.
        int storyId = newestStory().get("story_id").getAsInt();
        send(activity, "Second line.");
        click(activity.findViewById(R.id.ll_back));
        waitFor(activity::isFinishing);
        // The same story id and a single chapter show that back updated the preview's draft rather
        // than creating a second story.
        assertEquals(storyId, newestStory().get("story_id").getAsInt());
        JsonArray chapters = chapters(storyId);
        assertEquals(1, chapters.size());
        // Two lines in the first scene: the one saved for the preview and the one typed after it.
        assertEquals(2, chapterInfo(chapters.get(0).getAsJsonObject().get("chapter_id").getAsInt()).getAsJsonArray("bg_list")
                .get(0).getAsJsonObject().getAsJsonArray("content_list").size());
    }

    /** A saved draft opens again in the editor with its lines and its protagonist. */
    @Test
    public void reopensASavedDraft() throws Exception {
        signIn("13800000002", "bob12345");
        // The body holds a story name, draft set to 1, one role and one scene whose single line is
        // spoken by that role at position 1.
        JsonObject body = new Gson().fromJson("{\"story_info\":{\"story_name\":\"Draft\"},\"chapter_info\":{\"draft\":1,"
                + "\"role\":[{\"name\":\"Mia\",\"avatar\":\"http://cdn.example/mia\",\"position\":1}],"
                + "\"bg_list\":[{\"bg_img\":\"http://images.example/writeDefaultImg.png\",\"content_list\":"
                + "[{\"type\":0,\"content\":\"Hi.\",\"name\":\"Mia\",\"position\":1}]}]}}", JsonObject.class);
        // On this endpoint the token goes in the JSON body, not the query string.
        body.addProperty("token", UserSession.getToken());
        int chapterId = post("/api/v2/write/story_and_chapter", body).getAsJsonObject("data").get("chapter_id").getAsInt();

        StoryWriteHasHeadActivity activity = Robolectric.buildActivity(StoryWriteHasHeadActivity.class,
                new Intent().putExtra("chapter_id", chapterId)).setup().get();
        // The draft loads asynchronously; one item in the adapter means its single line has
        // arrived.
        waitFor(() -> activity.contentAdapter.getItemCount() == 1);
        assertEquals("Mia", activity.tvProtagonistName.getText().toString());
        // "Hi." has 3 characters, counted the same way as the typed line above.
        assertEquals("3", activity.tv_content_word_count.getText().toString());
    }

    /** An empty story can neither move on to publishing nor be previewed. */
    @Test
    public void anEmptyStoryIsRefused() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity activity = openNewStory();
        // With no lines, tvRight shows the prompt and starts no activity.
        click(activity.tvRight);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.gushineirongbunengweikong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A picked photo is uploaded and added as an image line. */
    @Test
    public void aPhotoBecomesAnImageLine() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity activity = openNewStory();
        click(activity.ivUploadPic);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The result comes back as SelectPhotoActivity would send it, with outputFile pointing at
        // a PNG written into the cache directory.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("outputFile", PictureLibraryClassListActivityTest.png(activity.getCacheDir())));
        waitFor(() -> activity.contentAdapter.getItemCount() == 1);
        StoryWriteContentHasHead line = activity.contentAdapter.getContents().get(0);
        // content_type 1 is an image line, and its content is the uploaded URL rather than the
        // local file.
        assertEquals(1, line.getContent_type());
        assertTrue(line.getContent(), line.getContent().startsWith("http://images.cdn.example/"));
    }

    /** Holding the record button and letting go uploads the recording and adds it as a voice line. */
    @Test
    public void aRecordingBecomesAVoiceLine() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity activity = openNewStory();
        click(activity.ivVoice);
        assertEquals(View.VISIBLE, activity.btn_record_voice.getVisibility());
        long t = SystemClock.uptimeMillis();
        // The down event starts the recording and sets the button's recordFile, which is read by
        // reflection because the field is not accessible.
        activity.btn_record_voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The microphone's output: what the recorder would have written into its file.
        Field recordFile = AudioRecordButton.class.getDeclaredField("recordFile");
        recordFile.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) recordFile.get(activity.btn_record_voice))) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The real sleep and the up event stamped t+2500 both make the hold last 2.5 seconds,
        // whichever clock the button measures it by.
        SystemClock.sleep(2500);
        activity.btn_record_voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> activity.contentAdapter.getItemCount() == 1);
        StoryWriteContentHasHead line = activity.contentAdapter.getContents().get(0);
        // content_type 2 is a voice line; its content ends with the #2 suffix that this hold
        // produces.
        assertEquals(2, line.getContent_type());
        assertTrue(line.getContent(), line.getContent().endsWith("#2"));
    }
}
