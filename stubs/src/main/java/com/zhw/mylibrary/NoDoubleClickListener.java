// Small replacement for the NoDoubleClickListener library, which Maven Central does not serve:
// a click listener that passes a click on to onNoDoubleClick only when at least the minimum
// interval has passed since the last click it passed on.
package com.zhw.mylibrary;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL_MS = 1000L;

    private final long minIntervalMs;
    private long lastClickTime = -1L;

    public NoDoubleClickListener() {
        this(DEFAULT_INTERVAL_MS);
    }

    public NoDoubleClickListener(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= minIntervalMs) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
