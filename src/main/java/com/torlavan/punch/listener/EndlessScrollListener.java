package com.torlavan.punch.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the first visible position reaches the last
 * screenful of items.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // Position of the first visible item
    int firstVisibleItem;
    // The total number of items in the dataset
    int totalItemCount;
    // The total number of visible items
    int visibleItemCount;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Starts out true, so the first trigger waits until the item count rises above 0.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 30 items and 8 visible, it fires once the first visible position reaches
        // 22.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // End has been reached
            currentPage++;
            onLoadMore(currentPage);
            // Further calls are blocked until the item count grows past previousTotal. If a load
            // adds nothing, onLoadMore is not called again.
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);
}
