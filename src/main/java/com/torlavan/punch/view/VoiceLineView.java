/*
 * Animates a voice level in one of two modes chosen from XML attributes. Line mode draws a thick
 * baseline and twenty sine-wave paths whose amplitude rises from zero at the edges to waveHeight
 * in the middle. Bar mode draws a strip of rectangles that slides right 6 pixels per frame.
 * setVolume sets targetHeight and volumeRising; each step grows waveHeight toward that target,
 * then decays it to 10. startAnimation starts a redraw loop in which onDraw schedules the next
 * frame until stopAnimation clears the flag.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torlavan.punch.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceLineView extends View {
    private Paint wavePaint;
    private Paint baselinePaint;

    private int lineColor;
    private int barColor;
    private float lineHeight;
    //灵敏度
    private int sensitivity;
    //最大录音时的音量
    private float maxVolume;
    private final int modeLine = 0;
    private final int modeBar = 1;
    private int mode;
    List<Path> wavePaths;
    private float phase;
    private boolean volumeRising;
    private int waveStep;
    private float amplitude;
    private float waveHeight;
    private float targetHeight;
    private List<Rect> barRects;
    /**
     * Horizontal shift of the bar strip; it grows by 6 every bar frame and is never reset.
     */
    private long offsetX;
    private float barWidth;
    private float barGap;
    private float barHeight;
    boolean animating;
    private long lastTickTime;
    private int refreshInterval;

    /**
     * No attributes are read here, so mode stays line mode, and wavePaths is allocated here for
     * it.
     */
    public VoiceLineView(Context context) {
        super(context);
        lineColor = Color.BLACK;
        barColor = Color.BLACK;
        lineHeight = 4;
        sensitivity = 4;
        maxVolume = 100;
        wavePaths = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            wavePaths.add(new Path());
        }
        phase = 0;
        volumeRising = false;
        amplitude = 1;
        waveHeight = 10;
        waveStep = 1;
        targetHeight = 1;
        offsetX = 50;
        barWidth = 25;
        barGap = 5;
        barHeight = 4;
        lastTickTime = 0;
        refreshInterval = 90;
    }

    /**
     * wavePaths stays null here unless readAttributes picks line mode; bar mode never uses it.
     */
    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineColor = Color.BLACK;
        barColor = Color.BLACK;
        lineHeight = 4;
        sensitivity = 4;
        maxVolume = 100;
        wavePaths = null;
        phase = 0;
        volumeRising = false;
        amplitude = 1;
        waveHeight = 10;
        waveStep = 1;
        targetHeight = 1;
        offsetX = 50;
        barWidth = 25;
        barGap = 5;
        barHeight = 4;
        lastTickTime = 0;
        refreshInterval = 90;
        readAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineColor = Color.BLACK;
        barColor = Color.BLACK;
        lineHeight = 4;
        sensitivity = 4;
        maxVolume = 100;
        wavePaths = null;
        phase = 0;
        volumeRising = false;
        amplitude = 1;
        waveHeight = 10;
        waveStep = 1;
        targetHeight = 1;
        offsetX = 50;
        barWidth = 25;
        barGap = 5;
        barHeight = 4;
        lastTickTime = 0;
        refreshInterval = 90;
        readAttributes(context, attrs);
    }

    private void drawLine(Canvas canvas) {
        if (baselinePaint == null) {
            baselinePaint = new Paint();
            baselinePaint.setColor(lineColor);
            baselinePaint.setAntiAlias(true);
        }
        canvas.save();
        // Integer centre with a float half thickness: a height of 200 and lineHeight 4 fill rows
        // 98 to 102 across the full width.
        canvas.drawRect(0, getHeight()/2-lineHeight/2, getWidth(), getHeight()/2+lineHeight/2, baselinePaint);
        canvas.restore();
    }

    private void drawWave(Canvas canvas) {
        advancePhase();

        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(barColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(2);
        }

        canvas.save();
        int centerY = getHeight()/2;
        float v;
        for (int i = 0; i < wavePaths.size(); i++) {
            wavePaths.get(i).reset();
            // Every path starts at the left edge on the centre line, then is drawn from the right
            // edge back to 0.
            wavePaths.get(i).moveTo(0, getHeight()/2);
        }
        // waveStep must be at least 1; with 0, x never decreases and the loop never ends.
        for (float x = getWidth()-1; x >= 0; x-=waveStep) {
            //parabolic算法，缓冲曲线：振幅在两端为0，在中间最大
            amplitude = waveHeight * 4 * x/getWidth() - waveHeight * 4 * x * x/getWidth()/getWidth();
            for (int i = 1; i <= wavePaths.size(); i++) {
                v = amplitude * (float)Math.sin((x- Math.pow(1.22,i))*Math.PI/180-phase);
                float baseHeight = v*15/wavePaths.size();
                // Together these scale v by (2i-15)/20: path 1 gets -0.65v, path 7 gets -0.05v and
                // path 20 gets 1.25v, so the low paths are inverted and the last swings widest.
                float offset = i*2*v/wavePaths.size() - baseHeight;
                wavePaths.get(i-1).lineTo(x, offset+centerY);
            }
        }

        for (int i = 0; i < wavePaths.size(); i++) {
            if (i == wavePaths.size()-1) {
                wavePaint.setAlpha(255);
            } else {
                // Integer alpha 130*i/20: path 0 gets 0 and is skipped, path 1 gets 6, path 18
                // gets 117, and the last path is opaque.
                wavePaint.setAlpha( 130 * i/wavePaths.size());
            }
            if (wavePaint.getAlpha() > 0)
                canvas.drawPath(wavePaths.get(i), wavePaint);
        }
        canvas.restore();
    }

    private void drawBars(Canvas canvas) {
        // wavePaint is shared with drawWave and built lazily, so whichever draw method creates it
        // fixes its style.
        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(barColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.FILL);
            wavePaint.setStrokeWidth(2);
        }

        if (barRects == null) {
            barRects = new LinkedList<>();
        }

        int barSpace = (int) (barGap + barWidth);

        // offsetX grows by 6 per frame, so with the default space of 30 one frame in every five
        // lands below 6 and adds a bar.
        if (offsetX % barSpace < 6) {
            // Example: offsetX 62 gives left -95 and right -70; after translate(62) the bar spans
            // -33 to -8, just off the left edge, and slides in on later frames.
            int left = (int) ((-barWidth - 10 - offsetX + offsetX % barSpace));
            // waveHeight at its floor of 10 adds nothing, so a quiet bar is barHeight tall, and
            // louder bars grow by waveHeight.
            int top = (int) (getHeight() /2 - barHeight / 2 - (waveHeight == 10 ? 0 : waveHeight/2));
            int right = (int) (-10 - offsetX + offsetX % barSpace);
            int bottom = (int) (getHeight() /2 + barHeight / 2 + (waveHeight == 10 ? 0 : waveHeight/2));
            Rect r = new Rect(left, top, right, bottom);
            // Width 300 with a space of 30 gives a limit of 12, so the oldest bar is dropped
            // before adding and at most 13 are held.
            if (barRects.size() > getWidth() /(barGap + barWidth) + 2) {
                barRects.remove(0);
            }
            barRects.add(r);
        }

        canvas.translate(offsetX, 0);
        for (int r = barRects.size()-1; r >=0; r--) {
            canvas.drawRect(barRects.get(r), wavePaint);
        }

        advanceBars();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Values are read by index within the voiceView styleable. Bar-only values are read only
        // in bar mode and line-only values otherwise; the rest keep the constructor defaults.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.voiceView);
        mode = a.getInt(9, modeLine);
        barColor = a.getColor(10, Color.BLACK);
        maxVolume = a.getFloat(2, 100);
        sensitivity = a.getInt(8, 4);

        if (mode == modeBar) {
            barWidth = a.getDimension(7, 25);
            barGap = a.getDimension(6, 5);
            barHeight = a.getDimension(5, 4);
        } else {
            lineColor = a.getColor(3, Color.BLACK);
            lineHeight = a.getDimension(4, 4);
            refreshInterval = a.getInt(1, 90);
            waveStep = a.getInt(0, 1);
            wavePaths = new ArrayList<>(20);
            for (int i = 0; i < 20; i++) {
                wavePaths.add(new Path());
            }
        }
        a.recycle();
    }

    private void advancePhase() {
        // Throttle: the first call steps at once, and later calls step only after more than
        // refreshInterval ms, leaving phase and waveHeight unchanged otherwise.
        if(lastTickTime == 0) {
            lastTickTime = System.currentTimeMillis();
            phase += 1.5;
        } else if (System.currentTimeMillis() - lastTickTime <= refreshInterval) {
            return;
        } else {
            lastTickTime = System.currentTimeMillis();
            phase += 1.5;
        }
        // While rising below targetHeight, waveHeight grows by height/30 per step; after that it
        // decays to the floor of 10. With height 300 and a target of 75, it passes the target
        // after 7 steps from 10, then falls 10 per step.
        if (waveHeight < targetHeight && volumeRising) {
            waveHeight = waveHeight + (getHeight())/30;
        } else {
            volumeRising = false;
            if (waveHeight <= 10) waveHeight = 10;
            else {
                if (waveHeight < getHeight() /30) {
                    waveHeight -= getHeight() /60;
                } else {
                    waveHeight -= getHeight() /30;
                }
            }
        }
    }

    /**
     * Same height stepping as advancePhase but with no time throttle, so it runs once per bar
     * frame.
     */
    private void advanceBars() {
        offsetX = offsetX + 6;
        if (waveHeight < targetHeight && volumeRising) {
            waveHeight = waveHeight + (getHeight())/30;
        } else {
            volumeRising = false;
            if (waveHeight <= 10) waveHeight = 10;
            else {
                if (waveHeight < getHeight() /30) {
                    waveHeight -= getHeight() /60;
                } else {
                    waveHeight -= getHeight() /30;
                }
            }
        }
    }

    public void refresh() {
        // Bar frames are spaced 30 ms apart; line mode redraws at once, and advancePhase's
        // refreshInterval throttle paces the wave.
        if (mode == modeBar) {
            postInvalidateDelayed(30);
        } else {
            invalidate();
        }
    }

    public void startAnimation() {
        animating = true;
        invalidate();
    }

    public void stopAnimation() {
        // Only clears the flag; a frame already scheduled still draws, and then onDraw schedules
        // no more.
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == modeBar) {
            drawBars(canvas);
        } else {
            drawLine(canvas);
            drawWave(canvas);
        }

        if (animating) {
            refresh();
        }
    }

    public void setVolume( int volume) {
        // Volumes at or below maxVolume*sensitivity/25, which is 16 with the defaults, are ignored
        // and leave the current rise or decay running.
        if (volume > maxVolume*sensitivity/25) {
            volumeRising = true;
            // Height 300 and volume 50 give 300*50/2 = 7500, divided by 100 gives 75; a volume of
            // maxVolume targets half the height, and before layout the target is 0.
            targetHeight = getHeight()*volume/2/maxVolume;
        }
    }
}
