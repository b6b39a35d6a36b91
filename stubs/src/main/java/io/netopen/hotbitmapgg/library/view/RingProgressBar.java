// Small replacement for the RingProgressBar library, which Maven Central does not serve: a view
// that draws a grey ring with an arc filled clockwise from the top to progress/max, and the
// percentage in its middle.
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RingProgressBar extends View {

    private static final int RING_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);
    private static final int PROGRESS_COLOR = Color.rgb(0x29, 0xA8, 0xDF);
    private static final int TEXT_COLOR = PROGRESS_COLOR;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int max = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the RingProgressBar library, which reads ring and text colors, stroke width, text
     * size and max from XML attributes, this stub ignores them and always uses fixed colors, 4dp
     * strokes and 14dp text.
     */
    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);
        ringPaint.setStrokeWidth(4 * density);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /** Clamped to 0..max and redrawn; callable from any thread. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f - stroke / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        int p;
        int m;
        synchronized (this) {
            p = progress;
            m = max;
        }
        canvas.drawArc(oval, -90, 360f * p / m, false, progressPaint);
        String text = (p * 100 / m) + "%";
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, textY, textPaint);
    }
}
