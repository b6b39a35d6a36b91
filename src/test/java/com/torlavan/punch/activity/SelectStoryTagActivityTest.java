/*
 * These tests cover choosing tags for a story. readToEnd taps through the chat reader until its
 * end card, whose "+" opens the tag picker in story-tag mode. The picked tag returns as the
 * picker's activity result and is checked both on the card and on the server. Another test shows
 * that tagging sends a logged-out user to login and a user without a phone to phone binding. The
 * last test opens the picker in author-tag mode and checks its sections, the reload button online
 * and offline, "my tags", and that the reload spin stops once the screen is destroyed.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.UserSession;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A very tall screen gives the reader's list room to lay out its rows, so the end card has a bound
 * view holder to look up.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class SelectStoryTagActivityTest extends AppTestCase {

    /** Opens the chat reader and taps through to the end card. */
    private static StoryReadActivity readToEnd(int chapterId) throws Exception {
        Intent intent = new Intent().putExtra("chapter_id", chapterId);
        StoryReadActivity reader = Robolectric.buildActivity(StoryReadActivity.class, intent).setup().get();
        // The first tap waits until the reader shows position 1.
        waitFor(() -> reader.currentPosition == 1);
        // Each tap on the content area moves the chat on. The loop stops at the end or after 30
        // taps, and the assertion below then fails a reader that never finished.
        for (int i = 0; i < 30 && !reader.readFinished; i++) {
            reader.findViewById(R.id.rl_content).performClick();
            // An always-true waitFor is used as a pause, so the work queued by each tap can run
            // before the next check.
            waitFor(() -> true);
        }
        assertTrue(reader.readFinished);
        return reader;
    }

    private static TextView endCardTagAdd(StoryReadActivity reader) {
        RecyclerView rv = reader.findViewById(R.id.rv);
        // The end card is the adapter's last item. Its tag-add text also shows the chosen tag,
        // which the first test relies on.
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_story_tag_add);
    }

    private static JsonObject chapterDetail(int chapterId, String token) throws Exception {
        // The chapter detail is fetched with the given user's token, because the custom tag read
        // from it belongs to that user.
        return get("/api/v1/story/chapter/detail?chapter_id=" + chapterId + "&token=" + token).getAsJsonObject("data");
    }

    /** The end card's "+" opens the story tags of the story's category; the picked one is saved and shown. */
    @Test
    public void tagsTheStoryFromTheEndCard() throws Exception {
        String bob = signIn("13800000002", "bob12345").getToken();
        StoryReadActivity reader = readToEnd(20101);
        endCardTagAdd(reader).performClick();
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(SelectStoryTagActivity.class.getName(), open.getComponent().getClassName());
        // The end card opens the picker with show mode 0, which the checks below show is story-tag
        // mode: story tags visible, author tags gone.
        assertEquals(0, open.getIntExtra(SelectStoryTagActivity.EXTRA_SHOW_MODE, -1));

        SelectStoryTagActivity select = Robolectric.buildActivity(SelectStoryTagActivity.class, open).setup().get();
        TagFlowLayout storyTags = select.findViewById(R.id.tagflowlayout_story);
        waitFor(() -> storyTags.getChildCount() > 0);
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_story_tag).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.ll_author_tag).getVisibility());
        String picked = ((TextView) storyTags.getChildAt(0)).getText().toString();
        storyTags.getChildAt(0).performClick();
        // Tapping a tag finishes the picker at once with that tag as its result.
        assertTrue(select.isFinishing());

        // The picker's result intent is handed to the reader by hand, matched to the intent that
        // opened the picker.
        shadowOf(reader).receiveResult(open, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> picked.equals(endCardTagAdd(reader).getText().toString()));
        // The server's story_tag_custom must equal the tag shown, so the choice was saved as well
        // as displayed.
        assertEquals(picked, chapterDetail(20101, bob).get("story_tag_custom").getAsString());
    }

    /** Tagging needs a login, then a bound phone; otherwise those screens open instead. */
    @Test
    public void taggingNeedsLoginAndPhone() throws Exception {
        StoryReadActivity loggedOut = readToEnd(20101);
        endCardTagAdd(loggedOut).performClick();
        // While logged out, the tap opens login instead of the picker.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        User user = signIn("13800000001", "alice123");
        // Clearing the phone and saving the user leaves a signed-in session with no phone, so the
        // next tap must lead to phone binding.
        user.setPhone("");
        UserSession.saveUser(user);
        StoryReadActivity noPhone = readToEnd(20101);
        endCardTagAdd(noPhone).performClick();
        assertEquals(BindMobilePhoneActivity.class.getName(), shadowOf(noPhone).getNextStartedActivity().getComponent().getClassName());
    }

    /** Author-tag mode shows the author tags and "my tags" lists the tags I used before; "change" reloads the list, or says the network is down. */
    @Test
    public void authorModeShowsMyEarlierTags() throws Exception {
        String alice = signIn("13800000001", "alice123").getToken();
        JsonObject tag = new JsonObject();
        tag.addProperty("token", alice);
        tag.addProperty("name", "Cosy");
        tag.addProperty("chapter_id", 20002);
        // Alice tags chapter 20002 with "Cosy" through the API so that it appears among her
        // earlier tags.
        post("/api/v1/tag/add", tag);

        // Show mode 1 with category 1 opens author-tag mode.
        Intent intent = new Intent().putExtra("show_mode", 1).putExtra("category_id", 1);
        SelectStoryTagActivity select = Robolectric.buildActivity(SelectStoryTagActivity.class, intent).setup().get();
        TagFlowLayout authorTags = select.findViewById(R.id.tagflowlayout_author);
        TagFlowLayout myTags = select.findViewById(R.id.tagflowlayout_my);
        waitFor(() -> authorTags.getChildCount() > 0 && myTags.getChildCount() > 0);
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_author_tag).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.ll_story_tag).getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_my_tag).getVisibility());

        select.findViewById(R.id.ll_update_author_tag).performClick();
        // A reload empties the author tags at once and fills them again when the answer arrives.
        assertEquals(0, authorTags.getChildCount());
        waitFor(() -> authorTags.getChildCount() > 0);
        // While offline, the same button must toast the network message.
        offline(() -> select.findViewById(R.id.ll_update_author_tag).performClick());
        assertEquals(select.getString(R.string.wangluozhongduanqingjianchanindewangluozhuangtai), ShadowToast.getTextOfLatestToast());

        // The last child of "my tags" is taken, and that is where "Cosy" is expected.
        int mine = myTags.getChildCount() - 1;
        String name = ((TextView) myTags.getChildAt(mine)).getText().toString();
        myTags.getChildAt(mine).performClick();
        StoryTag result = (StoryTag) shadowOf(select).getResultIntent().getSerializableExtra(SelectStoryTagActivity.EXTRA_STORY_TAG);
        assertEquals("Cosy", name);
        assertEquals("Cosy", result.getName());

        // Left while a reload is still on its way: the endless spin of its icon ends with the screen.
        ActivityController<SelectStoryTagActivity> left = Robolectric.buildActivity(SelectStoryTagActivity.class, intent).setup();
        left.get().findViewById(R.id.ll_update_author_tag).performClick();
        left.get().findViewById(R.id.iv_back).performClick();
        // Robolectric does not destroy a finished activity by itself, so pause, stop and destroy
        // are driven here before the animator is checked.
        left.pause().stop().destroy();
        assertFalse(left.get().rotateAnimator.isRunning());
    }
}
