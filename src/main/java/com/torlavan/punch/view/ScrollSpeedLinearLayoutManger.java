/*
 * Linear layout manager whose smoothScrollToPosition runs a custom scroller. Smooth scrolls take a
 * per-pixel time derived from MILLISECONDS_PER_INCH, which the two speed setters switch; ordinary
 * layout is unchanged.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private float MILLISECONDS_PER_INCH = 0.03f;//bigger = slower
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int target) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(target);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The setters multiply by density and this line divides by it, so after either
                // setter the cost no longer depends on density: slow gives 0.03 ms and normal 1 ms
                // per pixel. Before any setter runs it is 0.03 / density, e.g. 0.015 ms at density
                // 2.
                return MILLISECONDS_PER_INCH / displayMetrics.density;
                //returns the time to scroll for 1px.
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }

    public void setSlowScrollSpeed() {
        MILLISECONDS_PER_INCH = 0.03f * contxt.getResources().getDisplayMetrics().density;
    }

    public void setNormalScrollSpeed() {
        MILLISECONDS_PER_INCH = 1f * contxt.getResources().getDisplayMetrics().density;
    }

    boolean scrollable = true;
}
