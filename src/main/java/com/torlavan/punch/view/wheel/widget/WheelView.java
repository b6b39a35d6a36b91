/*
 * Touch events feed scrollBy, which keeps scrollOffset below one item height and moves currentItem
 * as whole items pass. A fling hands its velocity to a Scroller, and computeScroll replays the
 * Scroller's progress through scrollBy each frame; when the fling ends, settle snaps to the
 * nearest row. onDraw places the rows from currentItem and scrollOffset alone, so every change to
 * either ends in invalidate. With no adapter, or an empty one, touches are refused and no rows are
 * drawn.
 */
package com.torlavan.punch.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.view.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: it shows visibleItems rows of its adapter's items with the current item
 * in the middle between two lines. Dragging or flinging turns it; when it stops it settles on the
 * nearest item, which becomes the current item. Every change of the current item, by the user or
 * by setCurrentItem, goes to the changing listeners.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Row height used for measuring, and whenever the view has no usable height yet; with 5 rows,
     * measuring asks for 200dp plus padding.
     */
    private static final float DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final float TEXT_SIZE_DP = 16;

    /**
     * Null until setViewAdapter is called; itemsCount treats null as an empty list.
     */
    private ArrayWheelAdapter<?> viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Index of the row on the centre line; the setters and scrollBy keep it within 0..count-1, and
     * it is 0 when the adapter is empty.
     */
    private int currentItem;
    /**
     * How far the wheel is turned from currentItem, in pixels; positive shows later items.
     */
    private int scrollOffset;
    /**
     * Called in the order they were added; a listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * set copies all of textPaint's settings, so both paints share size and alignment and differ
     * only in colour.
     */
    private final Paint currentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * Obtained on the first touch event of a gesture and recycled at up or cancel.
     */
    private VelocityTracker velocityTracker;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Y of the previous touch event, so each move scrolls only by the finger's change since that
     * event.
     */
    private float lastY;
    /**
     * Scroller position already applied through scrollBy; it is reset to 0 before each fling,
     * because the fling starts at 0.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DensityUtils.dp2px(context, TEXT_SIZE_DP));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.wheel_item_text));
        currentTextPaint.set(textPaint);
        currentTextPaint.setColor(getResources().getColor(R.color.wheel_current_item_text));
        linePaint.setColor(getResources().getColor(R.color.wheel_divider));
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Stops any fling, clears the partial offset and clamps currentItem to the new count without
     * telling listeners; for example, current 8 with a new 3-item adapter becomes 2, and an empty
     * adapter gives 0.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Changes both the measured height and the row height; a count of 0 or less makes itemHeight
     * fall back to the default.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps first, so 12 with 10 items becomes 9 and -1 becomes 0. It then drops any fling and
     * partial offset and notifies only if the index changed; an empty adapter leaves everything as
     * it is.
     */
    public void setCurrentItem(int index) {
        if (itemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, itemsCount() - 1));
        scroller.forceFinished(true);
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onWheelChanged(this, oldValue, newValue);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Integer division: a 203px inner height with 5 rows gives 40px rows, and 3px go unused.
     * Before the first layout the height is 0, so the default is used.
     */
    private int itemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0 && visibleItems > 0) {
            return height / visibleItems;
        }
        return DensityUtils.dp2px(getContext(), DEFAULT_ITEM_HEIGHT_DP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for visibleItems default rows plus padding,
        // and resolveSize lets an exact spec, or a smaller at-most spec, win.
        int wantedHeight = visibleItems * DensityUtils.dp2px(getContext(), DEFAULT_ITEM_HEIGHT_DP)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this shift puts the text's vertical middle
        // on y; for example, ascent -30 and descent 8 give a shift of 11.
        float baselineShift = -(fm.ascent + fm.descent) / 2;

        // One extra row past each edge, so a row sliding in during a scroll is drawn; with 5
        // visible items, rows -3..3 around currentItem are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= itemsCount()) {
                continue;
            }
            // With itemHeight 80 and scrollOffset 20, row i=1 is drawn 60px below the centre.
            float y = centerY + i * itemHeight - scrollOffset;
            // The highlight follows the drawn position, not currentItem: at offset 50 the next row
            // sits 30px from the centre and is highlighted before currentItem moves.
            boolean current = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(viewAdapter.getItemText(index).toString(), centerX, y + baselineShift,
                    current ? currentTextPaint : textPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the gesture go elsewhere, and no velocity tracker is obtained.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, turning toward later items; the int
                // cast drops sub-pixel motion, and that fraction is not carried to the next move.
                int delta = (int) (lastY - event.getY());
                lastY = event.getY();
                scrollBy(delta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                // Negated so an upward fling, which has a negative Y velocity, scrolls in the
                // positive direction, the same as an upward drag.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only an up faster than the system minimum flings; a cancel or a slow release
                // snaps at once.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minimumVelocity) {
                    lastScrollerY = 0;
                    // The Scroller only supplies distance; its bounds are huge, and the real
                    // limits come from scrollBy, which stops the Scroller at either end.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    // Schedules the frame whose draw calls computeScroll.
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        // Claiming the event keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * Turns the wheel by delta pixels, moving currentItem along while the offset passes whole
     * items, and stopping at the first and last items.
     */
    private void scrollBy(int delta) {
        // Example with itemHeight 80, scrollOffset 0 and delta -100: offset is -100, steps is -1
        // because division truncates toward zero, newItem is currentItem-1 and offset becomes -20.
        // The offset keeps the sign of the sum and stays within one item height.
        int itemHeight = itemHeight();
        int offset = scrollOffset + delta;
        int steps = offset / itemHeight;
        int newItem = currentItem + steps;
        offset -= steps * itemHeight;
        // No turning past the first item: at item 0, a delta of -30 leaves offset -30, which is
        // cleared here. Forcing the Scroller to finish ends a fling at this edge.
        if (newItem <= 0 && offset < 0 || newItem < 0) {
            newItem = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (newItem >= itemsCount() - 1 && offset > 0 || newItem > itemsCount() - 1) {
            newItem = itemsCount() - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollOffset = offset;
        // Listeners get one call per scrollBy, even when several items pass in one step.
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * Moves to the nearest item.
     */
    private void settle() {
        // Example with itemHeight 80: offset 50 calls scrollBy(30) and lands on the next item;
        // offset -50 calls scrollBy(-30) and lands on the previous one; offset 30 calls
        // scrollBy(-30) and stays. The snap is immediate, not animated.
        int itemHeight = itemHeight();
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            scrollBy(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
        } else {
            scrollBy(-scrollOffset);
        }
    }

    @Override
    public void computeScroll() {
        // Returns false when no fling is running, so ordinary redraws do nothing here.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Applies only the distance covered since the last frame.
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // The fling may end on its own, or because scrollBy hit an end and forced it finished;
            // either way the wheel snaps.
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
