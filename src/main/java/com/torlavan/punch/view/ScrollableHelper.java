/*
 * Reports whether the scrolling view from a ScrollableViewProvider is at its top, and flings that
 * view vertically. The provider is asked afresh on each call, so the view can change between
 * calls. Without a provider, the content counts as at the top and flings are ignored. Adapter
 * views and RecyclerViews judge the top by their first visible child, while ScrollView and WebView
 * compare scroll Y with zero.
 */
package com.torlavan.punch.view;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollableHelper {
    private static final String TAG = "ScrollableHelper";

    private ScrollableViewProvider viewProvider;

    /**
     * Returns null when no provider is set, which callers treat as at the top or as nothing to
     * fling.
     */
    private View getScrollableView() {
        if (viewProvider == null) return null;
        return viewProvider.getScrollableView();
    }

    private static boolean isAdapterViewAtTop(AdapterView<?> adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisibleChild = adapterView.getChildAt(0);
            // With no children laid out the list counts as at the top, while a null view counts as
            // not at the top.
            if (firstVisibleChild != null) {
                return firstVisiblePosition == 0
                        && firstVisibleChild.getTop() == 0;
            } else {
                return true;
            }
        }

        return false;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            float y;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null) {
                    // getDecoratedTop includes the item decoration's top offset, so item 0's
                    // decoration area must also be fully shown for this to be 0.
                    y = layoutManager.getDecoratedTop(firstVisibleChild);
                    return (firstVisible == 0 && y == 0);
                } else {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Only the first span's first visible position is checked, together with the Y of
                // the first attached child.
                int[] firstVisibles = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                View firstVisibleChild = layoutManager.getChildAt(0);
                if (firstVisibleChild != null) {
                    y = firstVisibleChild.getY();
                    return (y == 0 && firstVisibles[0] == 0);
                } else {
                    return true;
                }
            }
        }

        // Layout managers other than these two, and a null view, give false.
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    public boolean isScrolledToTop() {

        View scrollableView = this.getScrollableView();
        if (scrollableView == null) {
            return true;
        }

        // ListView and GridView are AdapterViews, so they take this branch.
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView<?>) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        } else {
            // Any other view type ends here, so a provider must return one of the handled types.
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    public void setViewProvider(ScrollableViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public interface ScrollableViewProvider {
        View getScrollableView();
    }

    /**
     * A tab page whose scrolling view the helper follows.
     */
    public interface ScrollableContainer extends ScrollableViewProvider {
    }

    /**
     * vy drives every branch except AbsListView before Lollipop, which scrolls by dx and dy
     * instead. Any other view type, and a missing view, is ignored.
     */
    public void fling(int vy, int dx, int dy) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            //5.0or above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(vy);
            } else {
                absListView.smoothScrollBy(dx, dy);
            }

        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(vy);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            // Horizontal velocity is 0, so only vertical flings happen.
            recyclerView.fling(0, vy);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, vy);
        }
    }
}
