/*
 * Tests the screen where the user types a web address. An address with surrounding spaces must
 * open trimmed in WebViewActivity, and a blank address must be refused with a toast. The second
 * step builds WebViewActivity from the intent the first screen started, so it also checks how the
 * extras are passed between the two screens.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebViewAddressInputActivityTest extends AppTestCase {

    /** The host starts the address screen; a typed address opens in a web view. */
    @Test
    public void opensTheTypedAddressInAWebView() throws Exception {
        WebViewAddressInputActivity activity = Robolectric.buildActivity(WebViewAddressInputActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_address)).setText("  http://127.0.0.1/story/1.html ");
        ShareWindowActivityTest.tap(activity.findViewById(R.id.btn_submit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // ShadowWebView records the last URL passed to loadUrl; it must match the typed address
        // with its spaces removed.
        assertEquals("http://127.0.0.1/story/1.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** A blank address is refused with a toast and nothing opens; back closes the screen. */
    @Test
    public void refusesABlankAddress() throws Exception {
        WebViewAddressInputActivity activity = Robolectric.buildActivity(WebViewAddressInputActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_address)).setText("   ");
        ShareWindowActivityTest.tap(activity.findViewById(R.id.btn_submit));
        // The toast may appear only after posted work runs, so the test waits for it instead of
        // reading it straight away.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("url不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing may have been started for the refused address.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShareWindowActivityTest.tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
