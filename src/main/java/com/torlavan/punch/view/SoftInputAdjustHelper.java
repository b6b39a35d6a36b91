/*
 * Resizes an activity's content view while the soft keyboard is open and restores its first
 * measured height when the keyboard closes. A global-layout listener on the first child of
 * android.R.id.content records that child's height on the first pass. On every pass where the
 * visible window height has changed, it sets the layout height to the visible height if the
 * keyboard hides over a quarter of the root view, adding translucentOffset on API 19 and later.
 * Otherwise it sets the height back to the recorded value.
 */
package com.torlavan.punch.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹起时手动调整Activity内容布局的高度
 */
public class SoftInputAdjustHelper {

    /**
     * android.R.id.content 下的第一个子View
     */
    private View contentView;

    /**
     * contentView的原始高度
     */
    private int originalHeight;

    /**
     * 标记是否是FirstLayout
     */
    private boolean firstLayout = true;

    /**
     * contentView的上一次可见高度，用来确定可见高度是否发生变化
     */
    private int lastVisibleHeight;

    /**
     * 布局调整参数对象
     */
    private FrameLayout.LayoutParams contentParams;

    /**
     * API 19及以上键盘弹起时附加到布局高度上的偏移
     */
    private int translucentOffset;

    /**
     * 为activity注册软键盘弹出时的布局自动调整
     */
    public static void assistActivity(Activity activity) {
        // Must run after setContentView; the helper is kept alive only by the listener it
        // registers.
        new SoftInputAdjustHelper(activity);
    }

    private SoftInputAdjustHelper(final Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(firstLayout){
                            // Recorded before adjustContentHeight first runs, so the
                            // closed-keyboard branch always has a height to restore.
                            originalHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        adjustContentHeight();
                    }
                }
        );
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
    private void adjustContentHeight(){
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always adjusts; the pass caused by
        // requestLayout sees no change and stops.
        if (visibleHeight != lastVisibleHeight) {
            //被遮挡的高度超过根视图高度的1/4时，视为键盘弹起，以可见高度作为布局高度
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visibleHeight;
            // Example: root 1800 and visible 1000 give a keyboard of 800, above 450, so the height
            // becomes 1000, plus translucentOffset on API 19 and later.
            if (keyboardHeight > (rootHeight / 4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentParams.height = rootHeight - keyboardHeight + translucentOffset;
                } else {
                    contentParams.height = rootHeight - keyboardHeight;
                }
            } else {
                contentParams.height = originalHeight;
            }
            //requestLayout方法用来告诉android布局已经变化，需要重绘。
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
