package com.torlavan.punch.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestHomeActivityTest extends AppTestCase {

    /** O1: the host starts the test home screen and it shows its layout. */
    @Test
    public void showsItsLayoutWhenStarted() {
        TestHomeActivity activity = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView label = (TextView) ((ViewGroup) content).getChildAt(0);
        assertTrue(label.getText().toString().length() > 0);
        assertTrue(label.isShown());
    }
}
