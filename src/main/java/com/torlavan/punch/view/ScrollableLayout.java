package com.torlavan.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the inner list
 * scrolls. The children below the header (a tab strip and a pager) stay on screen once the header
 * is gone, and the pager then fills the rest of the height. Which inner view counts as the list
 * is set through getHelper().setViewProvider(...): the header comes back only when that view is
 * at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;

    /**
     * How far the layout scrolls: the height of the header.
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean verticalDrag;
    private boolean horizontalDrag;
    /**
     * True while this layout, not its children, moves with the finger.
     */
    private boolean scrollingSelf;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * True once the header is fully scrolled away.
     */
    public boolean isSticked() {
        return getScrollY() >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            maxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // The children get the visible height plus the header, so the pager fills the screen
        // below the tab strip once the header has scrolled away.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                verticalDrag = false;
                horizontalDrag = false;
                scrollingSelf = false;
                scroller.abortAnimation();
                // Keeps the gesture even when no child takes the touch (for example on the
                // header), so the header can be dragged from anywhere.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!verticalDrag && !horizontalDrag) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    if (dy > touchSlop && dy > dx) {
                        verticalDrag = true;
                    } else if (dx > touchSlop) {
                        horizontalDrag = true;
                    }
                }
                if (verticalDrag) {
                    int deltaY = (int) (lastY - y);
                    lastY = y;
                    // Finger up: the header goes first. Finger down: the header comes back
                    // only when the inner list is at its top.
                    boolean moveSelf = (deltaY > 0 && !isSticked())
                            || (deltaY < 0 && getScrollY() > 0 && helper.isScrolledToTop());
                    if (moveSelf) {
                        if (!scrollingSelf) {
                            scrollingSelf = true;
                            sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        scrollBy(0, deltaY);
                        return true;
                    } else if (scrollingSelf) {
                        // The children take over from here, starting a fresh gesture.
                        scrollingSelf = false;
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasScrollingSelf = scrollingSelf;
                if (verticalDrag && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        flingSelf(-velocityY);
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                scrollingSelf = false;
                if (wasScrollingSelf) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    /**
     * velocityY is positive for scrolling the content up (finger moving up).
     */
    private void flingSelf(int velocityY) {
        if ((velocityY > 0 && !isSticked()) || (velocityY < 0 && getScrollY() > 0 && helper.isScrolledToTop())) {
            scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            boolean goingUp = scroller.getFinalY() > scroller.getStartY();
            if (goingUp && currY >= maxY) {
                // The header is gone: the rest of the fling moves the inner list.
                scrollTo(0, maxY);
                int velocity = (int) scroller.getCurrVelocity();
                int distance = scroller.getFinalY() - currY;
                scroller.abortAnimation();
                helper.fling(velocity, 0, distance);
            } else if (!goingUp && currY <= 0) {
                scrollTo(0, 0);
                scroller.abortAnimation();
            } else {
                scrollTo(0, currY);
                postInvalidateOnAnimation();
            }
        }
    }
}
