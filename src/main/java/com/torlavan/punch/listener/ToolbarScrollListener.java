/*
 * Follows vertical scrolling to slide a toolbar of toolbarHeight out of view and back.
 * scrolledOffset is how far the toolbar is pushed off screen, kept between 0 and toolbarHeight,
 * and totalScrolled is the content distance from the top. Each scroll reports the offset through
 * onToolbarMoved. When scrolling stops, the toolbar snaps fully open or fully closed, based on
 * those two values and its last state.
 */
package com.torlavan.punch.listener;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public abstract class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Applies while the toolbar is visible: an offset above 10 snaps it hidden.
     */
    private static final float SHOW_THRESHOLD = 10.0f;
    /**
     * Applies while the toolbar is hidden: more than 70 of its height back on screen snaps it
     * shown.
     */
    private static final float HIDE_THRESHOLD = 70.0f;
    private int totalScrolled;
    private int scrolledOffset = 0;
    private boolean toolbarVisible = true;
    private int toolbarHeight;

    public ToolbarScrollListener(Context context, int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    public abstract void onToolbarHidden();

    public abstract void onToolbarMoved(int offset);

    public abstract void onToolbarShown();

    private void clampOffset() {
        if (this.scrolledOffset > this.toolbarHeight) {
            this.scrolledOffset = this.toolbarHeight;
        } else if (this.scrolledOffset < 0) {
            this.scrolledOffset = 0;
        }
    }

    private void hideToolbar() {
        if (this.scrolledOffset < this.toolbarHeight) {
            onToolbarHidden();
            this.scrolledOffset = this.toolbarHeight;
        }
        this.toolbarVisible = false;
    }

    private void showToolbar() {
        if (this.scrolledOffset > 0) {
            onToolbarShown();
            this.scrolledOffset = 0;
        }
        this.toolbarVisible = true;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView's idle state; for example, with a height of 100, a visible toolbar at
        // offset 15 hides, and a hidden one at offset 20 shows, since 80 > 70.
        if (newState == 0) {
            Logger.log("debug", "onScrollStateChanged mTotalScrolledDistance:" + totalScrolled+",mToolbarHeight:"+toolbarHeight);
            // Content scrolled less than one toolbar height from the top always brings the toolbar
            // back.
            if (this.totalScrolled < this.toolbarHeight) {
                showToolbar();
            } else if (this.toolbarVisible) {
                if (((float) this.scrolledOffset) > SHOW_THRESHOLD) {
                    hideToolbar();
                } else {
                    showToolbar();
                }
            } else if (((float) (this.toolbarHeight - this.scrolledOffset)) > HIDE_THRESHOLD) {
                showToolbar();
            } else {
                hideToolbar();
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Clamping happens before reporting because the previous call's addition can overshoot;
        // for example, 90 + 30 becomes 100 here, so the reported offset lags the scroll by one
        // event.
        clampOffset();
        onToolbarMoved(this.scrolledOffset);
        if ((this.scrolledOffset < this.toolbarHeight && dy > 0) || (this.scrolledOffset > 0 && dy < 0)) {
            this.scrolledOffset += dy;
        }
        // A negative total is reset to 0 without adding that event's dy.
        if (this.totalScrolled < 0) {
            this.totalScrolled = 0;
        } else {
            this.totalScrolled += dy;
        }
    }


}
