/*
 * Lists the stories belonging to the user whose id arrives in the fragment arguments, ten per
 * page. It uses the same layout and the same UserFavStoryAdapter as the favourites list, but the
 * adapter is created with true. Resume and pull-to-refresh reload page 1, and a scroll that rests
 * on the last row appends the next page. Both paths go through loadList, which empties the adapter
 * for page 1 and then calls getUserStoryList. The page and isLoading fields are shared between the
 * scroll listener and the response callbacks. Opening a tapped story is left to StoryNavigator.
 */
package com.torlavan.punch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlavan.punch.R;
import com.torlavan.punch.adapter.UserFavStoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.listener.StoryNavigator;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.ScrollableHelper;

import java.util.List;

public class UserStoryListFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableViewProvider {
    @BindView(R.id.rv)
    RecyclerView mRv;
    UserFavStoryAdapter adapter;
    Unbinder unbinder;
    @BindView(R.id.rl_empty_list)
    RelativeLayout rl_empty_list;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private String tag = "UserStoryListActivity";
    private static final String KEY_USER_ID = "user_id";
    /**
     * Read from the "user_id" argument in onCreate; it stays 0 when no arguments were set.
     */
    private int userId;
    /**
     * One-based page number; onResume and onRefresh reset it to 1, and each next-page load raises
     * it by one beforehand.
     */
    int page = 1;
    boolean isLoading = false;//上拉加载更多标志

    @Override
    public View getScrollableView() {
        return mRv;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(KEY_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the favourites layout, which is why the bound ids are rv, rl_empty_list and
        // srl.
        View rootView = inflater.inflate(R.layout.fragment_user_fav_story_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews(rootView, inflater);
        return rootView;
    }
    private void setupViews(View rootView, LayoutInflater inflater) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Logger.debug("debug", "mrv:" + mRv);
        mRv.setLayoutManager(layoutManager);

        mRv.addItemDecoration(new BottomLineItemDecoration());
        adapter = new UserFavStoryAdapter(getActivity(), true);
        mRv.setAdapter(adapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int totalItemCount = view.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = view.getChildCount();
                // A load is started only when scrolling has stopped on the last adapter position
                // with at least one child visible. Example: 10 rows loaded and row 9 visible move
                // page from 1 to 2.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                    Logger.debug("debug", "onLoadMore isLoading:" + isLoading + ",page:" + page);
                    if(!isLoading) {
                        isLoading = true;
                        page++;
                        loadList();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new UserFavStoryAdapter.StoryClickListener() {
            @Override
            public void onItemClick(View view, Story story) {
                Logger.debug("debug", "点击story:" + story.toString());
                // Hands every detail the navigator takes to StoryNavigator, whose openStory
                // decides which screen to show.
                new StoryNavigator(getActivity(), story.getId(), story.getChapterId(),
                        story.getChapterCount(), story.getBuy_price(),
                        story.getName(), story.getAuthor(), story.getAuthor_id(),
                        story.getType()).openStory();
            }

            @Override
            public void onViewClick(View view) {

            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("debug", "onRefresh...");
                page = 1;
                loadList();
            }
        });
    }

    private void loadList() {
        // Clearing the adapter on page 1 makes a reload replace the list instead of extending it.
        if (page == 1) {
            adapter.clearStories();
            adapter.notifyDataSetChanged();
        }
        Logger.debug("debug", "loadList page:" + page);
        ResponseSubscriber<BaseResponse<List<Story>>> subscriber
                = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<Story>>>() {
            @Override
            public void onNext(BaseResponse<List<Story>> baseResponse) {
                srl.setRefreshing(false);
                // A non-empty page is appended and hides the empty view. An empty result shows the
                // empty view only on page 1 and otherwise leaves the list untouched.
                if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                    adapter.addAllStories(baseResponse.getData());
                    adapter.notifyDataSetChanged();
                    rl_empty_list.setVisibility(View.GONE);
                }
                else if (page == 1){
                    rl_empty_list.setVisibility(View.VISIBLE);
                }
                // Lowered only after the answer has been applied, so the next scroll to the end
                // can load again.
                isLoading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A next page that failed is asked for again by the next scroll to the end, unless a
                // refresh has gone back to page 1 meanwhile.
                if (isLoading && page > 1) {
                    page--;
                }
                isLoading = false;
                srl.setRefreshing(false);
            }
        };
        subscriptions.add(subscriber);
        // Requests the current page, ten per page, for userId.
        PunchApiClient.getInstance().getUserStoryList(subscriber, page, 10, userId);
    }

    public static UserStoryListFragment newInstance(int userId) {
        UserStoryListFragment fragment = new UserStoryListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 1, dropping any later pages that were appended
        // before.
        page = 1;
        loadList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so nothing that runs later may use them.
        unbinder.unbind();
    }


}
