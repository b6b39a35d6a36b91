/*
 * Video view measured from its available width alone, with height set to width / 0.56, e.g. 1080
 * px wide gives 1928 px tall; the height spec and both spec modes are ignored.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class SplashVideoView extends VideoView {

    public SplashVideoView(Context context) {
        super(context);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = (int) (width / 0.56f);
        setMeasuredDimension(width, viewHeight);
    }
}
