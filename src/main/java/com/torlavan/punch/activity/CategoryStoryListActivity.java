/*
 * Shows the stories of one category in a two-column staggered grid and loads them page by page
 * from PunchApiClient.getStoriesByCategory. onCreate reads the category id and name from the
 * intent. initView wires the grid, pull-to-refresh, scroll and click listeners, and loadData then
 * fetches the first page. loadNextPage appends each batch and advances page, while refreshStories
 * fetches page 1 again and replaces the list. Both share the page counter and the adapter, and the
 * loading flag keeps scroll-triggered loads from overlapping.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.listener.StoryNavigator;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

public class CategoryStoryListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Created in initView with two vertical spans; the scroll listener reads one last-visible
     * position per span from it.
     */
    StaggeredGridLayoutManager layoutManager;

    StoryAdapter adapter;
    /**
     * Wraps adapter and is the adapter set on mRv, so its item count is the total the scroll check
     * compares against.
     */
    SmartRecyclerAdapter headerFooterAdapter;

    /**
     * Next page to request, starting at 1; each non-empty reply moves it on, and refreshStories
     * sets it to 2 after reloading page 1.
     */
    private int page = 1;
    private final int pageSize = 20;
    private String categoryName;
    private int categoryId;
    /**
     * Set by the scroll listener just before a load and cleared when the reply arrives or the
     * request fails. While it is true, scrolling to the end starts no new request.
     */
    private boolean loading = false;

    Map<String, String> params = new HashMap<>();

    @Override
    protected void loadData() {
        // Resetting to 1 makes loadNextPage empty the adapter before requesting, so calling this
        // again starts the list over instead of appending.
        page = 1;
        loadNextPage();
    }


    private void loadNextPage() {


        // Only a first-page load empties the list; later pages append to what is already shown.
        if (page == 1) {
            adapter.clearStories();
        }
        ResponseSubscriber<BaseResponse<List<Story>>> s = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<Story>>>() {
            @Override
            public void onNext(BaseResponse<List<Story>> listBaseResponse) {
                // The background image is hidden on any successful reply, even one that has no
                // stories.
                iv_bg.setVisibility(View.GONE);

                if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {


                    Logger.debug("debug", "listBaseResponse.getData().size():" + listBaseResponse.getData().size());


                    // The count before adding is the index where the new batch begins: with 20
                    // stories shown and 20 more arriving, rows 20 to 39 are reported as inserted.
                    int start_point = adapter.getItemCount();

                    adapter.addStories(listBaseResponse.getData());

                    Logger.debug("debug", "start_point:" + start_point + ",listBaseResponse.getData().size():" + listBaseResponse.getData().size());

                    // The first batch redraws everything; later batches pass the start and batch
                    // size to adapter.notifyItemRangeInserted instead.
                    if (start_point == 0) {
                        adapter.notifyDataSetChanged();

                    } else {
                        adapter.notifyItemRangeInserted(start_point, listBaseResponse.getData().size());
                    }

                    // Only a non-empty batch advances the page, so after an empty reply the next
                    // scroll asks for the same page again.
                    page++;

                } else {
                    // A null or empty data list is treated as the end of the category and only
                    // shows a toast.
                    ToastUtils.showShortResToast(R.string.qindianerzhendemeiyoula);
                }
                // Cleared after either branch so that the next scroll to the end can load again.
                loading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                // The subscriber's own error handling runs first, then the flag is released;
                // without the reset, one failed request would block every later scroll load.
                super.onError(e);
                loading = false;
            }
        };
        // Requests the page currently stored in page, which is only advanced in onNext once that
        // page has arrived.
        PunchApiClient.getInstance().getStoriesByCategory(s, page, pageSize, UserSession.getToken(),
                categoryId);

    }

    /**
     * 刷新故事
     */
    private void refreshStories() {
        // Uses its own subscriber for page 1 and only touches the list when stories arrive, so an
        // empty or failed refresh leaves the shown stories in place.
        ResponseSubscriber<BaseResponse<List<Story>>> s = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<Story>>>() {
            @Override
            public void onNext(BaseResponse<List<Story>> listBaseResponse) {
                // The spinner stops whether or not the reply has stories.
                srl.setRefreshing(false);
                if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                    // Page 1 is now shown, so the next scroll load asks for page 2.
                    page = 2;
                    adapter.clearStories();
                    adapter.notifyDataSetChanged();
                    adapter.addStories(listBaseResponse.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stops the spinner on failure as well, or the refresh indicator would keep
                // spinning.
                srl.setRefreshing(false);
            }
        };
        PunchApiClient.getInstance().getStoriesByCategory(s, 1, pageSize, UserSession.getToken(), categoryId);
    }

    @Override
    protected void initView() {
        // A missing or blank name leaves the title text the layout already has.
        if (StringUtils.isNotBlank(categoryName)) {
            tvTitle.setText(categoryName);
        }
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);


        adapter = new StoryAdapter(this);


        // The recycler view is given SmartRecyclerAdapter, built from adapter, while stories are added and cleared
        // through adapter itself.
        headerFooterAdapter = new SmartRecyclerAdapter(adapter);

        mRv.setAdapter(headerFooterAdapter);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Logger.debug("debug", "onRefresh...");
                refreshStories();
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                // One entry per span; the largest is the last item the grid shows, since the two
                // columns can end at different positions.
                int[] last_positions = new int[layoutManager.getSpanCount()];
                layoutManager.findLastVisibleItemPositions(last_positions);
                int lastVisibleItemPosition = findMaxValue(last_positions);
                int visibleItemCount = recyclerView.getChildCount();

                // Counts the items of the adapter set on the view (SmartRecyclerAdapter), not StoryAdapter.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                Logger.debug("debug", "lastVisibleItemPosition:" + lastVisibleItemPosition + ",visibleItemCount:" + visibleItemCount
                        + ",totalItemCount:" + totalItemCount
                );
                // Loads only when scrolling has stopped with the very last item in view: with 40
                // items, position 39 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {

                    Logger.debug("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                    // The flag is set before the request, so repeated idle events at the bottom
                    // start just one load.
                    if (!loading) {
                        loading = true;
                        loadNextPage();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new StoryAdapter.OnStoryClickListener() {
            @Override
            public void onStoryClick(View view, Story story) {
                Logger.debug("debug", "点击story:" + story.toString());
                // StoryNavigator gets the story's id, chapter, chapter count, price, name, author
                // and type, and opens the story from them.
                StoryNavigator storyNavigator = new StoryNavigator(CategoryStoryListActivity.this, story.getId(), story.getChapterId(), story.getChapterCount(),
                        story.getBuy_price(), story.getName(), story.getAuthor(), story.getAuthor_id(),
                        story.getType());
                storyNavigator.openStory();
            }

            @Override
            public void onViewClick(View view) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_story_list);
        ButterKnife.bind(this);
        // Without the extra, categoryId is 0 and that value is sent in every request as is.
        categoryId = getIntent().getIntExtra("category_id", 0);
        categoryName = getIntent().getStringExtra("category_name");

        // initView must run before loadData, because loadNextPage uses adapter, which initView
        // creates.
        initView();

        loadData();
    }

    /**
     * Expects at least one element, since it starts from numbers[0]; for {9, 12} it returns 12.
     */
    private int findMaxValue(int[] numbers) {
        int max = numbers[0];
        for (int num : numbers) {
            if (num > max) {
                max = num;
            }
        }
        return max;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
