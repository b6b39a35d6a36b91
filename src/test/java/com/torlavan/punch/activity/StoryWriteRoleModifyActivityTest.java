/*
 * Tests the role screen that the story editor uses for its protagonist and supporting roles, and
 * the editor's checks when a role comes back. One test goes through the role screen itself, with
 * an avatar photo that must finish uploading before commit succeeds. The others feed role results
 * straight into the editor to test two rules: no duplicate names, and no deleting a role that a
 * line still uses.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.ModifyStorySceneActivityTest.returnResult;
import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StoryWriteRoleModifyActivityTest extends AppTestCase {

    /** The author names the protagonist, gives it an uploaded avatar, and the line they send is spoken by it. */
    @Test
    public void createsTheProtagonistWithAnUploadedAvatar() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        click(editor.ivProtagonistAvatar);
        Intent roleIntent = shadowOf(editor).getNextStartedActivity();
        // Position 1 is what the editor sends when the role screen is opened from the protagonist
        // avatar.
        assertEquals(1, roleIntent.getIntExtra("position", 0));
        StoryWriteRoleModifyActivity role = Robolectric.buildActivity(StoryWriteRoleModifyActivity.class, roleIntent).setup().get();

        click(role.ivRoleHead);
        Intent clip = shadowOf(role).getNextStartedActivity();
        assertEquals(StoryWriteSelectRoleHeadPhotoClipActivity.class.getName(), clip.getComponent().getClassName());
        shadowOf(role).receiveResult(clip, Activity.RESULT_OK,
                new Intent().putExtra("outputFile", PictureLibraryClassListActivityTest.png(role.getCacheDir())));
        role.etRoleName.setText("Mia");
        // Commit is refused while the avatar has no address, as aRoleWithoutAvatarIsRefused shows,
        // and the upload finishes in the background. Commit is therefore tapped on each poll until
        // the screen closes.
        waitFor(() -> {
            role.btnCommit.performClick();
            return role.isFinishing();
        });
        returnResult(editor, roleIntent, role);
        assertEquals("Mia", editor.tvProtagonistName.getText().toString());

        // Tapping the protagonist avatar again makes the protagonist the speaker of the next line
        // sent.
        click(editor.ivProtagonistAvatar);
        StoryWriteHasHeadActivityTest.send(editor, "Hello.");
        assertEquals("Mia", editor.contentAdapter.getContents().get(0).getRole_name());
        // The line carries the uploaded address, not the local file that was picked.
        assertTrue(editor.contentAdapter.getContents().get(0).getRole_img().startsWith("http://cdn.example/"));
    }

    /** A role needs both a name and an avatar. */
    @Test
    public void aRoleWithoutAvatarIsRefused() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteRoleModifyActivity role = Robolectric.buildActivity(StoryWriteRoleModifyActivity.class, new Intent()).setup().get();
        role.etRoleName.setText("Nobody");
        click(role.btnCommit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(role.getString(R.string.juesemingchenghuotouxiangbunengweikong), ShadowToast.getTextOfLatestToast());
        assertTrue(!role.isFinishing());
    }

    /** A supporting role may not take a name already in the story, and a role still speaking cannot be deleted. */
    @Test
    public void roleNamesStayUniqueAndUsedRolesStay() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadActivity editor = StoryWriteHasHeadActivityTest.openNewStory();
        // Row 0 of the supporting roles opens the screen for a new role. The result is handed to
        // the editor directly, so no role screen is built here.
        StoryWriteHasHeadPublishActivityTest.row(editor.rvSupportingRole, 0).findViewById(R.id.iv_role_head).performClick();
        Intent add = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(add, Activity.RESULT_OK,
                new Intent().putExtra("role_name", "Leo").putExtra("avatar", "http://cdn.example/leo").putExtra("position", 0));
        // The new role is added beside the entry at row 0, which makes two items.
        assertEquals(2, editor.supportingRoleAdapter.getItemCount());

        StoryWriteHasHeadPublishActivityTest.row(editor.rvSupportingRole, 0).findViewById(R.id.iv_role_head).performClick();
        Intent again = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(again, Activity.RESULT_OK,
                new Intent().putExtra("role_name", "Leo").putExtra("avatar", "http://cdn.example/leo2").putExtra("position", 0));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.yijingbaohanmingweijuesele, "Leo"), ShadowToast.getTextOfLatestToast());
        assertEquals(2, editor.supportingRoleAdapter.getItemCount());

        // Selects the new role, now at row 1, as the speaker of the line sent next.
        StoryWriteHasHeadPublishActivityTest.row(editor.rvSupportingRole, 1).findViewById(R.id.iv_role_head).performClick();
        StoryWriteHasHeadActivityTest.send(editor, "I am Leo.");
        StoryWriteHasHeadPublishActivityTest.row(editor.rvSupportingRole, 1).findViewById(R.id.iv_role_head).performLongClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("is_need_del_oper", false));
        // Clears the earlier duplicate-name toast, which would otherwise end the wait below at
        // once.
        ShadowToast.reset();
        shadowOf(editor).receiveResult(edit, StoryWriteRoleModifyActivity.RESULT_CODE_DELETE,
                new Intent().putExtra("role_name", "Leo").putExtra("position", 0));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.wufashanchujueseyijingcunzaijuesemingweideneirong, "Leo"), ShadowToast.getTextOfLatestToast());
        // The role is kept, because the line just sent is spoken by it.
        assertEquals(2, editor.supportingRoleAdapter.getItemCount());
    }
}
