package com.torlavan.punch.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its SoftKeyboardListener whenever the visible part of its window
 * changes height, which is what the soft keyboard opening or closing does. The listener decides
 * itself whether the keyboard is now shown.
 */
public class RelativeLayoutSubClass extends RelativeLayout {

    public interface SoftKeyboardListener {
        void onSoftKeyboardChange();
    }

    private SoftKeyboardListener softKeyboardListener;
    private int lastVisibleHeight = -1;
    private final Rect visibleFrame = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(visibleFrame);
            int visibleHeight = visibleFrame.height();
            if (lastVisibleHeight != -1 && visibleHeight != lastVisibleHeight && softKeyboardListener != null) {
                softKeyboardListener.onSoftKeyboardChange();
            }
            lastVisibleHeight = visibleHeight;
        }
    };

    public RelativeLayoutSubClass(Context context) {
        super(context);
    }

    public RelativeLayoutSubClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftKeyboardListener(SoftKeyboardListener softKeyboardListener) {
        this.softKeyboardListener = softKeyboardListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        lastVisibleHeight = -1;
        super.onDetachedFromWindow();
    }
}
