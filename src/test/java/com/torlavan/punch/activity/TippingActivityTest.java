/*
 * Tests the tipping screen against a shadowed payment API. The amount typed in yuan becomes an
 * order, and the payment request the app hands to the API is captured. Its prepay id is then
 * confirmed on the test server, and the tipper's reward list is checked. ShadowWXApi.sent is
 * static and outlives each test, so it is emptied before every one.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunchCoinBuyActivityTest.ShadowWXApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = ShadowWXApi.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class TippingActivityTest extends AppTestCase {

    /** Bob's free first chapter of "Signal from Kepler". */
    private static final int CHAPTER = 20201;

    @Before
    public void setUp() {
        // Without this, a request left from an earlier test would make the checks below pass or
        // fail wrongly.
        ShadowWXApi.sent.clear();
    }

    /** The reader's tip button opens this screen with the chapter id. */
    private static TippingActivity openTipping() {
        return Robolectric.buildActivity(TippingActivity.class, new Intent().putExtra("chapter_id", CHAPTER)).setup().get();
    }

    private static void tip(TippingActivity tipping, String yuan, String message) {
        ((EditText) tipping.findViewById(R.id.et_money)).setText(yuan);
        ((EditText) tipping.findViewById(R.id.et_msg)).setText(message);
        tipping.findViewById(R.id.btn_commit).performClick();
    }

    /** A tip of 5 yuan with a message becomes a WeChat order of 500 fen; once paid, the author has the tip. */
    @Test
    public void tipBecomesAWeChatOrderForTheAuthor() throws Exception {
        signInNewUser();
        TippingActivity tipping = openTipping();
        tip(tipping, "5", "Great chapter");
        waitFor(() -> !ShadowWXApi.sent.isEmpty());
        // The captured request's prepayId names the server order; confirming it turns the order
        // into a paid tip.
        PayReq pay = (PayReq) ShadowWXApi.sent.get(0);

        assertTrue(server.confirmPayment(pay.prepayId));
        JsonArray sent = get("/api/v2/mine/reward/list?page=1&limit=10&token=" + UserSession.getToken()).getAsJsonArray("data");
        assertEquals(1, sent.size());
        JsonObject record = sent.get(0).getAsJsonObject();
        // The "5" yuan typed arrives on the server as 500 fen.
        assertEquals(500, record.get("amount").getAsInt());
        assertEquals("Great chapter", record.get("message").getAsString());
        assertEquals("Bob", record.get("author").getAsString());
    }

    /** An empty or zero amount is refused on the screen and no order is made. */
    @Test
    public void emptyOrZeroAmountIsRefused() throws Exception {
        signInNewUser();
        TippingActivity tipping = openTipping();
        for (String amount : new String[]{"", "0"}) {
            // Each round needs a toast of its own, because the first round's toast would otherwise
            // end the second wait at once.
            ShadowToast.reset();
            tip(tipping, amount, "hi");
            waitFor(() -> tipping.getString(R.string.dashangjinebunengweiling).equals(ShadowToast.getTextOfLatestToast()));
        }
        // Waits for any delayed work to post, then runs the main looper, so a late payment request
        // would land in sent before the check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowWXApi.sent.isEmpty());
    }
}
