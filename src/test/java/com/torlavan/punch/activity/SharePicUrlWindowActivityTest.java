/*
 * Tests the share window that offers a chapter either as a picture poster with a QR code or as a
 * link. Each test has Alice publish a new chapter, so its share count and the reward start from
 * nothing. Bob then opens it in the reader, taps share, and the window is built from the intent
 * the reader started for a result. Shares are read back through ShareAction.getShares, and the
 * backend is polled for the shared count and Bob's earning. The window's result is handed to the
 * reader by hand.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@Config(qualifiers = "w360dp-h2400dp")
public class SharePicUrlWindowActivityTest extends AppTestCase {

    /**
     * Runs before and after every test, so shares recorded and answers set in one test cannot
     * reach another.
     */
    @Before
    @After
    public void forgetShares() {
        UMShareAPI.resetStandIn();
    }

    /** Alice publishes a new one-chapter story, so no earlier share or reward touches it; returns its chapter id. */
    private static int publishFreshChapter(String name) throws Exception {
        String token = signIn("13800000001", "alice123").getToken();
        JsonObject story = new JsonObject();
        // Story id 0 and draft 0 are what the test uses to publish a new one-chapter story. The
        // chapter_id in the response is the new chapter.
        story.addProperty("story_id", 0);
        story.addProperty("story_name", name);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("draft", 0);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.add("story_info", story);
        body.add("chapter_info", chapter);
        return post("/api/v2/write/story_and_chapter", body).getAsJsonObject("data").get("chapter_id").getAsInt();
    }

    private static int sharedCount(int chapterId) {
        // Reads the shared count without a token. Callers poll it with waitFor, because share
        // reports reach the server asynchronously.
        return get("/api/v1/story/chapter/detail?chapter_id=" + chapterId).getAsJsonObject("data").get("shared_count").getAsInt();
    }

    private static long earning() throws Exception {
        // Returns the earning of whoever is signed in, which is Bob after openReader.
        return get("/api/v1/user/detail?token=" + UserSession.getToken()).getAsJsonObject("data").get("earning").getAsLong();
    }

    private static ShareAction.Share lastShare() {
        // Returns the newest recorded share, and throws if nothing has been shared yet.
        List<ShareAction.Share> shares = ShareAction.getShares();
        return shares.get(shares.size() - 1);
    }

    /** Bob opens the chapter and taps share; returns the reader and the request it made. */
    private static ActivityController<StoryReadActivity> openReader(int chapterId) throws Exception {
        signIn("13800000002", "bob12345");
        Intent intent = new Intent().putExtra("chapter_id", chapterId);
        ActivityController<StoryReadActivity> reader = Robolectric.buildActivity(StoryReadActivity.class, intent).setup();
        // The share window shows and shares the story name, so the test waits until the reader has
        // loaded it.
        waitFor(() -> reader.get().story.getName() != null);
        return reader;
    }

    private static ShadowActivity.IntentForResult tapShare(StoryReadActivity reader) {
        ShareWindowActivityTest.tap(reader.findViewById(R.id.rl_share));
        ShadowActivity.IntentForResult sent = shadowOf(reader).getNextStartedActivityForResult();
        // If the queue runs out before a component-bearing intent appears, sent becomes null and
        // this throws a NullPointerException.
        while (sent.intent.getComponent() == null) {
            // skips the reader's storage permission request, which comes when its content loads
            sent = shadowOf(reader).getNextStartedActivityForResult();
        }
        assertEquals(SharePicUrlWindowActivity.class.getName(), sent.intent.getComponent().getClassName());
        // requestShare is the code under which the reader later receives the window's result.
        assertEquals(StoryReadActivity.requestShare, sent.requestCode);
        return sent;
    }

    /** A reader shares the chapter's poster with its QR code to WeChat, is rewarded, and sees the share counted. */
    @Test
    public void sharesThePosterAndEarnsTheShareReward() throws Exception {
        int chapterId = publishFreshChapter("Poster Story");
        ActivityController<StoryReadActivity> reader = openReader(chapterId);
        long before = earning();
        ShadowActivity.IntentForResult sent = tapShare(reader.get());

        SharePicUrlWindowActivity window = Robolectric.buildActivity(SharePicUrlWindowActivity.class, sent.intent).setup().get();
        ImageView qr = window.findViewById(R.id.iv_qr_code);
        // A 120-pixel bitmap shows that the QR code was drawn from the link instead of the logo
        // placeholder checked in noLinkNoQrCode.
        assertEquals(120, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertEquals("Poster Story", ((TextView) window.findViewById(R.id.tv_story_name)).getText().toString());
        ShareWindowActivityTest.tap(window.findViewById(R.id.iv_wechat));
        waitFor(window::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
        assertEquals(SHARE_MEDIA.WEIXIN, lastShare().platform);
        // The poster goes out as an image recorded with a "bitmap:" prefix.
        assertTrue(lastShare().image.startsWith("bitmap:"));
        // The chapter is new, so exactly one report brings its count to 1.
        waitFor(() -> sharedCount(chapterId) == 1);

        // Returns OK to the reader. The pause and resume that follow make it show the updated
        // share count.
        shadowOf(reader.get()).receiveResult(sent.intent, Activity.RESULT_OK, null);
        reader.pause().resume();
        waitFor(() -> "1".equals(((TextView) reader.get().findViewById(R.id.tv_share_count)).getText().toString()));
        // The share earns 5, measured against the earning read before the share.
        assertEquals(before + 5, earning());
    }

    /** In link mode each platform gets the chapter link (Weibo the text), each share is reported, and copying keeps the window open. */
    @Test
    public void linkModeSharesTheLinkAndReportsEachShare() throws Exception {
        int chapterId = publishFreshChapter("Link Story");
        StoryReadActivity reader = openReader(chapterId).get();
        Intent sent = tapShare(reader).intent;
        // The expected link is the share page with the chapter id and must match exactly.
        String link = "http://app.example/share/?id=" + chapterId;

        SharePicUrlWindowActivity window = Robolectric.buildActivity(SharePicUrlWindowActivity.class, sent).setup().get();
        // ll_share_url switches the window to link mode before a platform is chosen.
        ShareWindowActivityTest.tap(window.findViewById(R.id.ll_share_url));
        ShareWindowActivityTest.tap(window.findViewById(R.id.iv_qq));
        assertEquals(SHARE_MEDIA.QQ, lastShare().platform);
        assertEquals(link, lastShare().url);
        assertEquals("Link Story, a story by Alice", lastShare().title);

        // Each platform is tried in a fresh window built from the same intent.
        window = Robolectric.buildActivity(SharePicUrlWindowActivity.class, sent).setup().get();
        ShareWindowActivityTest.tap(window.findViewById(R.id.ll_share_url));
        ShareWindowActivityTest.tap(window.findViewById(R.id.iv_weibo));
        assertEquals(SHARE_MEDIA.SINA, lastShare().platform);
        // Weibo gets the title and the link joined by ": " as text, instead of a url field.
        assertEquals("Link Story, a story by Alice: " + link, lastShare().text);
        // Both the QQ and the Weibo share are reported, so the count reaches 2.
        waitFor(() -> sharedCount(chapterId) == 2);

        window = Robolectric.buildActivity(SharePicUrlWindowActivity.class, sent).setup().get();
        ShareWindowActivityTest.tap(window.findViewById(R.id.iv_lianjie));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(window.getString(R.string.fuzhilianjiechenggong), ShadowToast.getTextOfLatestToast());
        // Copying the link shows a toast but leaves this window open, unlike ShareWindowActivity,
        // which closes after copying.
        assertFalse(window.isFinishing());
    }

    /** A cancelled share closes the window without a result, and the reader gives no reward. */
    @Test
    public void aCancelledShareEarnsNothing() throws Exception {
        int chapterId = publishFreshChapter("Cancel Story");
        ActivityController<StoryReadActivity> reader = openReader(chapterId);
        long before = earning();
        ShadowActivity.IntentForResult sent = tapShare(reader.get());
        SharePicUrlWindowActivity window = Robolectric.buildActivity(SharePicUrlWindowActivity.class, sent.intent).setup().get();
        // The cancel answer is set before the tap, so the share below ends as cancelled.
        UMShareAPI.setStandInAnswer(UMShareAPI.Answer.CANCEL);
        ShareWindowActivityTest.tap(window.findViewById(R.id.iv_pengyouquan));
        waitFor(window::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(window).getResultCode());

        // Hands the window's own RESULT_CANCELED to the reader, which must then grant no reward.
        shadowOf(reader.get()).receiveResult(sent.intent, shadowOf(window).getResultCode(), null);
        waitFor(() -> true);
        assertEquals(before, earning());
    }

    /** A window opened without a link draws no QR code. */
    @Test
    public void noLinkNoQrCode() {
        // share_type 1 with no link, so the QR view keeps R.mipmap.logo.
        SharePicUrlWindowActivity window = Robolectric.buildActivity(SharePicUrlWindowActivity.class,
                new Intent().putExtra("share_type", 1)).setup().get();
        ImageView qr = window.findViewById(R.id.iv_qr_code);
        assertEquals(R.mipmap.logo, shadowOf(qr.getDrawable()).getCreatedFromResId());
    }
}
