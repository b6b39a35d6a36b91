/*
 * A single JUnit method builds an intent from system properties, starts that activity under
 * Robolectric with native graphics, and runs the main looper for three seconds. It then prints the
 * visible texts and renders the decor view to a PNG. The static block starts the local server when
 * the class loads, before the activity can make a request.
 */
package com.torlavan.punch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test: its name does not end in Test). It starts the replacement
 * server from stubs/ on 127.0.0.1, launches the manifest's launcher activity under Robolectric with the
 * app pointed at that server, prints the texts of the views on screen and writes target/screen.png.
 * -Dpunch.activity=NAME starts activity.NAME instead, with -Dpunch.extras=key=value,i:key=1,l:key=2,b:key=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("punch.activity", "");
        Intent intent;
        // With no activity name, the manifest's launcher intent is used.
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            // The name is relative to the activity package: NAME becomes
            // com.torlavan.punch.activity.NAME.
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                    "com.torlavan.punch.activity." + name));
        }
        // Pairs are separated by commas and each needs an '='; the key is what comes before the
        // first '='. So i:count=3 puts int 3 under count, and note=a=b puts the string a=b under
        // note. An empty property gives one empty pair, which is skipped.
        for (String pair : System.getProperty("punch.extras", "").split(",")) {
            if (pair.isEmpty()) {
                continue;
            }
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (key.startsWith("i:")) {
                intent.putExtra(key.substring(2), Integer.parseInt(value));
            } else if (key.startsWith("l:")) {
                intent.putExtra(key.substring(2), Long.parseLong(value));
            } else if (key.startsWith("b:")) {
                intent.putExtra(key.substring(2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        long deadline = System.currentTimeMillis() + 3000;
        // Idles for a fixed three seconds rather than until quiet, so server replies have time to
        // arrive and be shown.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getSimpleName() + " ==");
        printTexts(root);
        // createBitmap rejects a zero size, so a view without a layout still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks depth-first in child order. isShown is false when the view or any ancestor is hidden,
     * so whole hidden subtrees are skipped. Buttons and edit fields are TextViews, so their texts
     * print too; empty texts don't.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
