/*
 * Shows a screen with the activity_test_home layout and nothing else; it has no state or handlers.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torlavan.punch.R;

public class TestHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);
    }
}
