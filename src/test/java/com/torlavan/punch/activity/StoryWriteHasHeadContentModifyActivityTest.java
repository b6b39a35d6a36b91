/*
 * Drives the story editor's line operations through the screens they launch. A row is long-pressed
 * to show its operation bar, and a button there starts the single-line content screen. The text
 * typed there is saved, and its result is fed back to the editor by hand. The editor's list and
 * word count are then read back. Each test signs in first, since the editor works on a story owned
 * by the signed-in author.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.ModifyStorySceneActivityTest.returnResult;
import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.click;
import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.send;
import static com.torlavan.punch.activity.StoryWriteHasHeadPublishActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryWriteContentHasHead;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class StoryWriteHasHeadContentModifyActivityTest extends AppTestCase {

    /**
     * Reads the texts straight from the editor's adapter in list order, so assertions compare what
     * the editor holds rather than what rows happen to show.
     */
    static List<String> lines(StoryWriteHasHeadActivity editor) {
        List<String> texts = new ArrayList<>();
        for (StoryWriteContentHasHead c : editor.contentAdapter.getContents()) {
            texts.add(c.getContent());
        }
        return texts;
    }

    /** Long-presses line i in the editor and taps one of its operation buttons. */
    static void operate(StoryWriteHasHeadActivity editor, int i, int buttonId) {
        View line = row(editor.rvContent, i);
        line.findViewById(R.id.rl_parent).performLongClick();
        // The operation bar must be visible after the long press; without this check a tap on a
        // hidden button could pass unnoticed.
        assertEquals(View.VISIBLE, line.findViewById(R.id.ll_oper).getVisibility());
        line.findViewById(buttonId).performClick();
    }

    /** Opens the content editor the editor started, types the text and saves it back into the editor. */
    static void writeInto(StoryWriteHasHeadActivity editor, String text) throws Exception {
        // Takes the intent the last click started, so writeInto must follow operate (or another
        // click that opens the content screen) with no other launch in between.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        StoryWriteHasHeadContentModifyActivity modify = Robolectric.buildActivity(StoryWriteHasHeadContentModifyActivity.class, intent).setup().get();
        modify.etContent.setText(text);
        click(modify.tvRight);
        // Nothing reaches the editor until the content screen's result is delivered back with the
        // same intent it was started with.
        returnResult(editor, intent, modify);
    }

    /** A line is inserted below another one through the line editor. */
    @Test
    public void insertsALineBelow() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        send(editor, "one");
        send(editor, "three");
        operate(editor, 0, R.id.tv_xiacha);
        writeInto(editor, "two");
        assertEquals(List.of("one", "two", "three"), lines(editor));
        // The count is the sum of the line lengths: "one" 3 + "two" 3 + "three" 5 gives 11.
        assertEquals("11", editor.tv_content_word_count.getText().toString());
    }

    /** A line is changed in place, inserted above, or deleted, and the word count follows. */
    @Test
    public void modifiesInsertsAboveAndDeletes() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        send(editor, "b");
        operate(editor, 0, R.id.tv_modify);
        writeInto(editor, "B!");
        operate(editor, 0, R.id.tv_shangcha);
        writeInto(editor, "a");
        assertEquals(List.of("a", "B!"), lines(editor));
        operate(editor, 1, R.id.tv_delete);
        assertEquals(List.of("a"), lines(editor));
        // After the delete only "a" is left, so the count drops to its single character.
        assertEquals("1", editor.tv_content_word_count.getText().toString());
    }

    /** An empty line is not saved. */
    @Test
    public void anEmptyLineIsRefused() throws Exception {
        signIn("13800000002", "bob12345");
        // Built directly with oper_type 3 and no text extra, so the text field starts empty when
        // save is tapped.
        StoryWriteHasHeadContentModifyActivity modify = Robolectric.buildActivity(StoryWriteHasHeadContentModifyActivity.class,
                new Intent().putExtra("oper_type", 3)).setup().get();
        click(modify.tvRight);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(modify.getString(R.string.neirongbunengweikong), ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal, so the author can still type.
        assertTrue(!modify.isFinishing());
    }
}
