/*
 * Tests buying coins through WeChat pay without the WeChat app. A Robolectric shadow replaces
 * WXAPIFactory.createWXAPI with a proxy that records every request and answers false or null.
 * Coins are credited only when the test server confirms a prepay id, which giveCoins and the test
 * do directly. The test blanks the balance field before each reload so a fresh value can be told
 * from a stale one, and drives the activity lifecycle by hand to trigger those reloads.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The factory lies outside the Android SDK, so its class is listed in instrumentedPackages for the
 * shadow to apply.
 */
@Config(shadows = PunchCoinBuyActivityTest.ShadowWXApi.class,
        instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class PunchCoinBuyActivityTest extends AppTestCase {

    /** Stands in for the WeChat app: keeps the requests handed to it (no WeChat here, so nothing gets paid). */
    @Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
    public static class ShadowWXApi {
        public static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // Every IWXAPI call lands in this handler, and only sendReq has its request recorded.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) {
                            sent.add((BaseReq) args[0]);
                        }
                        return method.getReturnType() == boolean.class ? false : null;
                    });
        }
    }

    /** Tops up the session user through a WeChat order the test itself confirms. */
    static void giveCoins(int amount) throws Exception {
        // Creates a WeChat order for the amount, then confirms its prepay id on the server,
        // crediting the coins with no screen involved.
        JsonObject order = get("/api/v2/payment/order?by=wechat&amount=" + amount + "&token=" + UserSession.getToken());
        assertTrue(server.confirmPayment(order.getAsJsonObject("data").get("prepayid").getAsString()));
    }

    @Before
    public void forgetPayRequests() {
        ShadowWXApi.sent.clear();
    }

    /** From the "me" tab, a top-up makes a WeChat order; the balance grows only once the payment is confirmed. */
    @Test
    public void topUpCreditsCoinsOnlyAfterThePaymentIsConfirmed() throws Exception {
        signInNewUser();
        giveCoins(5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_tab_me).performClick();
        waitFor(() -> home.findViewById(R.id.rl_puncoin) != null);
        home.findViewById(R.id.rl_puncoin).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PunchCoinBuyActivity.class.getName(), next.getComponent().getClassName());

        // Only created, not started, so the two balance requests can be let through one at a time,
        // as described below.
        ActivityController<PunchCoinBuyActivity> controller = Robolectric.buildActivity(PunchCoinBuyActivity.class, next).create();
        TextView balance = controller.get().findViewById(R.id.tv_ticket);
        // Both balance requests (create, then resume) are let answer one after the other: each one's
        // loading dialog closes whichever loading dialog shows, cancelling that request.
        balance.setText("");
        waitFor(() -> balance.getText().toString().equals("5"));
        balance.setText("");
        controller.start().resume().visible();
        waitFor(() -> balance.getText().toString().equals("5"));
        // The home screen's coin count must show the same 5.
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_puncoin)).getText().toString().equals("5"));

        // Tapping the 10 option must hand a PayReq with a non-empty prepay id and signature to the
        // recording proxy.
        controller.get().findViewById(R.id.rl_option_amount_10).performClick();
        waitFor(() -> !ShadowWXApi.sent.isEmpty());
        PayReq pay = (PayReq) ShadowWXApi.sent.get(0);
        assertFalse(pay.prepayId.isEmpty());
        assertFalse(pay.sign.isEmpty());

        // Pause and resume reload the balance; with nothing confirmed yet it must come back as 5.
        balance.setText("");
        controller.pause().resume();
        // Waits for any text first, then asserts it, so a wrong balance fails at once instead of
        // being waited out.
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("5", balance.getText().toString());

        // Confirming the prepay id that was sent credits 10, so the next reload shows 5 + 10 = 15.
        assertTrue(server.confirmPayment(pay.prepayId));
        controller.pause().resume();
        waitFor(() -> balance.getText().toString().equals("15"));
    }
}
