/*
 * Shows the signed-in user's own written stories in a vertical list. The list reloads from page 1
 * on every resume or pull-to-refresh and appends a further page when a scroll comes to rest on the
 * last row. setupViews wires the adapter, the scroll listener, the item click and the refresh
 * listener, and all loading paths end in loadList. loadList empties the adapter for page 1 and
 * then requests the current page from PunchApiClient with the session token. The page and
 * isLoading fields are shared between the scroll listener and the response callbacks, which also
 * hide or show the empty-list view.
 */
package com.torlavan.punch.fragment;

import android.content.Intent;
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
import com.torlavan.punch.activity.BindMobilePhoneActivity;
import com.torlavan.punch.activity.StoryModifyActivity;
import com.torlavan.punch.adapter.MyStoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.UserStoryListData;
import com.torlavan.punch.model.MyStory;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.ScrollableHelper;

/**
 * Hands its RecyclerView to ScrollableHelper through getScrollableView, and subscribes its
 * requests in the subscriptions collection inherited from BaseFragmentExt.
 */
public class StoryWriteMyStoryListFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableViewProvider {
    @BindView(R.id.rv_my_story)
    RecyclerView rvMyStory;
    MyStoryAdapter adapter;
    Unbinder unbinder;
    @BindView(R.id.rl_empty_list)
    RelativeLayout rl_empty_list;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private String tag = "UserStoryListActivity";
    /**
     * One-based page number sent with each request; onResume and onRefresh set it back to 1, and
     * the scroll listener raises it by one before each next-page load.
     */
    private int page = 1;
    private final int pageSize = 100;
    /**
     * Set before a next-page request and cleared when it answers or fails, so a second scroll-end
     * event cannot start another load while one is pending.
     */
    private boolean isLoading;

    @Override
    public View getScrollableView() {
        // Returns whatever is bound at the moment, which is null after onDestroyView because
        // unbind clears the field.
        return rvMyStory;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_story_list, container, false);
        // Views must be bound before setupViews runs, since setupViews dereferences rvMyStory and
        // srl straight away; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews(rootView, inflater);
        return rootView;
    }
    private void setupViews(View rootView, LayoutInflater inflater) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MyStoryAdapter(getActivity());
        rvMyStory.setLayoutManager(layoutManager);
        rvMyStory.setAdapter(adapter);
        rvMyStory.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // The cast holds because setupViews installs a LinearLayoutManager on this
                // RecyclerView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int totalItemCount = view.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = view.getChildCount();
                // Loads more only once scrolling has stopped with the last adapter position on
                // screen. Example: with 100 items and position 99 visible, page goes from 1 to 2.
                // The visibleItemCount > 0 test keeps an empty list from matching, where both
                // lastVisibleItem and totalItemCount - 1 are -1.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                         lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                        Logger.debug("debug", "onLoadMore isLoading:" + isLoading + ",page:" + page);
                        if(!isLoading) {
                            isLoading = true;
                            // Incremented before the call so that loadList requests the next page;
                            // onError steps it back if that request fails.
                            page++;
                            loadList();
                        }
             }
            }
        });

        adapter.setOnItemClickListener(new MyStoryAdapter.OnMyStoryClickListener() {
            @Override
            public void onItemClick(View view, MyStory story) {
                // Only a user with a non-blank phone in UserSession may open the story editor;
                // anyone else is sent to bind a phone first.
                if (StringUtils.isNotBlank(UserSession.getPhone())) {
                    Intent intStoryModify = new Intent();
                    intStoryModify.setClass(getActivity(), StoryModifyActivity.class);
                    // The editor receives the story id under the "story_id" key.
                    intStoryModify.putExtra("story_id", story.getStoryId());
                    startActivity(intStoryModify);
                } else {
                    Intent intBind = new Intent();
                    intBind.setClass(getActivity(), BindMobilePhoneActivity.class);
                    startActivity(intBind);
                }
            }

            @Override
            public void onItemTap(View view) {

            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("debug", "onRefresh...");
                // Going back to page 1 makes loadList clear the adapter, so the refreshed list
                // replaces the old one instead of being appended to it.
                page = 1;
                loadList();
            }
        });
    }

    private void loadList() {
        Logger.debug("debug", "loadList page:" + page);
        // Only a first-page load empties the list; later pages are appended to the rows already
        // shown.
        if (page == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        ResponseSubscriber<BaseResponse<UserStoryListData>> subscriber
                = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserStoryListData>>() {
            @Override
            public void onNext(BaseResponse<UserStoryListData> baseResponse) {
                // The refresh spinner is stopped on every answer, whether or not it holds stories.
                srl.setRefreshing(false);
                // A non-empty page is appended and hides the empty view. An empty or missing page
                // shows the empty view only on page 1; an empty later page leaves the list as it
                // is.
                if (baseResponse.getData() != null && baseResponse.getData().getStorys() != null && baseResponse.getData().getStorys().size() > 0) {
                    adapter.addStories(baseResponse.getData().getStorys());
                    adapter.notifyDataSetChanged();
                    rl_empty_list.setVisibility(View.GONE);
                }
                else if (page == 1){
                    rl_empty_list.setVisibility(View.VISIBLE);
                }
                // Cleared only after the answer has been applied, so the next scroll to the end
                // can start the following page.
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
        // The request carries the session token and the page number; no page size is passed here.
        PunchApiClient.getInstance().getUserWriteStories(subscriber, UserSession.getToken(), page);
    }

    /**
     * Takes no arguments and sets none.
     */
    public static StoryWriteMyStoryListFragment newInstance() {
        return new StoryWriteMyStoryListFragment();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page, so the list always reflects the
        // server after the editor or the phone-binding screen closes.
        page = 1;
        loadList();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the three bound view fields are null, so nothing that runs later may use
        // them.
        unbinder.unbind();
    }


}
