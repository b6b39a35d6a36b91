/*
 * Resizes an activity's content view while the soft keyboard is open. A global-layout listener on
 * the first child of android.R.id.content measures the visible window height after each layout
 * pass. When that height changes, it sets the child's layout height to the visible height if the
 * keyboard hides over a quarter of the root view, or to the full root height otherwise.
 */
package com.torlavan.punch.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹起时手动调整Activity内容布局的高度
 */
public class KeyboardLayoutHelper {

    /**
     * android.R.id.content 下的第一个子View
     */
    private View contentView;

    /**
     * 上一次计算出的可见高度，用来判断可见高度是否发生变化
     */
    private int lastVisibleHeight;

    /**
     * 布局调整参数对象
     */
    private FrameLayout.LayoutParams contentParams;

    /**
     * 为activity注册软键盘弹出时的布局自动调整
     */
    public static void attach(Activity activity) {
        // The helper is not stored; the listener registered in the constructor keeps it reachable.
        // Must run after setContentView so the content frame has a child, and each call adds one
        // more listener.
        new KeyboardLayoutHelper(activity);
    }

    private KeyboardLayoutHelper(final Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                }
        );
        // This same params object is edited in adjustContentHeight, and requestLayout applies the
        // new height.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 得出除软键盘高度外的可见高度
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        /*
         * getWindowVisibleDisplayFrame
         * 可以得出当前软键盘状态下可见应用程序窗口区域的值。
         */
        contentView.getWindowVisibleDisplayFrame(rect);

        return rect.bottom - rect.top;
    }

    /**
     * 可见高度变化时，按键盘状态重新设定contentView的布局高度
     */
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always adjusts; the layout pass caused
        // by requestLayout then finds the same height and returns without looping.
        if (visibleHeight != lastVisibleHeight) {
            //被遮挡的高度超过根视图高度的1/4时，视为键盘弹起，以可见高度作为布局高度
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleHeight;
            if (keyboardHeight > (rootHeight / 4)) {
                // Example: root 2000 and visible 1200 give a keyboard of 800, above 500, so the
                // height becomes 1200, which is the visible height.
                contentParams.height = rootHeight - keyboardHeight;
            } else {
                contentParams.height = rootHeight;
            }
            //requestLayout方法用来告诉android布局已经变化，需要重绘。
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
