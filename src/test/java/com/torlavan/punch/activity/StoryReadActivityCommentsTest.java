/*
 * Checks that deleting one's own comment from the reader's end card removes it on the server and
 * that the preview is then rebuilt without it. Two comments are posted straight to the server
 * under different accounts before the reader opens, so the preview holds both. The test taps to
 * the end card, finds its own row by id through indexOf, opens that row's controls, confirms the
 * delete and waits for the reader's comment list to drop it. The screen is configured as 360 by
 * 2400 dp.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryCommentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** In the reader: the end card's comment preview. */
@Config(qualifiers = "w360dp-h2400dp")
public class StoryReadActivityCommentsTest extends AppTestCase {

    /**
     * Posts to chapter 20101 of story 102, the chapter the reader opens below, and returns the new
     * comment's id.
     */
    private static int comment(String token, String content) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("chapter_id", 20101);
        body.addProperty("story_id", 102);
        body.addProperty("content", content);
        return post("/api/v1/chapter/comment", body).getAsJsonObject("data").get("comment_id").getAsInt();
    }

    /**
     * A linear search by comment id that returns -1 when the id is absent, so callers can assert
     * that a comment is missing.
     */
    private static int indexOf(StoryCommentAdapter comments, int id) {
        for (int i = 0; i < comments.getItemCount(); i++) {
            if (comments.getComments().get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Deleting my comment from the end card removes it on the server and the preview is fetched again without it. */
    @Test
    public void deletesMyCommentFromTheEndCard() throws Exception {
        // Each signIn replaces the session, so the second account is the one signed in when the
        // reader opens and owns the comment called mine.
        int bobs = comment(signIn("13800000002", "bob12345").getToken(), "Nice fence");
        int mine = comment(signIn("13800000001", "alice123").getToken(), "So sweet");

        StoryReadActivity reader = Robolectric.buildActivity(StoryReadActivity.class, new Intent().putExtra("chapter_id", 20101)).setup().get();
        waitFor(() -> reader.currentPosition == 1);
        // Taps at most 30 times and stops as soon as the reader reports the chapter finished.
        for (int i = 0; i < 30 && !reader.readFinished; i++) {
            reader.findViewById(R.id.rl_content).performClick();
            waitFor(() -> true);
        }
        RecyclerView rv = reader.findViewById(R.id.rv);
        // The end card is the last adapter position; its rv_comment list is the comment preview.
        RecyclerView preview = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rv_comment);
        StoryCommentAdapter comments = (StoryCommentAdapter) preview.getAdapter();
        int at = indexOf(comments, mine);
        assertTrue(at >= 0);
        // The row at that index may not be bound yet, so the test waits for its view holder.
        waitFor(() -> preview.findViewHolderForAdapterPosition(at) != null);
        View row = preview.findViewHolderForAdapterPosition(at).itemView;
        // Clicking the row first makes its tv_del control available on the next pass.
        row.findViewById(R.id.ll_parent).performClick();
        waitFor(() -> true);
        // Looks the view holder up again, because the row may have been rebound since the first
        // click.
        preview.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The reader fetches the comments again after the delete; the wait ends when its own list
        // no longer holds the deleted id.
        waitFor(() -> reader.comments.stream().noneMatch(c -> c.getId() == mine));
        waitFor(() -> true);
        RecyclerView refreshed = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rv_comment);
        // A different adapter instance shows the preview was rebuilt from the fresh list rather
        // than edited in place.
        assertTrue(refreshed.getAdapter() != comments);
        assertEquals(-1, indexOf((StoryCommentAdapter) refreshed.getAdapter(), mine));
        // The other account's comment must remain, so only the one comment was deleted.
        assertTrue(indexOf((StoryCommentAdapter) refreshed.getAdapter(), bobs) >= 0);
    }
}
