package com.torlavan.punch.view;

/**
 * Called by RecyclerViewUtils when scrolling stops at the very end of the list.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
