/*
 * Drives the story-writing entry points with Robolectric: from the home screen's write tab through
 * AddStoryActivity to the editor, and from an event web page's custom-scheme link straight to the
 * editor. Each step reads the Intent the previous activity started and builds the next activity
 * from it, so the chain depends on the extras each screen puts there. The editor's save is checked
 * on the server through StoryWriteHasHeadActivityTest.newestStory. Two more tests cover a
 * signed-out user and a link that only mentions the scheme.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddStoryActivityTest extends AppTestCase {

    /** The write tab opens AddStoryActivity, whose new-story button opens the editor on an empty story. */
    @Test
    public void writeTabOpensTheEditorForANewStory() throws Exception {
        signIn("13800000001", "alice123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StoryWriteHasHeadActivityTest.click(home.findViewById(R.id.rl_tab_write));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddStoryActivity.class.getName(), next.getComponent().getClassName());

        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class, next).setup().get();
        StoryWriteHasHeadActivityTest.click(add.findViewById(R.id.btn_new_story));
        Intent editor = shadowOf(add).getNextStartedActivity();
        assertEquals(StoryWriteHasHeadActivity.class.getName(), editor.getComponent().getClassName());

        StoryWriteHasHeadActivity write = Robolectric.buildActivity(StoryWriteHasHeadActivity.class, editor).setup().get();
        // The condition is already true, so this waits no longer than waitFor takes before its
        // first check; the title text is read only after that.
        waitFor(() -> true);
        assertEquals(write.getString(R.string.xiayibu), write.tvRight.getText().toString());
    }

    /** An event page's write_new link opens the editor, and the story saved there belongs to that event. */
    @Test
    public void eventPageLinkOpensTheEditorForTheEvent() throws Exception {
        signIn("13800000002", "bob12345");
        // The page URL points at the test server, and the activity reads both the url and the
        // title extras.
        Intent page = new Intent().putExtra("url", server.baseUrl() + "/web/chapter/0").putExtra("title", "Event");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The WebViewClient is called directly with the app-scheme link, as the page would on a
        // tap; discover_id=7 in the link becomes the event_id extra 7 on the editor Intent.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "native_punch_app://write_new?discover_id=7");
        Intent editor = shadowOf(web).getNextStartedActivity();
        assertEquals(StoryWriteHasHeadActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(7, editor.getIntExtra("event_id", 0));

        StoryWriteHasHeadActivity write = Robolectric.buildActivity(StoryWriteHasHeadActivity.class, editor).setup().get();
        StoryWriteHasHeadActivityTest.send(write, "For the contest.");
        // Tapping back is what saves the draft here. The wait lasts until the editor finishes,
        // after which the newest story on the server should carry discover_id 7.
        StoryWriteHasHeadActivityTest.click(write.findViewById(R.id.ll_back));
        waitFor(write::isFinishing);
        assertEquals(7, StoryWriteHasHeadActivityTest.newestStory().get("discover_id").getAsInt());
    }

    /** Writing needs a login: a signed-out user is sent to sign in instead. */
    @Test
    public void signedOutWriteTabAsksForLogin() throws Exception {
        // No signIn comes first, so the write tab meets a signed-out session.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StoryWriteHasHeadActivityTest.click(home.findViewById(R.id.rl_tab_write));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ordinary link that names the app's scheme only in its query loads in the page and opens nothing. */
    @Test
    public void linkNamingTheSchemeInItsQueryLoadsInThePage() {
        Intent page = new Intent().putExtra("url", server.baseUrl() + "/web/chapter/0").putExtra("title", "Event");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The URL holds native_punch_app only inside a query value. False here shows the client
        // matches the scheme itself, not any occurrence of the text, and leaves the load to the
        // WebView.
        assertFalse(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, server.baseUrl() + "/web/chapter/0?from=native_punch_app_share"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
