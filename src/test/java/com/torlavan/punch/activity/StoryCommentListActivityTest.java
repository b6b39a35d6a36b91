/*
 * These tests run the chapter comment list against the test server. Helpers log in and post
 * comments through the API, read comments back as a given user, and open the list with the chapter
 * and story extras the readers pass. They then find a comment's adapter index and its laid-out row
 * by comment id. The tests cover posting, replying, paging around a failed page, the checks made
 * before sending, liking, deleting and reporting. Each test first writes its own comment and waits
 * for that comment's id to be shown.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A chapter's comment list (other tests may leave comments on the same chapters). */
public class StoryCommentListActivityTest extends AppTestCase {

    /**
     * The login goes through the API and only returns the token, so one user can comment while a
     * different user is signed in to the app.
     */
    private static String token(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", password);
        return post("/api/v1/user/login", body).getAsJsonObject("data").get("token").getAsString();
    }

    private static int comment(String token, int chapterId, int storyId, String content) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("chapter_id", chapterId);
        body.addProperty("story_id", storyId);
        body.addProperty("content", content);
        // The new comment's id comes from data.comment_id, and the tests find rows by this id.
        return post("/api/v1/chapter/comment", body).getAsJsonObject("data").get("comment_id").getAsInt();
    }

    /** The comment as the server keeps it, seen by the given user; null once it is gone. */
    private static JsonObject serverComment(int chapterId, String token, int id) throws Exception {
        // limit=1000 on page 1 fetches the chapter's comments in a single request, so the loop can
        // see any comment a test has made. Fields such as isLike are as seen by the token's user.
        for (JsonElement e : get("/api/v1/chapter/comment?limit=1000&page=1&sortby=0&chapter_id=" + chapterId + "&token=" + token)
                .getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // Null means the id is no longer in the server's list, which the delete test uses as proof
        // of removal.
        return null;
    }

    /** Opens the list with the extras the readers pass and waits until the given comment is shown. */
    private static StoryCommentListActivity open(int chapterId, int storyId, int shownId) throws Exception {
        Intent intent = new Intent().putExtra("chapter_id", chapterId).putExtra("story_id", storyId);
        StoryCommentListActivity activity = Robolectric.buildActivity(StoryCommentListActivity.class, intent).setup().get();
        // The wait is for a known id rather than a count, because other tests may have added
        // comments to the same chapter.
        waitFor(() -> indexOf(activity, shownId) >= 0);
        return activity;
    }

    private static int indexOf(StoryCommentListActivity activity, int id) {
        // Adapter comment indices count from the first comment, without the refresh header; -1
        // means the id is not shown.
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            if (activity.adapter.getComments().get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private static StoryComment shown(StoryCommentListActivity activity, int id) {
        // The comment must be shown: an absent id gives index -1, and get then throws.
        return activity.adapter.getComments().get(indexOf(activity, id));
    }

    /** The laid-out row of a comment (row 0 of the list is the refresh header). */
    private static View row(StoryCommentListActivity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv);
        // One is added for the refresh header; for example, the comment at index 0 sits at list
        // position 1.
        int position = indexOf(activity, id) + 1;
        // Scrolling first gets the list to bind a view holder for that position even if it was off
        // screen.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void send(StoryCommentListActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText(text);
        activity.findViewById(R.id.tv_fasong).performClick();
    }

    /** A signed-in reader reads the chapter's comments and posts one; it reaches the server and shows at the top. */
    @Test
    public void postsACommentAndShowsItAtTheTop() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 20001, 101, "First!");
        String alice = signIn("13800000001", "alice123").getToken();
        StoryCommentListActivity activity = open(20001, 101, bobs);
        int before = activity.adapter.getItemCount();
        send(activity, "Great start");
        waitFor(() -> activity.adapter.getItemCount() == before + 1);
        // A comment just sent is expected at index 0, at the top of the list.
        StoryComment mine = activity.adapter.getComments().get(0);
        assertEquals("Great start", mine.getContent());
        assertEquals("Great start", serverComment(20001, alice, mine.getId()).get("content").getAsString());
        // After a successful send, the input box must be empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_comment_content)).getText().toString());
    }

    /** Replying to another reader's comment sends its id and author along, then clears the reply target. */
    @Test
    public void repliesToAnotherReadersComment() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 20002, 101, "Who is calling?");
        String alice = signIn("13800000001", "alice123").getToken();
        StoryCommentListActivity activity = open(20002, 101, bobs);
        // The row is tapped before its reply button, the same way the delete and report tests open
        // a row's actions.
        row(activity, bobs).findViewById(R.id.ll_parent).performClick();
        row(activity, bobs).findViewById(R.id.tv_reply).performClick();
        TextView at = activity.findViewById(R.id.tv_at_nickname);
        assertEquals(View.VISIBLE, at.getVisibility());
        // The reply target is shown as "@" followed by the other reader's nickname.
        assertEquals("@Bob", at.getText().toString());
        int before = activity.adapter.getItemCount();
        send(activity, "The conductor");
        waitFor(() -> activity.adapter.getItemCount() == before + 1);
        JsonObject reply = serverComment(20002, alice, activity.adapter.getComments().get(0).getId());
        assertEquals(bobs, reply.get("reply_id").getAsInt());
        assertEquals("Bob", reply.get("reply_user_name").getAsString());
        // After the reply is sent, the reply target bar must be hidden again.
        assertEquals(View.GONE, at.getVisibility());
    }

    /**
     * Ten comments come per page; scrolling to the bottom loads the next page under them, also after
     * that page failed to load.
     */
    @Test
    public void loadsTheNextPageAtTheBottom() throws Exception {
        String bob = token("13800000002", "bob12345");
        int last = 0;
        // Eleven comments are one more than a page of ten; last holds the newest comment's id,
        // which appears on the first page.
        for (int i = 1; i <= 11; i++) {
            last = comment(bob, 20002, 101, "Line " + i);
        }
        StoryCommentListActivity activity = open(20002, 101, last);
        assertEquals(10, activity.adapter.getItemCount());
        // getTotal on a shown comment gives the chapter's comment count, which caps the expected
        // row count below.
        int total = activity.adapter.getComments().get(0).getTotal();
        XRecyclerView list = activity.findViewById(R.id.rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        // Calling onScrollStateChanged with IDLE after scrolling to the end asks for the next
        // page; the offline call fails, and the online call must ask again.
        offline(() -> list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The retry adds at most ten rows, so the count becomes min(total, 20); for example, a
        // total of 11 gives 11 and a total of 25 gives 20.
        waitFor(() -> activity.adapter.getItemCount() == Math.min(total, 20));
        assertEquals("Line 1", activity.adapter.getComments().get(10).getContent());
    }

    /** Posting needs a login, then a bound phone, then some text; otherwise nothing is sent. */
    @Test
    public void sendingIsRefusedWithoutLoginPhoneOrText() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 20101, 102, "Roses!");
        StoryCommentListActivity loggedOut = open(20101, 102, bobs);
        send(loggedOut, "Hello");
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        User user = signIn("13800000001", "alice123");
        StoryCommentListActivity activity = open(20101, 102, bobs);
        int before = activity.adapter.getItemCount();
        // Text made only of spaces counts as empty and gets the "please enter content" toast
        // instead of a send.
        send(activity, "   ");
        waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));

        // A null phone, saved to the session, makes the next send lead to phone binding.
        user.setPhone(null);
        UserSession.saveUser(user);
        send(activity, "Hello");
        assertEquals(BindMobilePhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
        // None of the refused sends added a row, and Bob's comment is still at the top.
        assertEquals(before, activity.adapter.getItemCount());
        assertEquals("Roses!", activity.adapter.getComments().get(0).getContent());
    }

    /** The praise icon likes another reader's comment, and a second tap takes the like back. */
    @Test
    public void likesAndUnlikesAComment() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 20401, 105, "Spooky");
        String alice = signIn("13800000001", "alice123").getToken();
        StoryCommentListActivity activity = open(20401, 105, bobs);
        row(activity, bobs).findViewById(R.id.rl_comment_praise).performClick();
        // isLike turns to 1 only after the server answers, so the test waits for it.
        waitFor(() -> shown(activity, bobs).getIsLike() == 1);
        JsonObject liked = serverComment(20401, alice, bobs);
        assertEquals(1, liked.get("favour").getAsInt());
        assertEquals(1, liked.get("isLike").getAsInt());
        // The row is looked up again so that the like count read comes from the rebound view.
        assertEquals("1", ((TextView) row(activity, bobs).findViewById(R.id.tv_like_count)).getText().toString());

        row(activity, bobs).findViewById(R.id.rl_comment_praise).performClick();
        waitFor(() -> shown(activity, bobs).getIsLike() == 0);
        assertEquals(0, serverComment(20401, alice, bobs).get("favour").getAsInt());
        assertEquals("0", ((TextView) row(activity, bobs).findViewById(R.id.tv_like_count)).getText().toString());
    }

    /** A logged-out reader is sent to login instead of liking. */
    @Test
    public void likingNeedsALogin() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 16664, 100, "Helpful");
        StoryCommentListActivity activity = open(16664, 100, bobs);
        // While logged out, the praise tap opens login instead of sending a like.
        row(activity, bobs).findViewById(R.id.rl_comment_praise).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
        // An always-true wait gives any stray like time to land; the favour count must still be 0.
        assertEquals(0, shown(activity, bobs).getFavour());
    }

    /** My own comment offers delete; confirming removes it on the server and from the list, the rest stays. */
    @Test
    public void deletesMyComment() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 20301, 104, "Lovely");
        String alice = signIn("13800000001", "alice123").getToken();
        int mine = comment(alice, 20301, 104, "Typo, sorry");
        StoryCommentListActivity activity = open(20301, 104, mine);
        // Both comments must be loaded before counting, so the drop of exactly one row can be
        // measured.
        waitFor(() -> indexOf(activity, bobs) >= 0);
        int before = activity.adapter.getItemCount();
        row(activity, mine).findViewById(R.id.ll_parent).performClick();
        row(activity, mine).findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.adapter.getItemCount() == before - 1);
        assertEquals(-1, indexOf(activity, mine));
        assertNull(serverComment(20301, alice, mine));
        // The other reader's comment is still listed with its text.
        assertEquals("Lovely", ((TextView) row(activity, bobs).findViewById(R.id.id_source_textview)).getText().toString());
    }

    /** Reporting another reader's comment opens the report screen, which wants a reason, sends it and closes. */
    @Test
    public void reportsAComment() throws Exception {
        int bobs = comment(token("13800000002", "bob12345"), 20302, 104, "Spam spam");
        signIn("13800000001", "alice123");
        StoryCommentListActivity list = open(20302, 104, bobs);
        row(list, bobs).findViewById(R.id.ll_parent).performClick();
        row(list, bobs).findViewById(R.id.tv_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(bobs, next.getIntExtra("comment_id", 0));

        StoryCommentReportActivity report = Robolectric.buildActivity(StoryCommentReportActivity.class, next).setup().get();
        // tv_right submits the report. With no reason entered it must toast and keep the screen
        // open.
        report.findViewById(R.id.tv_right).performClick();
        waitFor(() -> report.getString(R.string.qingshurujubaoneirong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.et)).setText("Advertising");
        report.findViewById(R.id.tv_right).performClick();
        // With a reason filled in, the submit finishes the screen and shows the success toast.
        waitFor(report::isFinishing);
        waitFor(() -> report.getString(R.string.jubaochenggong).equals(ShadowToast.getTextOfLatestToast()));
    }
}
