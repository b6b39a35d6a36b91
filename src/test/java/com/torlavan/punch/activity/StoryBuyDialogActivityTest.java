/*
 * Tests the dialog for buying a paid story, from its balance display through to buying, topping up
 * or logging in. openBuyDialog builds the activity in two steps so it can wait out both balance
 * requests before a test clicks. Coins come from PunchCoinBuyActivityTest.giveCoins for a fresh
 * user, and contentCode asks the server whether that user may read the paid chapter. It returns
 * 403 before a purchase and 0 after. The price is 30 throughout, so 40 coins are enough and 29 are
 * not.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.PunchCoinBuyActivityTest.giveCoins;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StoryBuyDialogActivityTest extends AppTestCase {

    private static final int STORY = 103;
    private static final int PAID_CHAPTER = 20202;

    /**
     * Opens the dialog with the extras the chapter list passes for the paid story "Signal from Kepler"
     * (30 coins); signed in, it waits for both balance requests (create and resume) to answer, since
     * each request's loading dialog closes whichever loading dialog is showing.
     */
    private static StoryBuyDialogActivity openBuyDialog() throws Exception {
        Intent intent = new Intent()
                .putExtra(StoryBuyDialogActivity.EXTRA_STORY_ID, STORY)
                .putExtra(StoryBuyDialogActivity.EXTRA_STORY_TYPE, 0)
                .putExtra(StoryBuyDialogActivity.EXTRA_CHAPTER_ID, PAID_CHAPTER)
                .putExtra(StoryBuyDialogActivity.EXTRA_NAME, "Signal from Kepler")
                .putExtra(StoryBuyDialogActivity.EXTRA_AUTHOR, "Bob")
                .putExtra(StoryBuyDialogActivity.EXTRA_PRICE, 30);
        // The activity is only created here, so the balance view can be cleared between the
        // request sent on create and the one sent on resume.
        ActivityController<StoryBuyDialogActivity> controller = Robolectric.buildActivity(StoryBuyDialogActivity.class, intent).create();
        TextView balance = controller.get().findViewById(R.id.tv_my_puncoin);
        // Logged out, no balance is requested, so waiting for text would never end and both waits
        // are skipped.
        if (UserSession.isLoggedIn()) {
            // Clearing the balance, waiting for the create-time answer to fill it, and clearing it
            // again means the wait after resume sees the second answer, not the first one still on
            // screen.
            balance.setText("");
            waitFor(() -> balance.getText().length() > 0);
            balance.setText("");
        }
        controller.start().resume().visible();
        if (UserSession.isLoggedIn()) {
            waitFor(() -> balance.getText().length() > 0);
        }
        return controller.get();
    }

    /**
     * Asks the server for the paid chapter's content as the current session user and returns only
     * the response code.
     */
    private static int contentCode() throws Exception {
        return get("/api/v1/story/content/list?chapter_id=" + PAID_CHAPTER + "&token=" + UserSession.getToken()).get("code").getAsInt();
    }

    /** With enough coins the story is bought, the coins are taken, the chapter opens and its content is served. */
    @Test
    public void buyingWithEnoughCoinsOpensTheChapter() throws Exception {
        signInNewUser();
        giveCoins(40);
        // A fresh user starts with 403 for the paid chapter, so a later 0 can only come from this
        // purchase.
        assertEquals(403, contentCode());
        StoryBuyDialogActivity dialog = openBuyDialog();
        TextView balance = dialog.findViewById(R.id.tv_my_puncoin);
        waitFor(() -> balance.getText().toString().equals("40"));
        TextView buy = dialog.findViewById(R.id.btn_buy);
        assertEquals(dialog.getString(R.string.goumai), buy.getText().toString());

        buy.performClick();
        waitFor(dialog::isFinishing);
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(StoryReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAID_CHAPTER, next.getIntExtra("chapter_id", 0));
        waitFor(() -> dialog.getString(R.string.goumaichenggong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, contentCode());
        // 40 coins minus the 30-coin price leaves 10 on the server.
        assertEquals(10, get("/api/v2/user/puncoins?token=" + UserSession.getToken()).getAsJsonObject("data").get("punCoin").getAsInt());
    }

    /** Without enough coins nothing is bought: the button offers a top-up and opens the top-up screen. */
    @Test
    public void tooFewCoinsOpensTheTopUpInstead() throws Exception {
        signInNewUser();
        // 29 coins is one below the price of 30, so the button reads chongzhi instead of goumai.
        giveCoins(29);
        StoryBuyDialogActivity dialog = openBuyDialog();
        TextView buy = dialog.findViewById(R.id.btn_buy);
        waitFor(() -> buy.getText().toString().equals(dialog.getString(R.string.chongzhi)));

        buy.performClick();
        waitFor(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        assertEquals(PunchCoinBuyActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // Still 403: opening the top-up screen bought nothing.
        assertEquals(403, contentCode());
    }

    /** Logged out, the buy button asks for a login first. */
    @Test
    public void loggedOutBuyOpensLogin() throws Exception {
        // No one is signed in, so openBuyDialog skips both balance waits.
        StoryBuyDialogActivity dialog = openBuyDialog();
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
