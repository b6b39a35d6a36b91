/*
 * Exercises the publish form that the story editor opens with its next button. The cover, category
 * and tag are chosen on child screens, and their results are fed back to the form by hand. The
 * name and summary are typed, and publishing is checked both on the screen and in the server's
 * newest story. The row helper is shared with other tests, because list rows must be laid out
 * before anything inside them can be tapped. Back from the form returns the story in its current
 * state under EXTRA_STORY, and one test reads that result to watch an upload finish.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.chapters;
import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.click;
import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.newestStory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryWriteHasHeadStory;
import com.torlavan.punch.view.StoryShareSuccessAddCoinDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoryWriteHasHeadPublishActivityTest extends AppTestCase {

    /** Lays a list out on a phone-sized screen so its rows exist, and returns row i. */
    static View row(RecyclerView rv, int i) {
        // Scrolling makes the adapter bind position i. Measuring and laying out at a fixed 1080 by
        // 1920 then creates the view holders, because a list under test gets no real layout pass
        // and findViewHolderForAdapterPosition would return null.
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // This is still null if row i did not fit on the laid-out screen, so callers only ask for
        // rows that are bound.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the publish screen the way the editor's "next" does, for a story with one narration line. */
    static StoryWriteHasHeadPublishActivity openFromEditor(StoryWriteHasHeadActivity editor) throws Exception {
        StoryWriteHasHeadActivityTest.send(editor, "A story begins.");
        // The line is sent first so that the story holds content when next is tapped.
        click(editor.tvRight);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(StoryWriteHasHeadPublishActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StoryWriteHasHeadPublishActivity.class, next).setup().get();
    }

    /** With a library cover, a name, a summary and a category, publishing rewards the author and closes the editor. */
    @Test
    public void publishesANewStoryWithTheRewardDialog() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        StoryWriteHasHeadPublishActivity activity = openFromEditor(editor);

        click(activity.rlAddCover);
        Intent cover = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPhotoClipAndFromPicLibraryActivity.class.getName(), cover.getComponent().getClassName());
        // Result code 103 with pic_url returns a cover picked from the library; uploadsAnOwnCover
        // instead returns RESULT_OK with an outputFile for an own cropped photo.
        shadowOf(activity).receiveResult(cover, 103, new Intent().putExtra("pic_url", server.baseUrl() + "/files/lib_cover_1.png"));

        click(activity.findViewById(R.id.rl_select_class));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        StoryWriteSelectStoryCategoryActivity categories = Robolectric.buildActivity(StoryWriteSelectStoryCategoryActivity.class, pick).setup().get();
        // Row 1 is tapped below, so at least two categories must have loaded from the server
        // first.
        waitFor(() -> categories.rvClass.getAdapter().getItemCount() > 1);
        row(categories.rvClass, 1).findViewById(R.id.rl_parent).performClick();
        // The category screen's own result code and intent are passed on unchanged, as the
        // framework would deliver them.
        shadowOf(activity).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("Mystery", activity.tv_class_name.getText().toString());

        click(activity.tv_tag);
        Intent tagIntent = shadowOf(activity).getNextStartedActivity();
        // The tag screen is told which category was chosen: row 1 above is the category with id 2,
        // the same id that later appears on the stored story.
        assertEquals(2, tagIntent.getIntExtra("category_id", 0));
        SelectStoryTagActivity tags = Robolectric.buildActivity(SelectStoryTagActivity.class, tagIntent).setup().get();
        waitFor(() -> tags.tagflowlayout_story.getChildCount() > 0);
        TextView tag = (TextView) tags.tagflowlayout_story.getChildAt(0);
        tag.performClick();
        shadowOf(activity).receiveResult(tagIntent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals(tag.getText().toString(), activity.tv_tag.getText().toString());

        activity.etName.setText("Night Bus");
        activity.etDec.setText("Who rides the last bus?");
        click(activity.btn_fabu);
        // Publishing runs in the background; the reward dialog appears only once the server has
        // answered.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoryShareSuccessAddCoinDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.dismiss();
        // The publish screen closes only after the reward dialog is dismissed, and the editor
        // closes along with it.
        waitFor(activity::isFinishing);
        assertTrue(editor.isFinishing());

        JsonObject story = newestStory();
        assertEquals("Night Bus", story.get("story_name").getAsString());
        assertEquals(2, story.get("category_id").getAsInt());
        assertEquals(tag.getText().toString(), story.get("tag_name").getAsString());
        // The new story's first chapter is expected to carry status 0.
        assertEquals(0, chapters(story.get("story_id").getAsInt()).get(0).getAsJsonObject().get("status").getAsInt());
    }

    /** Publishing without a cover is refused, and back hands the form to the editor. */
    @Test
    public void aMissingCoverIsRefusedAndBackKeepsTheForm() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        StoryWriteHasHeadPublishActivity activity = openFromEditor(editor);
        activity.etName.setText("No Cover");
        activity.etDec.setText("Still a draft");
        click(activity.btn_fabu);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.fengmiantubunengweikong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Back ends with RESULT_OK rather than a cancel, so the editor receives the typed name and
        // summary and keeps them.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("No Cover", ((StoryWriteHasHeadStory) shadowOf(activity).getResultIntent()
                .getSerializableExtra(StoryWriteHasHeadPublishActivity.EXTRA_STORY)).getStoryname());
    }

    /** A cropped photo of the author's own is uploaded as the cover, with its size in the address. */
    @Test
    public void uploadsAnOwnCover() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadPublishActivity activity = openFromEditor(StoryWriteHasHeadActivityTest.openNewStory());
        click(activity.rlAddCover);
        Intent cover = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(cover, Activity.RESULT_OK,
                new Intent().putExtra("outputFile", PictureLibraryClassListActivityTest.png(activity.getCacheDir())));
        // The cover uploads in the background, so back is pressed on every poll. Each press writes
        // the current form into the result intent, and the loop ends once the cover address is
        // filled in.
        waitFor(() -> {
            activity.onBackPressed();
            StoryWriteHasHeadStory form = (StoryWriteHasHeadStory) shadowOf(activity).getResultIntent()
                    .getSerializableExtra(StoryWriteHasHeadPublishActivity.EXTRA_STORY);
            return form.getCover() != null;
        });
        String url = ((StoryWriteHasHeadStory) shadowOf(activity).getResultIntent()
                .getSerializableExtra(StoryWriteHasHeadPublishActivity.EXTRA_STORY)).getCover();
        // The address itself is the assertion message, so a failure shows what actually came back.
        assertTrue(url, url.startsWith("http://images.example/") && url.endsWith("#40|30"));
    }

    /** The name is cut at 12 characters and the summary at 26. */
    @Test
    public void nameAndSummaryAreCutToTheirLimits() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadPublishActivity activity = openFromEditor(StoryWriteHasHeadActivityTest.openNewStory());
        // Sixteen letters are typed into the 12-character name, and thirty characters into the
        // 26-character summary. The fields truncate the text rather than refuse it.
        activity.etName.setText("ABCDEFGHIJKLMNOP");
        activity.etDec.setText("abcdefghijklmnopqrstuvwxyz0123");
        assertEquals("ABCDEFGHIJKL", activity.etName.getText().toString());
        assertEquals("abcdefghijklmnopqrstuvwxyz", activity.etDec.getText().toString());
    }
}
