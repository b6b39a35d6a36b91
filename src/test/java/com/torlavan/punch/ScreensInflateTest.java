/*
 * Reads the activity list from the package info, builds each app activity with the same intent,
 * and gathers failures instead of stopping at the first, so one run names every broken screen.
 */
package com.torlavan.punch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.torlavan.punch.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Every activity the manifest declares starts and shows its layout without a missing view or resource. */
public class ScreensInflateTest extends AppTestCase {

    @Test
    public void everyDeclaredScreenStarts() throws Exception {
        // A signed-in user comes first, so screens that read the session find one.
        signIn("13800000001", "alice123");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Activities from libraries outside the app package are skipped.
            if (!info.name.startsWith("com.torlavan.punch")) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                // the video screens play the address their opener hands on
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                        .putExtra(VideoPlayActivity.EXTRA_VIDEO_URL, server.baseUrl() + "/files/video.mp4");
                // setup takes the activity through create, start, resume and visible, which
                // inflates its layout.
                Robolectric.buildActivity(cls, intent).setup();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // Keeps six trace lines, the exception and its first frames, each after a newline.
                failures.add(info.name + ": " + trace.toString().lines().limit(6).reduce("", (a, b) -> a + "\n" + b));
            }
        }
        // The message lists every failure, separated by blank lines.
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }
}
