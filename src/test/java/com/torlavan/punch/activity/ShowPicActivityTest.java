/*
 * Drives the full-screen picture screen under Robolectric, using the test server from AppTestCase
 * as the picture source. Each test opens the activity through open and then acts on its views. The
 * long-press tests check whether a JPEG appears in DCIM or a failure toast is shown. The close
 * tests cover a tap and the auto-read timer, and the last test feeds raw touch events to show that
 * ending a long press is not also taken as a tap. Saving and toasts finish asynchronously, so the
 * checks poll with waitFor.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ShowPicActivityTest extends AppTestCase {

    /**
     * Builds the activity through setup(), so it is created, started, resumed and visible before
     * any view is touched. The auto-close extra is only put when asked for, so the plain case runs
     * with no flag at all.
     */
    private static ShowPicActivity open(boolean autoClose) {
        // The extras the reader's picture line passes (auto-read adds the auto-close flag).
        Intent intent = new Intent().putExtra("pic_url", server.baseUrl() + "/files/cover_guide.png?imageView2/1/w/200");
        if (autoClose) {
            intent.putExtra(ShowPicActivity.AUTO_CLOSE_KEY, true);
        }
        return Robolectric.buildActivity(ShowPicActivity.class, intent).setup().get();
    }

    /** A long press on the full-screen picture saves it as a JPEG in DCIM and says so. */
    @Test
    public void longPressSavesThePictureToTheGallery() throws Exception {
        // The save target has to exist before the long press; reportsAFailedSave never creates it,
        // and that is the only thing that makes its save fail.
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        ShowPicActivity activity = open(false);
        activity.findViewById(R.id.pv).performLongClick();
        String saved = activity.getString(R.string.baocuntupianchenggong);
        // The save runs off the tap, so the test polls until the latest toast equals the success
        // string instead of asserting right away.
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // Only files ending in .jpg are counted, and exactly one must be there with non-zero
        // length.
        File[] files = dcim.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        // Saving must not close the screen.
        assertFalse(activity.isFinishing());
    }

    /** Without a DCIM folder the save fails with a message instead of a crash. */
    @Test
    public void reportsAFailedSave() throws Exception {
        ShowPicActivity activity = open(false);
        activity.findViewById(R.id.pv).performLongClick();
        String failed = activity.getString(R.string.baocunshibai);
        // Compared by prefix because the failure toast can carry more text after the resource
        // string.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().toString().startsWith(failed));
    }

    /** A tap closes the picture; in auto-read it closes by itself after 3 s. */
    @Test
    public void closesOnTapOrByItselfInAutoRead() throws Exception {
        ShowPicActivity tapped = open(false);
        tapped.findViewById(R.id.iv_close).performClick();
        assertTrue(tapped.isFinishing());

        ShowPicActivity auto = open(true);
        // Advancing the main looper by 2900 ms stays short of the 3 s timer. The next 200 ms takes
        // the total to 3100 ms, past the delay, so the screen finishes.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(auto.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(auto.isFinishing());
    }

    /** Releasing a long press by touch leaves the picture open; no tap follows it. */
    @Test
    public void releasingALongPressKeepsThePictureOpen() throws Exception {
        ShowPicActivity activity = open(false);
        View picture = activity.findViewById(R.id.pv);
        enableClicks();
        long t = SystemClock.uptimeMillis();
        // A down event at (10, 10) starts the gesture, and the later up event reuses t as its down
        // time so both belong to the same touch.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Running the looper 100 ms past the system long-press timeout lets the long press fire
        // before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        picture.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs anything the up event posted, so a click queued by the release would already have
        // closed the screen.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }
}
