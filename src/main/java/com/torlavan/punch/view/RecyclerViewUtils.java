/*
 * Static helpers for RecyclerView lists: the maximum of an int array, a check that a list is
 * scrolled to its end, and a scroll listener that fires a load-more callback once scrolling stops
 * on the last item.
 */
package com.torlavan.punch.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    public static int maxOf(int[] values) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException.
        int max = values[0];
        for (int i : values) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    public static boolean isAtBottom(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Visible extent plus scroll offset reaching the total range means nothing is left below;
        // for example 800 + 1200 >= 2000 is at the bottom.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    public static void setLoadMoreListener(final RecyclerView recyclerView, final LoadMoreListener loadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //先判断 newState 是属于停止状态滑动的话，判断当前的 位置是不是最后一个
                //如果是最后一个的话，再去判断 是否已经滑动到不能再滑动了
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount()-1;
                int lastIndex = layoutManager.findLastVisibleItemPosition();
                int num = recyclerView.getChildCount();
                // State 0 is SCROLL_STATE_IDLE. totalItemCount is really the last index: with an
                // empty adapter it is -1 and matches the -1 (NO_POSITION) from
                // findLastVisibleItemPosition, so num > 0 keeps an empty list from firing.
                if(newState == 0&&lastIndex == totalItemCount
                        &&num > 0){
                    if(isAtBottom(recyclerView)){
                        if (loadMoreListener != null)
                            loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }
}
