/*
 * Tests the wallet screen against the test server, using Bob as the account holder. A new reader
 * first tips Bob, and Bob then signs in and opens the wallet from the "me" tab of home. Each test
 * reads the wallet total shown on screen before acting, then waits for the screen and the toasts
 * to reflect the server's answer to a withdrawal. Because the starting total is read from the
 * screen and not fixed, the tests do not depend on how much Bob already held.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.TipRecordActivityTest.tipBob;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class WithdrawCashActivityTest extends AppTestCase {

    /** Bob, tipped 3 yuan by a new reader, opens his wallet from the "me" tab once it shows its total. */
    private static WithdrawCashActivity openBobsWallet() throws Exception {
        // The tip must come from a separate account, so a new user is signed in before Bob.
        signInNewUser();
        tipBob(300, "Nice");
        // Switches the app session to Bob, so the wallet that opens below is his.
        signIn("13800000002", "bob12345");
        PunMallGoodsDetailActivityTest.givePoints(5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_tab_me).performClick();
        // The "me" tab's views appear only after the tab has loaded, so the wallet row is awaited
        // before it is clicked.
        waitFor(() -> home.findViewById(R.id.rl_wallet) != null);
        home.findViewById(R.id.rl_wallet).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WithdrawCashActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent home started, so the wallet receives whatever extras home passes.
        WithdrawCashActivity wallet = Robolectric.buildActivity(WithdrawCashActivity.class, next).setup().get();
        TextView total = wallet.findViewById(R.id.tv_wallet_total);
        // The total is empty until the wallet answers; Bob holds at least the 3 yuan just tipped.
        waitFor(() -> total.getText().length() > 0);
        return wallet;
    }

    private static double total(WithdrawCashActivity wallet) {
        // Parses the total as a number, so the text must be plain and numeric. Callers run this
        // only after the total is non-empty.
        return Double.parseDouble(((TextView) wallet.findViewById(R.id.tv_wallet_total)).getText().toString());
    }

    private static void withdraw(WithdrawCashActivity wallet, String yuan) {
        ((EditText) wallet.findViewById(R.id.et_money)).setText(yuan);
        // Sets the amount first, so the click sends exactly this text, including an empty one.
        wallet.findViewById(R.id.btn_withdraw).performClick();
    }

    /** The wallet shows the tips in yuan and coin statistics; a withdrawal of 2 yuan takes 2.00 off the total. */
    @Test
    public void withdrawalTakesTheAmountOffTheWallet() throws Exception {
        WithdrawCashActivity wallet = openBobsWallet();
        double before = total(wallet);
        // Fetches the coin figures directly from the server with Bob's token, so the screen is
        // compared with the server's own values.
        JsonObject stats = get("/api/v2/coin/statistical?token=" + UserSession.getToken()).getAsJsonObject("data");
        waitFor(() -> ((TextView) wallet.findViewById(R.id.tv_coin_total)).getText().toString().equals(stats.get("total").getAsString())
                && ((TextView) wallet.findViewById(R.id.tv_coin_surplus)).getText().toString().equals(stats.get("surplus").getAsString()));

        withdraw(wallet, "2");
        // For example, a total of 3.00 gives "1.00". Locale.ROOT keeps a dot as the decimal
        // separator, matching the total's text.
        String after = String.format(Locale.ROOT, "%.2f", before - 2);
        waitFor(() -> ((TextView) wallet.findViewById(R.id.tv_wallet_total)).getText().toString().equals(after));
        waitFor(() -> wallet.getString(R.string.withdraw_cash_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An empty amount is refused on the screen; more than the wallet holds is refused by the server. */
    @Test
    public void emptyOrTooLargeAmountsAreRefused() throws Exception {
        WithdrawCashActivity wallet = openBobsWallet();
        double before = total(wallet);

        // An empty amount must be refused on the screen.
        withdraw(wallet, "");
        waitFor(() -> wallet.getString(R.string.withdraw_cash_amount_empty).equals(ShadowToast.getTextOfLatestToast()));

        // Truncating the total and adding one always exceeds it: 3.50 gives 4.
        withdraw(wallet, String.valueOf((long) before + 1));
        // String.valueOf turns a missing toast into "null", so the check returns false instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Not enough"));
        // A refused withdrawal must leave the total unchanged, allowing for floating-point
        // rounding.
        assertEquals(before, total(wallet), 0.001);
    }
}
