/*
 * Drives StoryReadActivity through chapters held by the test server: tap-by-tap reveal, voice
 * lines, auto-read speeds, the favourite heart, chasing, end-card routing, saved progress and a
 * malformed role colour. open returns the ActivityController, so that tests can end the reader's
 * lifecycle and make it report progress. Server state such as favourites, chasing and history is
 * reset by direct calls before the reader opens, and detail and readSeconds read it back
 * afterwards. The music download service is bound by hand in grantStorageAndServeMusic, because
 * Robolectric runs no bound service.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryReadPeriodEnum;
import com.torlavan.punch.service.DownloadStoryMusicService;
import com.torlavan.punch.utils.AudioPathUtils;
import com.torlavan.punch.utils.StoryAutoReadUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@Config(qualifiers = "w360dp-h2400dp")
public class StoryReadActivityTest extends AppTestCase {

    /**
     * The application supplies strings, cached audio paths and the application shadow used for
     * permissions and binding.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps reveal "The Last Train" line by line with its scene and music, then the end card. */
    @Test
    public void tapsRevealTheChatWithSceneMusicVoiceAndEndCard() throws Exception {
        StoryReadActivity reader = open(20001).get();
        RecyclerView rv = reader.findViewById(R.id.rv);
        // Also waits for the storage permission request, which grantStorageAndServeMusic answers
        // below.
        waitFor(() -> reader.currentPosition == 1 && shadowOf(reader).getLastRequestedPermission() != null);
        String rain = server.baseUrl() + "/files/bgm_rain.wav";
        assertEquals(View.VISIBLE, reader.findViewById(R.id.iv_scene_bg).getVisibility());
        // Before anything is cached, the scene player streams the remote file.
        assertEquals(rain, source(reader.bgMusicPlayer));
        grantStorageAndServeMusic(reader);

        // Seven taps after the first line reach the end. The adapter then holds 8 items and the
        // end card shows the recommended story.
        tap(reader, 7);
        assertTrue(reader.readFinished);
        assertEquals(8, rv.getAdapter().getItemCount());
        TextView next = reader.findViewById(R.id.tv_recommend_story_name);
        assertTrue(next.getText().toString().contains("Platform nine"));

        // The service cached the scene music and the voice line; tapping the voice line plays the copy.
        File voice = AudioPathUtils.getLocalAudioFile(app, server.baseUrl() + "/files/voice_unknown.wav");
        // Both the voice line and the scene music must be cached before the voice tap, so the
        // player picks up the local copy.
        waitFor(() -> voice.exists() && AudioPathUtils.getLocalAudioFile(app, rain).exists());
        // Position 6 holds this chapter's voice line.
        rv.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.rl_parent).performClick();
        // The player's source is the cached file path, not the remote URL.
        assertEquals(voice.getPath(), source(reader.voicePlayer));
        waitFor(() -> reader.voicePlayer.isPlaying());
    }

    /** A voice line tapped a second time stops; tapping a line item while reading shows the progress bar. */
    @Test
    public void tappingAPlayingVoiceLineStopsIt() throws Exception {
        // Chapter 16664: five taps from the first line bring currentPosition to 6, and position 5
        // is a voice line.
        StoryReadActivity reader = open(16664).get();
        waitFor(() -> reader.currentPosition == 1);
        tap(reader, 5);
        RecyclerView rv = reader.findViewById(R.id.rv);
        View voiceLine = rv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rl_parent);
        voiceLine.performClick();
        waitFor(() -> reader.voicePlayer.isPlaying());
        assertEquals(server.baseUrl() + "/files/voice_editor.wav", source(reader.voicePlayer));
        // The progress bar shows while the voice line plays.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tv_progress_bar).getVisibility());
        voiceLine.performClick();
        waitFor(() -> !reader.voicePlayer.isPlaying());
        // Still 6 after two clicks on the voice line: playing and stopping a voice line does not
        // reveal the next one.
        assertEquals(6, reader.currentPosition);
    }

    /** A chapter id the server does not know leaves the reader empty (the detail gates everything). */
    @Test
    public void unknownChapterLoadsNothing() throws Exception {
        StoryReadActivity reader = open(999999).get();
        // Gives the failing detail request time to answer before the tap.
        Thread.sleep(300);
        waitFor(() -> true);
        reader.findViewById(R.id.rl_content).performClick();
        waitFor(() -> true);
        assertEquals(0, reader.currentPosition);
        // The tap reveals nothing and no adapter is ever attached, because nothing loads without
        // the detail.
        assertNull(((RecyclerView) reader.findViewById(R.id.rv)).getAdapter());
    }

    /** The 3x speed is kept, and auto-read then reveals lines without taps. */
    @Test
    public void autoReadRevealsLinesAtTheChosenSpeed() throws Exception {
        StoryReadActivity reader = open(20101).get();
        waitFor(() -> reader.currentPosition == 1);
        // Choosing the speed stores its period at once.
        reader.findViewById(R.id.tv_auto_read_speed_3x).performClick();
        waitFor(() -> true);
        assertEquals(StoryReadPeriodEnum.LEVEL_3X.getPeriod(), StoryAutoReadUtils.getReadPeriod());
        reader.findViewById(R.id.iv_auto_play).performClick();
        // Set synchronously by the click; the first line then follows without any tap.
        assertTrue(reader.autoReading);
        waitFor(() -> reader.currentPosition == 2);
        assertTrue(reader.autoReading);
    }

    /** Auto-read plays a voice line by itself and carries on to the end once it has finished. */
    @Test
    public void autoReadPlaysVoiceLinesAndCarriesOn() throws Exception {
        StoryReadActivity reader = open(20201).get();
        waitFor(() -> reader.currentPosition == 1);
        // Two taps first, then auto-read at 3x takes over from there.
        tap(reader, 2);
        reader.findViewById(R.id.tv_auto_read_speed_3x).performClick();
        waitFor(() -> true);
        reader.findViewById(R.id.iv_auto_play).performClick();
        waitFor(() -> reader.voicePlayer.isPlaying());
        assertEquals(server.baseUrl() + "/files/voice_signal.wav", source(reader.voicePlayer));
        // Moves the main looper's clock on by two seconds so that the delayed reveals scheduled
        // after the voice line run. Reaching the end then turns auto-read off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> reader.readFinished);
        assertFalse(reader.autoReading);
    }

    /** Auto-read shows an image line full screen, to close by itself. */
    @Test
    public void autoReadOpensImagesFullScreen() throws Exception {
        StoryReadActivity reader = open(16664).get();
        waitFor(() -> reader.currentPosition == 1);
        tap(reader, 2);
        reader.findViewById(R.id.iv_auto_play).performClick();
        // (the reader's storage permission request is started for result too)
        waitFor(() -> shadowOf(reader).peekNextStartedActivityForResult().intent.getComponent() != null);
        Intent picture = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(ShowPicActivity.class.getName(), picture.getComponent().getClassName());
        // The picture URL must match exactly, including its suffix.
        assertEquals(server.baseUrl() + "/files/guide_screen.png#480|640", picture.getStringExtra("pic_url"));
        assertTrue(picture.getBooleanExtra(ShowPicActivity.AUTO_CLOSE_KEY, false));
    }

    /** Speeds are remembered across readers; a long press starts auto-read, a tap on a line stops it. */
    @Test
    public void speedIsRememberedAndTapStopsAutoRead() throws Exception {
        StoryReadActivity first = open(20101).get();
        // A fresh run starts at the 1x period.
        assertEquals(StoryReadPeriodEnum.LEVEL_1X.getPeriod(), StoryAutoReadUtils.getReadPeriod());
        first.findViewById(R.id.tv_auto_read_speed_2x).performClick();
        waitFor(() -> true);
        // A second reader picks up the 2x period and marks the 2x button with the selected
        // background.
        StoryReadActivity reader = open(20101).get();
        assertEquals(StoryReadPeriodEnum.LEVEL_2X.getPeriod(), StoryAutoReadUtils.getReadPeriod());
        assertEquals(R.drawable.shape_story_read_speed_btn_selected_bg,
                shadowOf(reader.findViewById(R.id.tv_auto_read_speed_2x).getBackground()).getCreatedFromResId());
        waitFor(() -> reader.currentPosition == 1);
        // A long press on the content starts auto-read synchronously.
        reader.findViewById(R.id.rl_content).performLongClick();
        assertTrue(reader.autoReading);
        RecyclerView rv = reader.findViewById(R.id.rv);
        // Tapping a line stops auto-read and hides the auto-read bar.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_parent).performClick();
        waitFor(() -> true);
        assertFalse(reader.autoReading);
        assertEquals(View.GONE, reader.findViewById(R.id.ll_auto_read).getVisibility());
    }

    /** The heart adds the chapter to the reader's favourites and takes it out again. */
    @Test
    public void favouriteAndUnfavourite() throws Exception {
        String token = signIn("13800000001", "alice123").getToken();
        // Removes this account's favourite first, so fav_count counts only the others.
        call("DELETE", "/api/v1/user/story/favorite?chapter_id=20002&token=" + token);
        int others = detail(20002, token).get("fav_count").getAsInt();
        StoryReadActivity reader = open(20002).get();
        waitFor(() -> reader.currentPosition == 1);
        // Lets the resume replies land first, so they cannot overwrite the count after the click.
        settle();
        TextView count = reader.findViewById(R.id.tv_fav_count);
        assertEquals("" + others, count.getText().toString());
        reader.findViewById(R.id.rl_favorite).performClick();
        // With 4 others, for example, the label goes to "5" after the first click and back to "4"
        // after the second.
        waitFor(() -> ("" + (others + 1)).equals(count.getText().toString()));
        assertEquals(1, detail(20002, token).get("is_fav").getAsInt());
        reader.findViewById(R.id.rl_favorite).performClick();
        waitFor(() -> ("" + others).equals(count.getText().toString()));
        assertEquals(0, detail(20002, token).get("is_fav").getAsInt());
    }

    /** Logged out, the heart opens the login screen. */
    @Test
    public void favouriteNeedsLogin() throws Exception {
        StoryReadActivity reader = open(20002).get();
        waitFor(() -> reader.currentPosition == 1);
        reader.findViewById(R.id.rl_favorite).performClick();
        // No session: the heart starts the login screen instead of calling the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    /** The end card of a free chapter opens the next chapter in the reader. */
    @Test
    public void endCardOpensTheNextChapter() throws Exception {
        StoryReadActivity reader = readToEnd(20002);
        // 20002 is the last chapter of its story, so the card recommends another story.
        reader.findViewById(R.id.tv_recommend_story_name).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        // The recommended story's chapter opens in a new reader, and this reader finishes.
        assertTrue(next.getIntExtra("chapter_id", 0) > 0);
        assertTrue(reader.isFinishing());
    }

    /** A paid chapter not bought opens the buy dialog; once bought it opens the reader. */
    @Test
    public void endCardOfAPaidStoryAsksToBuyUntilBought() throws Exception {
        // Chapter 20201 is paid; the end card points to chapter 20202 of story 103.
        StoryReadActivity reader = readToEnd(20201);
        reader.findViewById(R.id.tv_recommend_story_name).performClick();
        Intent buy = shadowOf(reader).getNextStartedActivity();
        assertEquals(StoryBuyDialogActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(20202, buy.getIntExtra("chapter_id", 0));
        assertEquals(103, buy.getIntExtra("story_id", 0));
        // The reader stays open behind the buy dialog.
        assertTrue(!reader.isFinishing());
        // The guest's progress report is refused (401), which logs out whoever is signed in when it lands.
        waitForRequests();

        String token = signIn("13800000001", "alice123").getToken();
        JsonObject order = new JsonObject();
        order.addProperty("story_id", 103);
        order.addProperty("token", token);
        // Buys the story through the API; code 0 is the success answer.
        assertEquals(0, post("/api/v2/story/buy", order).get("code").getAsInt());
        StoryReadActivity buyer = readToEnd(20201);
        buyer.findViewById(R.id.tv_recommend_story_name).performClick();
        Intent read = shadowOf(buyer).getNextStartedActivity();
        assertEquals(StoryReadActivity.class.getName(), read.getComponent().getClassName());
        // Once bought, the same card opens the reader on chapter 20202 directly.
        assertEquals(20202, read.getIntExtra("chapter_id", 0));
    }

    /** The popup's chase entry follows the story's updates and a second tap stops following. */
    @Test
    public void chaseAndStopChasingTheStory() throws Exception {
        String token = signIn("13800000002", "bob12345").getToken();
        // Clears any chasing state first, so the first tap always turns chasing on.
        call("POST", "/api/v2/user/chasing?action=del&story_id=102&token=" + token);
        StoryReadActivity reader = open(20101).get();
        waitFor(() -> reader.currentPosition == 1);
        settle();
        // Opens the more menu before each tap on its popup entry.
        reader.findViewById(R.id.iv_more).performClick();
        reader.popupView.findViewById(R.id.ll_zhuifan).performClick();
        waitFor(() -> app.getString(R.string.zhuifanchenggong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail(20101, token).get("chasing").getAsBoolean());
        reader.findViewById(R.id.iv_more).performClick();
        reader.popupView.findViewById(R.id.ll_zhuifan).performClick();
        waitFor(() -> app.getString(R.string.yiquxiaozhuifan).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail(20101, token).get("chasing").getAsBoolean());
    }

    /** Logged out, chasing opens the login screen. */
    @Test
    public void chasingNeedsLogin() throws Exception {
        StoryReadActivity reader = open(20101).get();
        waitFor(() -> reader.currentPosition == 1);
        // No session: the popup's entry opens the login screen.
        reader.popupView.findViewById(R.id.ll_zhuifan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the reader saves the place and the reading time; the next visit resumes there. */
    @Test
    public void progressIsSavedAndTheNextVisitResumesThere() throws Exception {
        String token = signIn("13800000001", "alice123").getToken();
        // Resets the saved place to 0, so the place read later comes only from this visit.
        call("POST", "/api/v1/user/story/history?chapter_id=20001&place=0&percent=0&token=" + token);
        long before = readSeconds(token);
        ActivityController<StoryReadActivity> controller = open(20001);
        StoryReadActivity reader = controller.get();
        waitFor(() -> reader.currentPosition == 1);
        tap(reader, 2);
        controller.pause().stop().destroy();
        waitFor(() -> detail(20001, token).get("place").getAsInt() == 3);
        waitFor(() -> readSeconds(token) > before);

        StoryReadActivity again = open(20001).get();
        waitFor(() -> again.currentPosition == 3);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** A finished chapter is saved as place 3 (all its lines) and reopens at the end card. */
    @Test
    public void finishedChapterReopensAtTheEndCard() throws Exception {
        String token = signIn("13800000001", "alice123").getToken();
        call("POST", "/api/v1/user/story/history?chapter_id=20002&place=0&percent=0&token=" + token);
        ActivityController<StoryReadActivity> controller = open(20002);
        readToEnd(controller.get());
        // Stopping alone, without destroy, is enough for the place to be reported.
        controller.pause().stop();
        waitFor(() -> detail(20002, token).get("place").getAsInt() == 3);
        StoryReadActivity again = open(20002).get();
        waitFor(() -> again.readFinished);
        // The end card's bottom bar is visible on reopening.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_bottom).getVisibility());
    }

    private static String source(MediaPlayer player) {
        // Reads the dataSource field of the player shadow's data source by reflection, so it works
        // for both remote URLs and cached file paths.
        return ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
    }

    /** A role whose colour is not a hex colour reads with the default name colour instead of closing the reader. */
    @Test
    public void aRoleColourThatIsNoHexColourStillReads() throws Exception {
        JsonObject role = new JsonObject();
        role.addProperty("name", "Kai");
        // Five hex digits, so the colour fits neither the 6- nor the 8-digit hex form.
        role.addProperty("color", "#12345");
        role.addProperty("position", 0);
        JsonObject line = new JsonObject();
        line.addProperty("type", 0);
        line.addProperty("content", "Hi.");
        line.addProperty("name", "Kai");
        JsonObject scene = new JsonObject();
        scene.add("content_list", new JsonArray());
        scene.getAsJsonArray("content_list").add(line);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("draft", 0);
        chapter.add("role", new JsonArray());
        chapter.getAsJsonArray("role").add(role);
        chapter.add("bg_list", new JsonArray());
        chapter.getAsJsonArray("bg_list").add(scene);
        JsonObject story = new JsonObject();
        story.addProperty("story_id", 0);
        story.addProperty("story_name", "Colours");
        JsonObject body = new JsonObject();
        body.addProperty("token", signIn("13800000001", "alice123").getToken());
        body.add("story_info", story);
        body.add("chapter_info", chapter);
        // Saves the one-line chapter with that role as a new story and takes the new chapter's id.
        int chapterId = post("/api/v2/write/story_and_chapter", body).getAsJsonObject("data").get("chapter_id").getAsInt();

        StoryReadActivity reader = open(chapterId).get();
        waitFor(() -> reader.currentPosition == 1);
        RecyclerView rv = reader.findViewById(R.id.rv);
        // The line renders its text, so the reader neither closed nor failed on the colour.
        assertEquals("Hi.", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    private ActivityController<StoryReadActivity> open(int chapterId) {
        Intent intent = new Intent(app, StoryReadActivity.class).putExtra("chapter_id", chapterId);
        // setup runs create, start and resume. The controller is returned so tests can pause, stop
        // or destroy the reader later.
        return Robolectric.buildActivity(StoryReadActivity.class, intent).setup();
    }

    /** Lets the requests the reader sent on resume (detail, comments) answer, so they don't land mid-test. */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        waitFor(() -> true);
    }

    private void tap(StoryReadActivity reader, int times) throws InterruptedException {
        // Gives the main looper a pass after each tap, so each reveal completes before the next
        // tap.
        for (int i = 0; i < times; i++) {
            reader.findViewById(R.id.rl_content).performClick();
            waitFor(() -> true);
        }
    }

    private StoryReadActivity readToEnd(int chapterId) throws InterruptedException {
        return readToEnd(open(chapterId).get());
    }

    private StoryReadActivity readToEnd(StoryReadActivity reader) throws InterruptedException {
        waitFor(() -> reader.currentPosition == 1);
        // Taps at most 20 times, stopping as soon as the chapter is finished.
        for (int i = 0; i < 20 && !reader.readFinished; i++) {
            tap(reader, 1);
        }
        assertTrue(reader.readFinished);
        // The end card needs the recommendation, which is fetched beside the contents.
        waitFor(() -> reader.recommendedStory != null);
        return reader;
    }

    private JsonObject detail(int chapterId, String token) {
        // Fetches the chapter detail for that token; tests read is_fav, fav_count, chasing and
        // place from it.
        return call("GET", "/api/v1/story/chapter/detail?chapter_id=" + chapterId + "&token=" + token).getAsJsonObject("data");
    }

    private long readSeconds(String token) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("chapter_id", 20001);
        // A duration of 0 adds no time, so the reply's total is the stored reading time as it
        // stands.
        body.addProperty("duration", 0);
        try {
            return post("/api/v1/story/chapter/reader/duration", body).getAsJsonObject("data").get("total").getAsLong();
        } catch (Exception e) {
            // Rethrown unchecked, so readSeconds can be called inside waitFor's lambda.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user grants the storage permission the reader asked for. Robolectric runs no bound service,
     * so, as the system would, the service gets the reader's bind intent in onBind before the reader's
     * connection receives the binder.
     */
    private void grantStorageAndServeMusic(StoryReadActivity reader) {
        DownloadStoryMusicService service = Robolectric.setupService(DownloadStoryMusicService.class);
        // The binder is registered first, so the reader's bindService call after the grant
        // receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadStoryMusicService.class), service.onBind(new Intent()));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by calling the reader directly with request code 1.
        reader.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The reader's own bind intent, taken from the application shadow, is handed to the
        // service.
        service.onBind(shadowOf(app).getNextStartedService());
    }
}
