/*
 * These tests drive the picture library screens under Robolectric. Each step builds an activity
 * from the intent the previous screen fired, which is captured with
 * shadowOf(...).getNextStartedActivity(). Results are then handed back up the chain with
 * returnResult, in the reverse of the order the screens were opened. One test follows the publish
 * form through the chooser, the class list and the picture list, and checks the cover that comes
 * back. One checks that a failed next page is asked for again. The last picks a gallery photo and
 * compares its bytes with the copy on the test server.
 */
package com.torlavan.punch.activity;

import static com.torlavan.punch.activity.ModifyStorySceneActivityTest.returnResult;
import static com.torlavan.punch.activity.StoryWriteHasHeadActivityTest.click;
import static com.torlavan.punch.activity.StoryWriteHasHeadPublishActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.model.StoryWriteHasHeadStory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class PictureLibraryClassListActivityTest extends AppTestCase {

    /** A small real PNG, as a photo in the gallery. */
    static File png(File dir) throws Exception {
        File file = new File(dir, "photo.png");
        // A blank 40×30 RGB image is enough, because the upload test compares bytes and not
        // picture content.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A story cover is chosen from the cover picture library and lands on the publish form. */
    @Test
    public void picksACoverFromTheLibrary() throws Exception {
        signIn("13800000002", "bob12345");
        StoryWriteHasHeadPublishActivity publish = StoryWriteHasHeadPublishActivityTest.openFromEditor(StoryWriteHasHeadActivityTest.openNewStory());
        click(publish.rlAddCover);
        Intent chooserIntent = shadowOf(publish).getNextStartedActivity();
        SelectPhotoClipAndFromPicLibraryActivity chooser = Robolectric.buildActivity(SelectPhotoClipAndFromPicLibraryActivity.class, chooserIntent).setup().get();
        click(chooser.findViewById(R.id.btn_pic_center));
        Intent classesIntent = shadowOf(chooser).getNextStartedActivity();
        PictureLibraryClassListActivity classes = Robolectric.buildActivity(PictureLibraryClassListActivity.class, classesIntent).setup().get();
        // The class list is filled asynchronously, so the test waits for its two rows before
        // tapping the row at index 1.
        waitFor(() -> classes.rv.getAdapter().getItemCount() == 2);
        row(classes.rv, 1).findViewById(R.id.rl_parent).performClick();
        Intent picsIntent = shadowOf(classes).getNextStartedActivity();
        PictureLibraryPicListActivity pics = Robolectric.buildActivity(PictureLibraryPicListActivity.class, picsIntent).setup().get();
        waitFor(() -> pics.rv.getAdapter().getItemCount() == 2);
        row(pics.rv, 0).findViewById(R.id.rl_parent).performClick();
        // Results go back in the reverse of the opening order: picture list to class list, class
        // list to chooser, then chooser to publish form. Each call uses the intent that opened the
        // child; dropping one would leave the publish form without the chosen cover.
        returnResult(classes, picsIntent, pics);
        returnResult(chooser, classesIntent, classes);
        returnResult(publish, chooserIntent, chooser);

        // Going back makes the publish form set a result that carries the story under EXTRA_STORY,
        // and that is where the cover is read from.
        publish.onBackPressed();
        StoryWriteHasHeadStory form = (StoryWriteHasHeadStory) shadowOf(publish).getResultIntent()
                .getSerializableExtra(StoryWriteHasHeadPublishActivity.EXTRA_STORY);
        // The cover path is passed as the assertion message, so a failed suffix check prints the
        // actual value.
        assertTrue(form.getCover(), form.getCover().endsWith("/files/lib_cover_4.png"));
    }

    /**
     * A class's next page of pictures that fails to load (network down) doesn't stop the next scroll to
     * the end from asking for it again.
     */
    @Test
    public void thePictureListAsksAgainAfterAFailedPage() throws Exception {
        // The picture list is opened directly with class id 1 and the default library type,
        // without going through the class list.
        Intent intent = new Intent().putExtra(PictureLibraryClassListActivity.EXTRA_CLASS_ID, 1)
                .putExtra(PictureLibraryClassListActivity.EXTRA_PICTURE_LIBRARY_TYPE, PictureLibraryClassListActivity.TYPE_DEFAULT);
        PictureLibraryPicListActivity pics = Robolectric.buildActivity(PictureLibraryPicListActivity.class, intent).setup().get();
        waitFor(() -> pics.rv.getAdapter().getItemCount() > 0);
        // The first swipe asks for the next page while offline and fails, and waitForRequests lets
        // that request end. The toast reset means the network toast checked after the block can
        // only come from the second swipe, which proves the failed page did not block a new
        // request.
        offline(() -> {
            swipeUp(pics.rv);
            waitForRequests();
            ShadowToast.reset();
            swipeUp(pics.rv);
        });
        assertEquals(pics.getString(R.string.wangluozhongduanqingjianchanindewangluozhuangtai), ShadowToast.getTextOfLatestToast());
    }

    /** Instead of a library picture the author picks a photo of their own, which is uploaded. */
    @Test
    public void uploadsTheAuthorsOwnPhoto() throws Exception {
        signIn("13800000002", "bob12345");
        PictureLibraryClassListActivity classes = Robolectric.buildActivity(PictureLibraryClassListActivity.class,
                new Intent().putExtra("picturelibrary_type", 1)).setup().get();
        // The read-storage permission is granted on the application before any tap, since this
        // path reads the picked photo from a file.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(classes.findViewById(R.id.btn_photo_select));
        Intent selectIntent = shadowOf(classes).getNextStartedActivity();
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, selectIntent).setup().get();
        click(select.findViewById(R.id.btn_photo_select));
        Intent gallery = shadowOf(select).getNextStartedActivity();
        // The select screen must launch the system picker with ACTION_PICK, and the test answers
        // that intent itself.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The PNG is written into the select screen's cache directory and returned as a file Uri
        // in the picker's RESULT_OK data.
        File photo = png(select.getCacheDir());
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        returnResult(classes, selectIntent, select);

        // Picking leads to an upload, and the class list finishes only after that, so the test
        // waits for finishing before reading its result.
        waitFor(classes::isFinishing);
        PictureLibraryPic pic = (PictureLibraryPic) shadowOf(classes).getResultIntent().getSerializableExtra("pictureLibraryPic");
        // The upload key is the URL's last path segment with anything from '#' onwards dropped;
        // for example ".../abc.png#x" gives "abc.png".
        String key = pic.getUrl().substring(pic.getUrl().lastIndexOf('/') + 1).split("#")[0];
        // Fetching /files/<key> from the test server and matching it byte for byte shows that the
        // photo itself was stored, not only that a URL came back.
        try (InputStream in = new URL(server.baseUrl() + "/files/" + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }
}
