/*
 * Tests the message tab of the home screen against the test server. Each test creates messages by
 * direct server calls made with tokens (follows, comments, a reply, a paid tip, a published
 * story), starts HomeActivity, switches to the message tab with openMessageTab and waits for the
 * expected row count. clickRow taps a row and reads the Intent the home activity started, so each
 * test checks a message's target screen and extras without running that screen. openMessageTab
 * must run before clickRow, because it drains earlier started intents and makes sure the last row
 * is bound.
 */
package com.torlavan.punch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.HomeActivity;
import com.torlavan.punch.activity.ShareWindowActivityTest;
import com.torlavan.punch.activity.OtherUserCenterActivity;
import com.torlavan.punch.activity.StoryAllChapterActivity;
import com.torlavan.punch.activity.StoryCommentListActivity;
import com.torlavan.punch.activity.TipRecordActivity;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A 2400dp-tall screen lets many message rows be laid out at once, so their view holders can be
 * found by adapter position.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class MessageFragmentTest extends AppTestCase {

    /**
     * Arguments alternate key and value, for example json("story_id", 0, "story_name", "x") gives
     * {"story_id":0,"story_name":"x"}; JsonObject values nest, Numbers stay numeric, and anything
     * else, null included, becomes its String.valueOf text. An odd argument count reads past the
     * end of the array and throws.
     */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof JsonObject) {
                o.add((String) pairs[i], (JsonObject) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof Number) {
                o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
        }
        return o;
    }

    /** Alice's token, without signing the app in as her. */
    private static String aliceToken() throws Exception {
        // Only the token is kept, so the app stays signed in as the test user while Alice's
        // actions go through her token.
        return post("/api/v1/user/login", json("phone", "13800000001", "password", "alice123"))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Publishes a new one-chapter story; returns the server's answer (story_id, chapter_id). */
    public static JsonObject publish(String token, String name) throws Exception {
        // The chapter and story ids from the returned data become the targets of later comments
        // and tips.
        return post("/api/v2/write/story_and_chapter", json("token", token, "story_info", json("story_id", 0, "story_name", name),
                "chapter_info", json("draft", 0))).getAsJsonObject("data");
    }

    private static int unreadTotal() {
        // Tests poll this count to see a read reach the server.
        return get("/api/v1/message/unread/total?token=" + UserSession.getToken()).getAsJsonObject("data").get("total").getAsInt();
    }

    /**
     * Starts home and opens its message tab; returns the list once it holds the given number of rows,
     * scrolled to the last.
     */
    private static RecyclerView openMessageTab(HomeActivity home, int rows) throws Exception {
        // Pending transactions are run so that the MessageFragment is in R.id.content before its
        // view is read.
        ShareWindowActivityTest.tap(home.findViewById(R.id.rl_tab_message));
        home.getSupportFragmentManager().executePendingTransactions();
        MessageFragment fragment = (MessageFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = fragment.getView().findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Math.max keeps the scroll target at 0 when no rows are expected.
        list.scrollToPosition(Math.max(rows - 1, 0));
        // With 0 rows there is no holder to wait for; otherwise this waits until the last row is
        // bound, so clickRow can reach every row.
        waitFor(() -> rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null);
        // Drains all the intents started so far, so the next getNextStartedActivity in clickRow
        // returns only what a row click starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops a restart for another saved language
        }
        return list;
    }

    private static Intent clickRow(HomeActivity home, RecyclerView list, int position) {
        // The row must have a bound holder at that position, or findViewHolderForAdapterPosition
        // returns null and this throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_parent).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** A new follower's message shows with the unread mark; opening it shows the follower, and the mark goes once it is read. */
    @Test
    public void aFollowMessageOpensTheFollowerAndClearsTheUnreadMark() throws Exception {
        signInNewUser();
        // Alice follows the new user, which makes the single follow message the tab waits for.
        post("/api/v1/user/follow", json("token", aliceToken(), "target_id", UserSession.getUserId()));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        RecyclerView list = openMessageTab(home, 1);
        // The unread mark is part of the home activity, outside the message list.
        View mark = home.findViewById(R.id.iv_message_unread);
        waitFor(() -> mark.getVisibility() == View.VISIBLE);

        Intent next = clickRow(home, list, 0);
        assertEquals(OtherUserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("user_id", 0));
        // Opening the message is expected to mark it read on the server, bringing the unread total
        // to 0.
        waitFor(() -> unreadTotal() == 0);

        // The mark is only expected to hide after the screen goes through pause and resume.
        controller.pause().resume();
        waitFor(() -> mark.getVisibility() == View.GONE);
    }

    /** Comments, replies, tips and new stories each open what they point at. */
    @Test
    public void eachMessageOpensWhatItsTypePointsAt() throws Exception {
        signInNewUser();
        String mine = UserSession.getToken();
        String alice = aliceToken();
        int myChapter = publish(mine, "My First Story").get("chapter_id").getAsInt();
        // Following user 2, the id the follow test expects for Alice, is what makes her story
        // published at the end show up as a message.
        post("/api/v1/user/follow", json("token", mine, "target_id", 2));
        // This comment's id becomes the reply_id of Alice's reply, which produces the reply
        // message.
        int myComment = post("/api/v1/chapter/comment", json("token", mine, "chapter_id", 20001, "content", "Who sent it?"))
                .getAsJsonObject("data").get("comment_id").getAsInt();
        post("/api/v1/chapter/comment", json("token", alice, "chapter_id", myChapter, "content", "Lovely start"));
        post("/api/v1/chapter/comment", json("token", alice, "chapter_id", 20001, "content", "Keep reading", "reply_id", myComment));
        // The tip of amount 5 counts only once the test server confirms its payment order.
        String order = get("/api/v2/user/reward?entry_id=" + myChapter + "&amount=5&token=" + alice).getAsJsonObject("data").get("prepayid").getAsString();
        assertTrue(server.confirmPayment(order));
        int aliceStory = publish(alice, "Alice Again").get("story_id").getAsInt();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openMessageTab(home, 4);
        Map<Integer, Intent> opened = new HashMap<>();
        // Intents are keyed by row view type, so each of the four rows needs its own type; a
        // repeated type would overwrite the earlier Intent.
        for (int i = 0; i < 4; i++) {
            opened.put(list.getAdapter().getItemViewType(i), clickRow(home, list, i));
        }
        // Type 5 is the comment on my chapter, 4 the reply on chapter 20001 in story 101, 10 the
        // tip and 3 the new story.
        assertEquals(StoryCommentListActivity.class.getName(), opened.get(5).getComponent().getClassName());
        assertEquals(myChapter, opened.get(5).getIntExtra("chapter_id", 0));
        assertEquals(StoryCommentListActivity.class.getName(), opened.get(4).getComponent().getClassName());
        assertEquals(20001, opened.get(4).getIntExtra("chapter_id", 0));
        assertEquals(101, opened.get(4).getIntExtra("story_id", 0));
        assertEquals(TipRecordActivity.class.getName(), opened.get(10).getComponent().getClassName());
        assertEquals(StoryAllChapterActivity.class.getName(), opened.get(3).getComponent().getClassName());
        assertEquals(aliceStory, opened.get(3).getIntExtra("story_id", 0));
    }

    /** A next page that failed to load (network down) is asked for again by the next scroll to the end. */
    @Test
    public void aFailedNextPageIsLoadedByTheNextScroll() throws Exception {
        signInNewUser();
        int chapter = publish(UserSession.getToken(), "Much Discussed").get("chapter_id").getAsInt();
        String alice = aliceToken();
        // Twenty-one comments give 21 messages; the first page shows 20, so the last needs a next
        // page.
        for (int i = 0; i < 21; i++) {
            post("/api/v1/chapter/comment", json("token", alice, "chapter_id", chapter, "content", "Comment " + i));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openMessageTab(home, 20);
        // The offline swipe asks for page two and fails; the next swipe must ask again and reach
        // 21 rows.
        offline(() -> swipeUp(list));
        swipeUp(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    /** Without messages the empty view shows and the unread mark stays hidden. */
    @Test
    public void noMessagesShowTheEmptyView() throws Exception {
        signInNewUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openMessageTab(home, 0);
        // The empty view is found two levels above the list.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.rl_empty_list);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.iv_message_unread).getVisibility());
    }
}
