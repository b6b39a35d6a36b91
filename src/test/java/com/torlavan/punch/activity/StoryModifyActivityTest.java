/*
 * Robolectric tests for an author's story management screen, the chapter action sheet, the editor
 * reached from both, and the write tab's three story lists. Each test signs in and seeds the
 * server through the AppTestCase helpers `get`, `post` and `saveChapter`. It then drives the real
 * activities and reads the outcome back from the server through `storyInfo`. Screens are built
 * with `Robolectric.buildActivity(...).setup()`. Their async loads are awaited with `waitFor` on
 * an adapter count or a field, and what they start is read from `getNextStartedActivity`.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.fragment.HomeFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.fragment.MyStoryListFragment;
import com.torlavan.punch.fragment.SignApplyStoryListFragment;
import com.torlavan.punch.fragment.StoryWriteMyStoryListFragment;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.StoryShareSuccessAddCoinDialog;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StoryModifyActivityTest extends AppTestCase {

    /** Clicks like a user: ButterKnife drops a click while its re-enable post waits on the main looper. */
    static void click(View view) throws Exception {
        // Clicks are re-enabled first, so a click made right after an earlier one in the same test
        // still reaches the view's listener.
        enableClicks();
        view.performClick();
    }

    /**
     * The `story_info` object of the chapter list reply holds the server-side counters the tests
     * check: `is_serial`, `chapter_count` and `publish_count`.
     */
    private static JsonObject storyInfo(int storyId) throws Exception {
        return get("/api/v2/write/chapter_list?story_id=" + storyId + "&token=" + UserSession.getToken())
                .getAsJsonObject("data").getAsJsonObject("story_info");
    }

    /** Saves a chapter of a new story (storyId 0) or of the given story through the editor's save call. */
    private static JsonObject saveChapter(int storyId, String name, int draft) throws Exception {
        // The body mirrors the editor's save call: a `story_info` object naming the story, and a
        // `chapter_info` object with the draft flag. A `storyId` of 0 makes the server create a
        // story whose id comes back in `data.story_id`. Any other id appends a chapter whose id
        // comes back in `data.chapter_id`.
        JsonObject story = new JsonObject();
        story.addProperty("story_id", storyId);
        story.addProperty("story_name", name);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("draft", draft);
        // One background with a single content item of type 0 is the chapter's whole body. The
        // editor test below waits for exactly this one item.
        chapter.add("bg_list", new Gson().fromJson("[{\"bg_img\":\"http://images.example/writeDefaultImg.png\","
                + "\"content_list\":[{\"type\":0,\"content\":\"It begins.\"}]}]", com.google.gson.JsonArray.class));
        JsonObject body = new JsonObject();
        body.addProperty("token", UserSession.getToken());
        body.add("story_info", story);
        body.add("chapter_info", chapter);
        return post("/api/v2/write/story_and_chapter", body).getAsJsonObject("data");
    }

    /**
     * The story id travels in the intent extra, and `setup()` runs the full create, start and
     * resume lifecycle. Waiting for a first row means every caller starts after the initial
     * chapter load has landed.
     */
    private static StoryModifyActivity open(int storyId) throws Exception {
        Intent intent = new Intent().putExtra(StoryModifyActivity.EXTRA_STORY_ID, storyId);
        StoryModifyActivity activity = Robolectric.buildActivity(StoryModifyActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** The author finishes a serial story and starts its next chapter from the management screen. */
    @Test
    public void finishesTheStoryAndStartsANewChapter() throws Exception {
        signIn("13800000001", "alice123");
        // The first call creates the story with its first chapter. The second appends chapter two,
        // which is why the list shows 2 rows and the new chapter is built on `chapterId`.
        int storyId = saveChapter(0, "Night Shift", 0).get("story_id").getAsInt();
        int chapterId = saveChapter(storyId, "Night Shift", 0).get("chapter_id").getAsInt();
        StoryModifyActivity activity = open(storyId);
        assertEquals("Night Shift", activity.tvName.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());

        // The first toggle switches the story to finished. The test checks it twice, on the local
        // `serialStatus` and on the server's `is_serial`, so a change that only touches one side
        // fails.
        click(activity.findViewById(R.id.tv_yiwanjie));
        waitFor(() -> activity.serialStatus == 0);
        assertEquals(0, storyInfo(storyId).get("is_serial").getAsInt());

        click(activity.findViewById(R.id.tv_lianzaizhong));
        waitFor(() -> activity.serialStatus == 1);
        // Creating a chapter opens the editor in modify mode, chained after the newest chapter
        // through `last_chapter_id`.
        click(activity.findViewById(R.id.ll_create_new_chapter));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryWriteHasHeadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_modify_chapter", false));
        assertEquals(storyId, next.getIntExtra("story_id", 0));
        assertEquals(chapterId, next.getIntExtra("last_chapter_id", 0));
    }

    /** A pull that fails to load the chapters (network down) ends its spinner, so the next pull shows a new chapter. */
    @Test
    public void aPullAfterAFailedPullShowsANewChapter() throws Exception {
        signIn("13800000001", "alice123");
        int storyId = saveChapter(0, "Patchy Signal", 0).get("story_id").getAsInt();
        StoryModifyActivity activity = open(storyId);
        // The first pull runs with the network down and must still end its refresh. Otherwise the
        // second pull, made after a chapter is saved, would be swallowed and the count would stay
        // at 1 instead of reaching 2.
        offline(() -> pullToRefresh(activity.mRv));
        saveChapter(storyId, "Patchy Signal", 0);
        pullToRefresh(activity.mRv);
        waitFor(() -> activity.adapter.getItemCount() == 2);
    }

    /** No new chapter while one is still a draft. */
    @Test
    public void aDraftChapterBlocksANewOne() throws Exception {
        signIn("13800000001", "alice123");
        int storyId = saveChapter(0, "Half Done", 0).get("story_id").getAsInt();
        // Chapter two is saved with draft 1, so the story has a draft when the screen opens.
        saveChapter(storyId, "Half Done", 1);
        StoryModifyActivity activity = open(storyId);
        // `chapterCount` is awaited rather than the adapter, because the create-chapter check
        // reads the loaded chapters.
        waitFor(() -> activity.chapterCount == 2);
        click(activity.findViewById(R.id.ll_create_new_chapter));
        // A null next activity proves the click was refused, and the refusal shows up only as the
        // toast checked below.
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.weifabuzhangjiefabuhoucainengchuangjianxinzhangjieo), ShadowToast.getTextOfLatestToast());
    }

    /** A draft row opens the action sheet; deleting a later chapter removes it on the server after the confirm. */
    @Test
    public void deletesAChapterFromTheActionSheet() throws Exception {
        signIn("13800000001", "alice123");
        int storyId = saveChapter(0, "Two Parts", 0).get("story_id").getAsInt();
        int draftId = saveChapter(storyId, "Two Parts", 1).get("chapter_id").getAsInt();
        StoryModifyActivity activity = open(storyId);
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // Robolectric lays nothing out by itself. Without this exact 1080×1920 measure and layout
        // pass, the RecyclerView has no child rows to search.
        activity.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.mRv.layout(0, 0, 1080, 1920);
        View draftRow = null;
        // The loop keeps the last row that has an `iv_oper` view, which here is the draft chapter
        // two.
        for (int i = 0; i < activity.mRv.getChildCount(); i++) {
            View row = activity.mRv.getChildAt(i).findViewById(R.id.iv_oper);
            if (row != null) {
                draftRow = row;
            }
        }
        click(draftRow);
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserStoryOperDialogActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(draftId, sheet.getIntExtra("chapter_id", 0));
        // The sheet for the draft row carries status 4, unlike the status 0 that the
        // published-chapter tests pass in.
        assertEquals(4, sheet.getIntExtra("status", 0));

        // The sheet is built from the very intent the row started, so it acts on the same chapter
        // id and status.
        UserStoryOperDialogActivity dialog = Robolectric.buildActivity(UserStoryOperDialogActivity.class, sheet).setup().get();
        click(dialog.findViewById(R.id.rl_delete));
        // Delete asks first, and the latest dialog is that confirm. The sheet finishes only after
        // the positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dialog::isFinishing);
        // The story started with two chapters, so a count of 1 proves the draft was removed on the
        // server.
        assertEquals(1, storyInfo(storyId).get("chapter_count").getAsInt());
    }

    /** A draft chapter is published from its action sheet through the editor in modify mode, with the reward dialog. */
    @Test
    public void publishesADraftChapterFromTheActionSheet() throws Exception {
        signIn("13800000001", "alice123");
        int storyId = saveChapter(0, "Sequel", 0).get("story_id").getAsInt();
        int draftId = saveChapter(storyId, "Sequel", 1).get("chapter_id").getAsInt();
        // The sheet intent is built by hand with the extras the draft row would send: status 4 and
        // index 2 for the second chapter.
        Intent sheet = new Intent().putExtra("chapter_id", draftId).putExtra("status", 4).putExtra("index", 2).putExtra("story_name", "Sequel");
        UserStoryOperDialogActivity dialog = Robolectric.buildActivity(UserStoryOperDialogActivity.class, sheet).setup().get();
        click(dialog.rlPublish);
        Intent editorIntent = shadowOf(dialog).getNextStartedActivity();
        assertTrue(editorIntent.getBooleanExtra("is_modify_chapter", false));

        StoryWriteHasHeadActivity editor = Robolectric.buildActivity(StoryWriteHasHeadActivity.class, editorIntent).setup().get();
        // The editor in modify mode loads the saved draft's single content item before its publish
        // button is used.
        waitFor(() -> editor.contentAdapter.getItemCount() == 1);
        assertEquals(editor.getString(R.string.fabu), editor.tvRight.getText().toString());
        // Publishing goes through a confirm dialog and then the reward dialog. The editor finishes
        // only after the reward dialog is dismissed.
        click(editor.tvRight);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoryShareSuccessAddCoinDialog);
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(editor::isFinishing);
        // Chapter one was saved as published (draft 0), so 2 published chapters means the draft
        // was published too.
        assertEquals(2, storyInfo(storyId).get("publish_count").getAsInt());
    }

    /** The next chapter written from the management screen is published into the same story. */
    @Test
    public void writesAndPublishesTheNextChapter() throws Exception {
        signIn("13800000001", "alice123");
        int storyId = saveChapter(0, "Serial", 0).get("story_id").getAsInt();
        StoryModifyActivity activity = open(storyId);
        click(activity.llCreateNewChapter);
        Intent next = shadowOf(activity).getNextStartedActivity();
        StoryWriteHasHeadActivity editor = Robolectric.buildActivity(StoryWriteHasHeadActivity.class, next).setup().get();
        waitFor(() -> true);
        // Chapter text is entered through the editor test's own helper, as a user would type it.
        StoryWriteHasHeadActivityTest.send(editor, "Part two.");
        click(editor.tvRight);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoryShareSuccessAddCoinDialog);
        JsonObject info = storyInfo(storyId);
        // Both counts being 2 shows the new chapter joined the same story and was published, not
        // left as a draft.
        assertEquals(2, info.get("chapter_count").getAsInt());
        assertEquals(2, info.get("publish_count").getAsInt());
    }

    /** Deleting the first chapter deletes the story and closes its management screen too. */
    @Test
    public void deletingTheFirstChapterClosesTheStory() throws Exception {
        signIn("13800000001", "alice123");
        JsonObject saved = saveChapter(0, "Gone Soon", 0);
        StoryModifyActivity activity = open(saved.get("story_id").getAsInt());
        // Index 1 with status 0 marks the story's first and published chapter. Deleting it takes
        // the whole story with it.
        Intent sheet = new Intent().putExtra("chapter_id", saved.get("chapter_id").getAsInt()).putExtra("status", 0).putExtra("index", 1);
        UserStoryOperDialogActivity dialog = Robolectric.buildActivity(UserStoryOperDialogActivity.class, sheet).setup().get();
        click(dialog.rl_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The management screen opened above must close by itself once its story is gone.
        waitFor(activity::isFinishing);
        // The chapter list of a deleted story answers with code 404.
        assertEquals(404, get("/api/v2/write/chapter_list?story_id=" + saved.get("story_id").getAsInt() + "&token=" + UserSession.getToken())
                .get("code").getAsInt());
    }

    /** The write tab's first page lists the author's own stories; a row opens its management screen. */
    @Test
    public void writeTabListsMyStoriesAndOpensOne() throws Exception {
        signIn("13800000001", "alice123");
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class).setup().get();
        RecyclerView list = null;
        // Fragments are matched by type, since the view pager's pages are all in one fragment
        // manager.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoryWriteMyStoryListFragment) {
                list = f.getView().findViewById(R.id.rv_my_story);
            }
        }
        // `list` is reassigned in the loop and so cannot be captured by the lambda. This
        // effectively final copy can.
        RecyclerView rv = list;
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The first row's `ll` is the clickable area that opens the story management screen.
        rv.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(StoryModifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("story_id", 0) > 0);
    }

    /** A signed-in new author with 11 draft stories: one more than the write tab's first page. */
    private static void signInAuthorOfElevenStories() throws Exception {
        signInNewUser();
        for (int i = 1; i <= 11; i++) {
            // Each story is saved with draft 1, making 11 stories, so the write tab needs two
            // pages to show them all.
            saveChapter(0, "Draft " + i, 1);
        }
    }

    /** The write tab's page of the given kind once its first page is shown. */
    private static RecyclerView writeTabList(AddStoryActivity add, Class<? extends Fragment> tab) throws Exception {
        RecyclerView list = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                list = f.getView().findViewById(R.id.rv_my_story);
            }
        }
        RecyclerView rv = list;
        // Exactly 10 rows marks the first page loaded. The eleventh story can appear only after a
        // next-page load.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        return rv;
    }

    /** Shows the list's last row and drags the list up there, letting the fling end, as a user at the end does. */
    public static void swipeUpAtEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Idling the main looper lets the posted scroll and layout run before the drag. Without
        // it, the drag would start from the top of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipeUp(rv);
    }

    /** A next page of the write tab that fails to load (network down) is loaded by the next scroll to the end. */
    @Test
    public void writeTabLoadsTheNextPageAfterOneFailedToLoad() throws Exception {
        signInAuthorOfElevenStories();
        RecyclerView rv = writeTabList(Robolectric.buildActivity(AddStoryActivity.class).setup().get(), StoryWriteMyStoryListFragment.class);
        // The first drag at the end runs offline, so its next-page request fails. The second drag
        // must ask again, and reaching 11 rows proves it did.
        offline(() -> swipeUpAtEnd(rv));
        swipeUpAtEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    /** The same on the sign-apply page of the write tab. */
    @Test
    public void signApplyTabLoadsTheNextPageAfterOneFailedToLoad() throws Exception {
        signInAuthorOfElevenStories();
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class).setup().get();
        // Page 1 of the view pager is the sign-apply list. Selecting it creates that fragment
        // before it is searched for.
        add.viewPager.setCurrentItem(1);
        RecyclerView rv = writeTabList(add, SignApplyStoryListFragment.class);
        offline(() -> swipeUpAtEnd(rv));
        swipeUpAtEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    /** The chapters page of the write tab opens a story's chapter list instead of its management screen. */
    @Test
    public void chaptersTabOpensTheChapterList() throws Exception {
        signIn("13800000001", "alice123");
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class).setup().get();
        // Page 2 is the chapters list.
        add.viewPager.setCurrentItem(2);
        waitFor(() -> true);
        RecyclerView list = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyStoryListFragment) {
                list = f.getView().findViewById(R.id.rv_my_story);
            }
        }
        RecyclerView rv = list;
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        // The row helper from the publish-activity test scrolls to and returns row 0, so its `ll`
        // can be clicked.
        StoryWriteHasHeadPublishActivityTest.row(rv, 0).findViewById(R.id.ll).performClick();
        // Unlike the other two pages, a row here starts the story's chapter list, not
        // `StoryModifyActivity`.
        assertEquals(StoryAllChapterMyStoryActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /** The same on the chapters page of the write tab. */
    @Test
    public void chaptersTabLoadsTheNextPageAfterOneFailedToLoad() throws Exception {
        signInAuthorOfElevenStories();
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class).setup().get();
        add.viewPager.setCurrentItem(2);
        waitFor(() -> true);
        RecyclerView rv = writeTabList(add, MyStoryListFragment.class);
        offline(() -> swipeUpAtEnd(rv));
        swipeUpAtEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    /** A published chapter's sheet offers share and delete but not publish; share opens the share window with the chapter's link. */
    @Test
    public void sharesAPublishedChapter() throws Exception {
        signIn("13800000001", "alice123");
        // A hand-built sheet for published chapter 42, status 0, with no server lookup needed to
        // show its options.
        Intent sheet = new Intent().putExtra("chapter_id", 42).putExtra("status", 0).putExtra("index", 1).putExtra("story_name", "The Last Train");
        UserStoryOperDialogActivity dialog = Robolectric.buildActivity(UserStoryOperDialogActivity.class, sheet).setup().get();
        // For a published chapter, publish is hidden while delete stays visible.
        assertEquals(View.GONE, dialog.rlPublish.getVisibility());
        assertEquals(View.VISIBLE, dialog.rl_delete.getVisibility());
        click(dialog.rlPublishShare);
        Intent share = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ShareWindowActivity.class.getName(), share.getComponent().getClassName());
        // The share link ends with the chapter id query and the shared flag, and the same id goes
        // along as `story_chapter_id`.
        assertTrue(share.getStringExtra("url").endsWith("?id=42&shared=1"));
        assertEquals(42, share.getIntExtra("story_chapter_id", 0));
    }
}
