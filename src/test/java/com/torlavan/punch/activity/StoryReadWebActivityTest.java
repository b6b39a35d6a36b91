/*
 * Runs StoryReadWebActivity against the test server. The tests cover loading a chapter page into
 * the WebView, passing the login token in the user agent, favouriting, the last-page hook and
 * chasing the story. Every test opens the reader through open(), which sets only the chapter id
 * extra. Server state is checked through detail(), which reads the chapter detail as a given token
 * sees it. The reader sends requests when it resumes. Tests that click soon after opening call
 * settle() first, so those late replies cannot overwrite the state they then assert.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StoryReadWebActivityTest extends AppTestCase {

    /** The web chapter loads in the WebView with the reader's token, and is recorded as read. */
    @Test
    public void webChapterLoadsWithTokenAndIsRecordedAsRead() throws Exception {
        String token = signIn("13800000001", "alice123").getToken();
        StoryReadWebActivity reader = open(20301).get();
        WebView web = reader.findViewById(R.id.webview);
        // The wait accepts only an http address, so any earlier non-http load is passed over
        // before the full URL is compared.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("http"));
        // The first load carries client=app in its query; the reload after login in the next test
        // has no query.
        assertEquals(server.baseUrl() + "/web/chapter/20301?client=app", shadowOf(web).getLastLoadedUrl());
        // The token sits between the #from=native_Android; marker and the closing #.
        assertTrue(web.getSettings().getUserAgentString().endsWith("#from=native_Android;token=" + token + "#"));
        assertEquals("Alice", ((TextView) reader.findViewById(R.id.tv_author_nickname)).getText().toString());
        // The progress report is sent asynchronously, so the test polls until place reaches 100.
        waitFor(() -> detail(20301, token).get("place").getAsInt() == 100);
    }

    /** Read logged out, the page reloads with the token once the reader has logged in. */
    @Test
    public void pageReloadsWithTokenAfterLogin() throws Exception {
        ActivityController<StoryReadWebActivity> controller = open(20301);
        WebView web = controller.get().findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("http"));
        // When logged out, the marker is followed directly by the closing # with no token segment.
        assertTrue(web.getSettings().getUserAgentString().endsWith("#from=native_Android;#"));
        // Pausing, signing in and resuming repeats a return from the login screen; the resume is
        // what refreshes the user agent and reloads the page.
        controller.pause();
        String token = signIn("13800000001", "alice123").getToken();
        controller.resume();
        assertTrue(web.getSettings().getUserAgentString().endsWith("#from=native_Android;token=" + token + "#"));
        assertEquals(server.baseUrl() + "/web/chapter/20301", shadowOf(web).getLastLoadedUrl());
    }

    /** The heart favourites the web chapter and takes it back. */
    @Test
    public void favouriteAndUnfavourite() throws Exception {
        String token = signIn("13800000002", "bob12345").getToken();
        // Removing this account's favourite first means others counts only other readers. The two
        // clicks then move the count from others to others+1 and back, for example 3 to 4 to 3.
        call("DELETE", "/api/v1/user/story/favorite?chapter_id=20302&token=" + token);
        int others = detail(20302, token).get("fav_count").getAsInt();
        StoryReadWebActivity reader = open(20302).get();
        TextView count = reader.findViewById(R.id.tv_fav_count);
        // A click made before the chapter and its contents arrive would act on an empty or
        // different story.
        waitFor(() -> reader.story.getChapterId() == 20302 && reader.contents != null && !reader.contents.isEmpty());
        settle();
        reader.findViewById(R.id.rl_favorite).performClick();
        waitFor(() -> ("" + (others + 1)).equals(count.getText().toString()));
        assertEquals(1, detail(20302, token).get("is_fav").getAsInt());
        reader.findViewById(R.id.rl_favorite).performClick();
        waitFor(() -> ("" + others).equals(count.getText().toString()));
        assertEquals(0, detail(20302, token).get("is_fav").getAsInt());
    }

    /** The page's last-page link shows the next chapter, which opens in the web reader. */
    @Test
    public void lastPageShowsTheNextChapter() throws Exception {
        StoryReadWebActivity reader = open(20301).get();
        WebView web = reader.findViewById(R.id.webview);
        TextView next = reader.findViewById(R.id.tv_recommend_story_name);
        waitFor(() -> next.getText().toString().contains("Second letter"));
        // The next chapter's name is filled in early but stays hidden until the page reports that
        // it reached its last page.
        assertEquals(View.GONE, next.getVisibility());
        // The WebViewClient is called directly with the custom-scheme URL; returning true shows
        // the reader handled it instead of letting the WebView navigate.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "native_punch_app://last_page"));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(StoryReadWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(20302, intent.getIntExtra("chapter_id", 0));
        // The reader finishes itself, so the next chapter replaces it on the back stack.
        assertTrue(reader.isFinishing());
    }

    /** Chasing from the web reader's popup; logged out it opens the login screen instead. */
    @Test
    public void chaseTheStoryFromThePopup() throws Exception {
        StoryReadWebActivity guest = open(20301).get();
        guest.moreView.findViewById(R.id.ll_zhuifan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // The guest's progress report is refused (401), which logs out whoever is signed in when it lands.
        waitForRequests();

        String token = signIn("13800000002", "bob12345").getToken();
        // Removing the chase first lets the first click add it and the second take it away,
        // whatever earlier runs left behind.
        call("POST", "/api/v2/user/chasing?action=del&story_id=104&token=" + token);
        StoryReadWebActivity reader = open(20301).get();
        // Waiting for the story id makes sure the popup acts on the loaded story rather than an
        // empty one.
        waitFor(() -> reader.story.getId() == 104);
        settle();
        reader.moreView.findViewById(R.id.ll_zhuifan).performClick();
        waitFor(() -> reader.getString(R.string.zhuifanchenggong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail(20301, token).get("chasing").getAsBoolean());
        reader.moreView.findViewById(R.id.ll_zhuifan).performClick();
        waitFor(() -> reader.getString(R.string.yiquxiaozhuifan).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail(20301, token).get("chasing").getAsBoolean());
    }

    /** Lets the requests the reader sent on resume (detail, comments) answer, so they don't land mid-test. */
    private static void settle() throws InterruptedException {
        // The fixed sleep lets replies already in flight arrive; the always-true waitFor is called
        // only so that queued work gets delivered.
        Thread.sleep(300);
        waitFor(() -> true);
    }

    private ActivityController<StoryReadWebActivity> open(int chapterId) {
        Intent intent = new Intent().putExtra(StoryReadWebActivity.CHAPTER_ID_KEY, chapterId);
        return Robolectric.buildActivity(StoryReadWebActivity.class, intent).setup();
    }

    private static JsonObject detail(int chapterId, String token) {
        // The token goes in the query, so fields such as is_fav, chasing and place are reported
        // for that account.
        return call("GET", "/api/v1/story/chapter/detail?chapter_id=" + chapterId + "&token=" + token).getAsJsonObject("data");
    }
}
