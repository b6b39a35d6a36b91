/*
 * Pager that takes a touch gesture away from its children as soon as the finger moves sideways
 * more than 10 pixels between consecutive events.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 记录上一次触摸事件的横坐标。
     **/
    private int lastTouchX = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = (int) ev.getX();
        } else {
            // Example: down at x=100, then a move to 112 gives 12 and the pager intercepts; a move
            // to 108 does not, and the reference becomes 108.
            if (Math.abs((int) ev.getX() - lastTouchX) > 10) {
                return true;
            }
            lastTouchX = (int) ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
