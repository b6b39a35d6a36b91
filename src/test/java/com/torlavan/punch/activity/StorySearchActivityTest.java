/*
 * Robolectric tests for the story search screen. They cover keyword and author searches started by
 * typing, the local keyword history kept in `StorySearchKeywordsHistoryDao`, the blank-key prompt
 * and no-match hints, paging after a failed load, and results from an older keyword being ignored.
 * Server state is read through `get` from AppTestCase, and the history is read straight from the
 * DAO. The DAO is emptied before every test, so history assertions count only what that test adds.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.db.dao.StorySearchKeywordsHistoryDao;
import com.torlavan.punch.db.model.StorySearchKeywordsHistoryPO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StorySearchActivityTest extends AppTestCase {

    @Before
    public void noHistory() {
        // Without this, keywords saved by an earlier test would break the `get(0)`, size and
        // `isEmpty` checks on the history.
        StorySearchKeywordsHistoryDao.getInstance().clearAll();
    }

    /**
     * Reads the click counter of the first search result for the keyword. The test compares it
     * before and after a result is opened.
     */
    private static int storyClicks(String keyword) {
        JsonObject reply = get("/api/search?q=" + keyword);
        return reply.getAsJsonObject("data").getAsJsonArray("results").get(0).getAsJsonObject().get("clicks").getAsInt();
    }

    /**
     * Scrolls the position into view and idles the main looper, so the row is bound before its
     * holder is fetched. `findViewHolderForAdapterPosition` returns null for a position that has
     * not been laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** From home's search icon, typing finds the story, the keyword is kept, and opening it counts a click. */
    @Test
    public void typingFindsAStoryAndOpeningItCountsTheClick() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.iv_search));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(StorySearchActivity.class.getName(), open.getComponent().getClassName());
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class, open).setup().get();
        // The counter is read before searching, so the check below expects exactly one more click.
        int clicksBefore = storyClicks("moon");

        ((AutoCompleteTextView) search.findViewById(R.id.act_keywords)).setText("moon");
        RecyclerView stories = search.findViewById(R.id.rv_story);
        waitFor(() -> stories.getAdapter().getItemCount() == 1);
        assertEquals("moon", StorySearchKeywordsHistoryDao.getInstance().getAll().get(0).getKeywords());

        row(stories, 0).findViewById(R.id.ll).performClick();
        Intent read = shadowOf(search).getNextStartedActivity();
        assertEquals(StoryReadActivity.class.getName(), read.getComponent().getClassName());
        // The opened result starts the reader at the result's chapter, and the click is then
        // counted on the server.
        assertEquals(20101, read.getIntExtra("chapter_id", 0));
        waitFor(() -> storyClicks("moon") == clicksBefore + 1);
    }

    /** Switching to authors reruns the keyword as an author search; a result opens that user's page. */
    @Test
    public void authorSearchOpensTheUsersPage() throws Exception {
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        ((AutoCompleteTextView) search.findViewById(R.id.act_keywords)).setText("alice");
        tap(search.findViewById(R.id.ll_select_search_type));
        tap(search.findViewById(R.id.tv_zuozhe));
        RecyclerView users = search.findViewById(R.id.rv_user);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, users.getVisibility());

        row(users, 0).findViewById(R.id.ll).performClick();
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The user row opens that user's page with the user's id, 2 here.
        assertEquals(2, user.getIntExtra("user_id", 0));
    }

    /** The history shows on open, newest first; a tap searches it again; clearing asks first. */
    @Test
    public void historyIsShownReusedAndClearedAfterConfirming() throws Exception {
        // Two entries are seeded before the screen opens, so the history section is already
        // visible on create. Newest first, row 1 holds "train".
        StorySearchKeywordsHistoryDao.getInstance().save(new StorySearchKeywordsHistoryPO("train", 100));
        StorySearchKeywordsHistoryDao.getInstance().save(new StorySearchKeywordsHistoryPO("moon", 200));
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        RecyclerView history = search.findViewById(R.id.rv_keywords_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(2, history.getAdapter().getItemCount());

        tap(search.findViewById(R.id.rl_del_history));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, StorySearchKeywordsHistoryDao.getInstance().getAll().size());

        // Tapping a history row puts its keyword in the box and runs the search for it.
        row(history, 1).performClick();
        assertEquals("train", ((AutoCompleteTextView) search.findViewById(R.id.act_keywords)).getText().toString());
        RecyclerView stories = search.findViewById(R.id.rv_story);
        waitFor(() -> stories.getAdapter().getItemCount() == 1);

        // The search box is cleared before clearing the history, so the delete button is pressed
        // from the empty-box state.
        tap(search.findViewById(R.id.iv_clear));
        tap(search.findViewById(R.id.rl_del_history));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StorySearchKeywordsHistoryDao.getInstance().getAll().size());
        // Once the history is empty, its whole section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
    }

    /** A blank search key is refused with a prompt; a word with no match offers hints, and a hint searches. */
    @Test
    public void blankSearchIsRefusedAndNoMatchOffersHints() throws Exception {
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        AutoCompleteTextView box = search.findViewById(R.id.act_keywords);
        // Pressing search on an empty box gives the prompt toast and no search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.qingshuruyaosousuodeguanjianci), ShadowToast.getTextOfLatestToast());

        // A word with no match brings up the hint list. It also is not saved to the history, which
        // stays empty.
        box.setText("zzzz");
        RecyclerView hints = search.findViewById(R.id.rv_hint);
        waitFor(() -> hints.getVisibility() == View.VISIBLE && hints.getAdapter().getItemCount() > 0);
        assertTrue(StorySearchKeywordsHistoryDao.getInstance().getAll().isEmpty());
        // Tapping a hint runs a story search that finds at least one result.
        row(hints, 0).findViewById(R.id.ll).performClick();
        RecyclerView stories = search.findViewById(R.id.rv_story);
        waitFor(() -> stories.getVisibility() == View.VISIBLE && stories.getAdapter().getItemCount() > 0);
    }

    /** A next page that failed to load (network down) is asked for again by the next scroll: with nothing more, it says so. */
    @Test
    public void aFailedNextPageIsAskedForAgainByTheNextScroll() throws Exception {
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        ((AutoCompleteTextView) search.findViewById(R.id.act_keywords)).setText("moon");
        RecyclerView stories = search.findViewById(R.id.rv_story);
        waitFor(() -> stories.getAdapter().getItemCount() == 1);
        // This drag runs offline and its page request fails. The toast is reset afterwards, so the
        // toast awaited next can only come from the second drag.
        offline(() -> swipeUp(stories));
        ShadowToast.reset();
        swipeUp(stories);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The one-result search has no second page, so the retried request reports that there is
        // nothing more.
        assertEquals(search.getString(R.string.meiyougengduole), ShadowToast.getTextOfLatestToast());
    }

    /** A keyword typed before the previous one's results arrive shows only its own results. */
    @Test
    public void aNewerKeywordShowsOnlyItsOwnResults() throws Exception {
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        AutoCompleteTextView keywords = search.findViewById(R.id.act_keywords);
        // "moon" is set at once, before the reply for "t" can arrive. Once every request is done,
        // the story list must hold only the one "moon" result.
        keywords.setText("t");
        keywords.setText("moon");
        waitForRequests();
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_story)).getAdapter().getItemCount());
    }
}
