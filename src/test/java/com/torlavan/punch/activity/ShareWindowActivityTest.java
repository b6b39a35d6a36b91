/*
 * Tests the plain share window, opened from a chapter's menu or from a web page whose share button
 * is on. openShareWindow checks that the opener started ShareWindowActivity and builds it from
 * that same intent, so the link, title, description and picture are handed over as they would be
 * for real. A platform tap goes to the share library, and lastShare reads what it recorded. The
 * answer set on UMShareAPI decides whether the share succeeds, fails or is cancelled, and that
 * decides whether the window closes.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShareWindowActivityTest extends AppTestCase {

    /**
     * Runs around every test, so recorded shares and a set answer never carry over into the next
     * test.
     */
    @Before
    @After
    public void forgetShares() {
        UMShareAPI.resetStandIn();
    }

    /**
     * Returns the most recent share, and throws if nothing was shared yet.
     */
    private static ShareAction.Share lastShare() {
        List<ShareAction.Share> shares = ShareAction.getShares();
        return shares.get(shares.size() - 1);
    }

    /** Opens the share window the way its opener asked for it. */
    private static ShareWindowActivity openShareWindow(Intent next) {
        // Fails early if the opener started some other screen.
        assertEquals(ShareWindowActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareWindowActivity.class, next).setup().get();
    }

    /** The author shares a chapter from its menu to WeChat; the window closes once the share went out. */
    @Test
    public void sharesAChapterFromItsMenuToWeChat() throws Exception {
        signIn("13800000001", "alice123");
        // The menu needs the chapter, its status and index, and the story name used in the share
        // title.
        Intent menuIntent = new Intent().putExtra("chapter_id", 20001).putExtra("status", 1)
                .putExtra("index", 1).putExtra("story_name", "The Last Train");
        UserStoryOperDialogActivity menu = Robolectric.buildActivity(UserStoryOperDialogActivity.class, menuIntent).setup().get();
        tap(menu.findViewById(R.id.rl_publish_share));
        ShareWindowActivity window = openShareWindow(shadowOf(menu).getNextStartedActivity());

        tap(window.findViewById(R.id.iv_wechat));
        waitFor(window::isFinishing);
        ShareAction.Share share = lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        // The shared URL is the chapter's share link with shared=1 added.
        assertEquals("http://app.storyshare.example/share/?id=20001&shared=1", share.url);
        assertEquals("The Last Train, a story by Alice", share.title);
        assertEquals("Read this chat story on Punch", share.description);
    }

    /** A web page with sharing on hands its link, title and picture to the window; Weibo gets text and picture. */
    @Test
    public void sharesAWebPageToEachPlatformAndCopiesItsLink() throws Exception {
        Intent page = new Intent().putExtra("url", "http://127.0.0.1/event.html").putExtra("title", "Summer event")
                .putExtra("is_show_share", true).putExtra("share_image_url", "http://127.0.0.1/event.png")
                .putExtra("share_description", "Write a story this summer");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // iv_right is the page's share button, shown because is_show_share is true.
        tap(web.findViewById(R.id.iv_right));
        Intent next = shadowOf(web).getNextStartedActivity();

        ShareWindowActivity window = openShareWindow(next);
        tap(window.findViewById(R.id.iv_weibo));
        ShareAction.Share weibo = lastShare();
        assertEquals(SHARE_MEDIA.SINA, weibo.platform);
        // Weibo gets the title and the page URL separated by a space as text, and the share
        // picture as a "url:" image.
        assertEquals("Summer event http://127.0.0.1/event.html", weibo.text);
        assertEquals("url:http://127.0.0.1/event.png", weibo.image);

        window = openShareWindow(next);
        tap(window.findViewById(R.id.iv_pengyouquan));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, lastShare().platform);
        // WeChat Moments uses the page picture as its thumbnail and the page description.
        assertEquals("url:http://127.0.0.1/event.png", lastShare().thumb);
        assertEquals("Write a story this summer", lastShare().description);

        window = openShareWindow(next);
        tap(window.findViewById(R.id.iv_qq));
        assertEquals(SHARE_MEDIA.QQ, lastShare().platform);
        assertEquals("http://127.0.0.1/event.html", lastShare().url);
        // QQ uses the app logo as its thumbnail, not the page picture.
        assertEquals("res:" + R.mipmap.logo, lastShare().thumb);

        window = openShareWindow(next);
        tap(window.findViewById(R.id.iv_lianjie));
        ClipboardManager clipboard = (ClipboardManager) window.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the page URL on the clipboard, shows a toast and closes the window.
        assertEquals("http://127.0.0.1/event.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(window.getString(R.string.fuzhilianjiechenggong), ShadowToast.getTextOfLatestToast());
        assertTrue(window.isFinishing());
    }

    /** A page without sharing hides the share button and opens nothing. */
    @Test
    public void aPageWithoutSharingOffersNoShare() {
        Intent page = new Intent().putExtra("url", "http://127.0.0.1/rules.html").putExtra("title", "Rules");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        View share = web.findViewById(R.id.iv_right);
        // The button is hidden because is_show_share is absent, and the tap below must start
        // nothing.
        assertEquals(View.GONE, share.getVisibility());
        tap(share);
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** A failed share keeps the window open for another platform; a cancelled one closes it. */
    @Test
    public void aFailedShareKeepsTheWindowOpenAndACancelClosesIt() throws Exception {
        // Built directly with only a URL and title_wechat, without an opener.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/a.html").putExtra("title_wechat", "A");
        ShareWindowActivity window = Robolectric.buildActivity(ShareWindowActivity.class, intent).setup().get();
        UMShareAPI.setStandInAnswer(UMShareAPI.Answer.ERROR);
        tap(window.findViewById(R.id.iv_wechat));
        // Even with an error answer the share is recorded once, and the window stays open for
        // another try.
        waitFor(() -> ShareAction.getShares().size() == 1);
        assertFalse(window.isFinishing());

        UMShareAPI.setStandInAnswer(UMShareAPI.Answer.CANCEL);
        // A second, cancelled share on the same window closes it.
        tap(window.findViewById(R.id.iv_wechat));
        waitFor(window::isFinishing);
    }
}
