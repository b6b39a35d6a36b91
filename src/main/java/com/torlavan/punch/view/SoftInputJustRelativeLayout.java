/*
 * Relative layout that treats a height change at constant width as the soft keyboard opening or
 * closing, and tells a listener which it was. onMeasure remembers the last measure specs so that
 * onSizeChanged can measure again with them after notifying. The constructors read the display
 * height, which requires the context to be an Activity.
 */
package com.torlavan.punch.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SoftInputJustRelativeLayout extends RelativeLayout {
    private int screenHeight;
    private int measuredWidthSpec;
    private int measuredHeightSpec;
    private OnSizeChangedListener sizeChangedListener;
    private boolean keyboardVisible = false;

    public SoftInputJustRelativeLayout(Context context) {
        super(context);
        initScreenHeight(context);
    }

    public SoftInputJustRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenHeight(context);
    }

    public SoftInputJustRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenHeight(context);
    }

    private void initScreenHeight(Context context) {
        // The cast throws ClassCastException when the view is inflated with a non-Activity
        // context, such as the application context.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidthSpec = widthMeasureSpec;
        measuredHeightSpec = heightMeasureSpec;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a listener nothing is tracked and keyboardVisible keeps its last value. A zero
        // height on either side, as on first layout, is ignored, so the first sizing never counts
        // as a keyboard event.
        if (sizeChangedListener != null) {
            // w等于oldw表示宽度没有改变，这时候高度发生变化才算软键盘弹出或消失
            if (w == oldw && h != 0 && oldh != 0) {
                //软键盘弹出
                if (h < oldh) {
                    keyboardVisible = true;
                } else {
                    keyboardVisible = false;
                }
                sizeChangedListener.onKeyboardVisibilityChanged(keyboardVisible);
                // getWidth and getHeight already hold the new size here, so the subtractions
                // cancel and the layout is measured again with the specs saved in onMeasure.
                measure(measuredWidthSpec - w + getWidth(),measuredHeightSpec - h + getHeight());
            }
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener l) {
        sizeChangedListener = l;
    }

    public interface OnSizeChangedListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }
}
