/*
 * Image view that, on every draw and after the image itself, paints a translucent white circle
 * with a red shadow layer near the top-left corner of the view.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torlavan.punch.utils.DensityUtils;

public class ShadowImageView extends ImageView {

    private static final int DEFAULT_STATE = 0;

    private Paint mShadowPaint = new Paint();
    // 绘制阴影的区域
    private Rect bounds = new Rect();

    public ShadowImageView(Context context) {
        super(context);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int mShadowWidth = DensityUtils.dp2px(getContext(), 2);

    }


    /**
     * Bounds are the content area inside the padding, but the circle uses fixed coordinates,
     * centre (20, 20) and radius 30 pixels, so it does not follow the view's size or padding.
     */
    void drawShadow(Canvas canvas) {
        // 裁剪区域的左上角坐标
        bounds.left = getPaddingLeft();
        // 裁剪区域的左上角坐标
        bounds.top = getPaddingTop();
        // 裁剪区域的右下角坐标
        bounds.right = getWidth() - getPaddingRight();
        // 裁剪区域的右下角坐标
        bounds.bottom = getHeight() - getPaddingBottom();

        // 绘制阴影
        if (mShadowPaint != null) {
            mShadowPaint.setColor(Color.WHITE);
            // Alpha 200 out of 255 leaves the circle slightly see-through.
            mShadowPaint.setAlpha(200);

            // 设定阴影Circle的大小
            int circleSize = Math.min(bounds.width(), bounds.height());
            // The shadow has blur radius 30 and is offset 5 pixels right and 3 down.
            mShadowPaint.setShadowLayer(30, 5, 3, Color.RED);
            // 绘制阴影
            canvas.drawCircle(20, 20, 30, mShadowPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制外阴影
        drawShadow(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
