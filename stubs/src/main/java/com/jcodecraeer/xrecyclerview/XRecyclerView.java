// Small replacement for the XRecyclerView library, which Maven Central does not serve: a
// RecyclerView with pull-to-refresh and load-more. The adapter it is given is shown between a
// refresh header row and a load-more footer row. Pulling down at the top of the list opens the
// header; releasing it far enough calls LoadingListener.onRefresh and keeps a spinner showing
// until refreshComplete(). When scrolling stops with the last item in view, the footer spinner is
// shown and LoadingListener.onLoadMore is called once, and not again until loadMoreComplete() or
// refreshComplete().
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollAlphaChangeListener {
        /** Called while the list scrolls, with 0..255 growing over the first setLimitHeight() pixels. */
        void onAlphaChange(int alpha);

        int setLimitHeight();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;
    /** The header follows the finger at half its speed. */
    private static final float DRAG_RATE = 2f;
    /** A closed header keeps one pixel, so it still counts as the first visible row at the top of the list. */
    private static final int HEADER_CLOSED = 1;

    /**
     * The refresh header is a bare spinner row, unlike the library's header, which also shows an
     * arrow and status text.
     */
    private final FrameLayout refreshHeader;
    /**
     * The footer only shows a spinner, unlike the library's, which also shows loading and no-more
     * text.
     */
    private final FrameLayout loadMoreFooter;
    private final int refreshHeight;
    private final int footerHeight;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private ScrollAlphaChangeListener scrollAlphaChangeListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = Math.round(60 * density);
        footerHeight = Math.round(50 * density);
        int spinnerSize = Math.round(30 * density);
        refreshHeader = createSpinnerRow(context, spinnerSize);
        setRowHeight(refreshHeader, HEADER_CLOSED);
        loadMoreFooter = createSpinnerRow(context, spinnerSize);
    }

    private static FrameLayout createSpinnerRow(Context context, int spinnerSize) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        row.addView(spinner, new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        return row;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        this.scrollAlphaChangeListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        if (!enabled && !refreshing) {
            setRowHeight(refreshHeader, HEADER_CLOSED);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            setRowHeight(loadMoreFooter, 0);
        }
    }

    /** Ends a refresh: hides the header and also ends any load-more, so loading may start again. */
    public void refreshComplete() {
        refreshing = false;
        setRowHeight(refreshHeader, HEADER_CLOSED);
        loadMoreComplete();
    }

    /** Ends a load-more: hides the footer, so the next time the end is reached loads again. */
    public void loadMoreComplete() {
        loadingMore = false;
        setRowHeight(loadMoreFooter, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter != null ? new WrapAdapter(adapter) : null;
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null
                || !loadingMoreEnabled || loadingMore || refreshing) {
            return;
        }
        if (wrapAdapter.innerCount() == 0) {
            return;
        }
        // The last row of the list itself sits just before the footer.
        if (findLastVisiblePosition() >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            setRowHeight(loadMoreFooter, footerHeight);
            loadingListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollAlphaChangeListener != null) {
            int limit = scrollAlphaChangeListener.setLimitHeight();
            int offset = computeVerticalScrollOffset();
            int alpha = limit <= 0 ? 255 : Math.max(0, Math.min(255, offset * 255 / limit));
            scrollAlphaChangeListener.onAlphaChange(alpha);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPull()) {
                    int height = rowHeight(refreshHeader);
                    if (deltaY > 0 || height > HEADER_CLOSED) {
                        setRowHeight(refreshHeader, Math.max(HEADER_CLOSED, height + Math.round(deltaY / DRAG_RATE)));
                        if (rowHeight(refreshHeader) > HEADER_CLOSED) {
                            // The header takes the move; the list itself does not scroll.
                            return false;
                        }
                    }
                }
                break;
            }
            default:
                lastY = -1;
                if (canPull()) {
                    if (rowHeight(refreshHeader) >= refreshHeight) {
                        startRefresh();
                    } else {
                        setRowHeight(refreshHeader, HEADER_CLOSED);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        // At the top of the list the header row (row 0) is laid out at the very top.
        return pullRefreshEnabled && !refreshing && wrapAdapter != null
                && refreshHeader.getParent() == this && refreshHeader.getTop() >= getPaddingTop();
    }

    private void startRefresh() {
        refreshing = true;
        setRowHeight(refreshHeader, refreshHeight);
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    private static int rowHeight(View row) {
        return row.getLayoutParams().height;
    }

    private static void setRowHeight(View row, int height) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            row.setLayoutParams(lp);
        }
    }

    /** In a staggered grid the header and footer rows take the whole width instead of one column. */
    private static void spanFullWidth(View row, LayoutManager layoutManager) {
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return;
        }
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        if (!(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            StaggeredGridLayoutManager.LayoutParams sglp =
                    new StaggeredGridLayoutManager.LayoutParams(lp.width, lp.height);
            sglp.setFullSpan(true);
            row.setLayoutParams(sglp);
        } else {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private static class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    /** The caller's adapter with the refresh header as row 0 and the load-more footer as the last row. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        @SuppressWarnings("unchecked")
        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        int innerCount() {
            return inner.getItemCount();
        }

        private boolean isRow(ViewHolder holder) {
            return holder instanceof RowHolder;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return NO_ID;
            }
            return inner.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE_FOOTER) {
                View row = viewType == TYPE_REFRESH_HEADER ? refreshHeader : loadMoreFooter;
                spanFullWidth(row, getLayoutManager());
                return new RowHolder(row);
            }
            return inner.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, null);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isRow(holder)) {
                return;
            }
            // bindViewHolder hands the caller's adapter its own position and the pending payloads.
            inner.bindViewHolder(holder, position - 1);
        }

        @Override
        public int findRelativeAdapterPositionIn(Adapter<? extends ViewHolder> adapter, ViewHolder viewHolder,
                                                 int localPosition) {
            if (adapter == this) {
                return localPosition;
            }
            int position = localPosition - 1;
            if (position < 0 || position >= inner.getItemCount()) {
                return NO_POSITION;
            }
            return inner.findRelativeAdapterPositionIn(adapter, viewHolder, position);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isRow(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !isRow(holder) && inner.onFailedToRecycleView(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isRow(holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isRow(holder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
