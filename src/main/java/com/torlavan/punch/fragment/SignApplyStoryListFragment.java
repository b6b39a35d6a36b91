/*
 * Lists the user's stories from getUserWriteStories in a vertical list, using
 * SignApplyStoryAdapter and the same layout as the my-story list. onResume and pull-to-refresh
 * reload from page 1. A scroll that stops on the last row raises page and loads the next page,
 * guarded by isLoading. loadList clears the adapter for page 1, and its reply appends rows and
 * toggles the empty-list view. A click opens the story in StoryModifyActivity when a phone number
 * is bound.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlavan.punch.R;
import com.torlavan.punch.activity.BindMobilePhoneActivity;
import com.torlavan.punch.activity.StoryModifyActivity;
import com.torlavan.punch.adapter.SignApplyStoryAdapter;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.UserStoryListData;
import com.torlavan.punch.model.MyStory;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.ScrollableHelper;

import logging.Logger;

public class SignApplyStoryListFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableViewProvider {

    /**
     * Returned by ButterKnife.bind in onCreateView and used by onDestroyView to null the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_my_story)
    RecyclerView rvMyStory;
    @BindView(R.id.rl_empty_list)
    RelativeLayout rl_empty_list;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private String tag3 = SignApplyStoryListFragment.class.getSimpleName();
    SignApplyStoryAdapter signApplyAdapter;

    /**
     * Page sent with the next request. It is reset to 1 by onResume and refresh, raised by
     * load-more, and lowered again when that load fails.
     */
    private int page = 1;

    /**
     * Set when a load-more starts and cleared when its reply arrives or it fails, so idle events at
     * the bottom send one request at a time.
     */
    private boolean isLoading;


    private void initViews(View view, LayoutInflater inflater){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is built with false as its second argument.
        signApplyAdapter = new SignApplyStoryAdapter(getActivity(), false);
        rvMyStory.setLayoutManager(layoutManager);
        rvMyStory.setAdapter(signApplyAdapter);
        // Load-more runs only when scrolling has stopped, the last adapter position is visible and
        // the list has a child. For example, with 30 rows and row 29 visible when scrolling stops,
        // page 1 becomes 2 and loadList runs.
        rvMyStory.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //通过LayoutManager找到当前显示的最后的item的position
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //判断当前状态为停止状态：SCROLL_STATE_IDLE
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int visibleItemCount  = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition) == totalItemCount - 1 && visibleItemCount > 0) {
                    //调用上拉加载更多
                    Logger.log("debug", "onLoadMore isLoading:" + isLoading +",page:" + page);
                    // A second stop at the bottom before the reply is ignored, so page is raised
                    // once per request.
                    if(!isLoading){
                        isLoading = true;
                        page++;
                        loadList();
                    }

                }
            }

        });
        // A non-blank UserSession phone opens StoryModifyActivity with the story id under
        // "story_id"; without one, BindMobilePhoneActivity is opened instead.
        signApplyAdapter.setOnItemClickListener(new SignApplyStoryAdapter.OnStoryClickListener() {
            @Override
            public void onItemClick(View view, MyStory myStory) {
                if(StringUtils.isNotBlank(UserSession.getPhone())){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoryModifyActivity.class);
                    intent.putExtra("story_id",myStory.getStoryId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BindMobilePhoneActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onClick3(View view) {

            }

        });

        // Refresh goes back to page 1; loadList clears the rows, and the reply or error stops the
        // spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                page = 1;
                loadList();
            }
        });
    }

    /**
     * Requests the current page with the session token. On page 1 the adapter is cleared and
     * redrawn before sending, so old rows are gone while the request runs; later pages add to the
     * rows already shown.
     */
    private void loadList() {
        Logger.log("debug", "loadList page:" + page);
        if(page == 1){
            signApplyAdapter.clearStories();
            signApplyAdapter.notifyDataSetChanged();
        }


        ResponseSubscriber<BaseResponse<UserStoryListData>> subscriber = new ResponseSubscriber<BaseResponse<UserStoryListData>>(new ResultCallback<BaseResponse<UserStoryListData>>(){
            @Override
            public void onNext(BaseResponse<UserStoryListData> listBaseResponse) {
                // Every reply stops the refresh spinner, whether refresh, resume or load-more
                // started it.
                srl.setRefreshing(false);

                // Only a non-null data object with a non-empty story list adds rows. Otherwise the
                // empty-list view appears only for page 1, and later pages leave the list
                // unchanged.
                if(listBaseResponse.getData()!=null && listBaseResponse.getData().getStorys() != null && listBaseResponse.getData().getStorys().size() > 0){
                    rl_empty_list.setVisibility(View.GONE);
                    signApplyAdapter.addStories(listBaseResponse.getData().getStorys());
                    signApplyAdapter.notifyDataSetChanged();
                }else{
                    if(page == 1){
                        rl_empty_list.setVisibility(View.VISIBLE);
                    }
                }

                // Cleared after each reply, allowing the next load-more.
                isLoading = false;



            }
        }) {
            // For example, if loading page 3 fails, page returns to 2 and the next stop at the
            // bottom raises it to 3 again.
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
        // Kept in the inherited subscriptions collection with the fragment's other requests.
        subscriptions.add(subscriber);
        PunchApiClient.getInstance().getUserWriteStories(subscriber,UserSession.getToken(),page);
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; newInstance uses
     * it too.
     */
    public SignApplyStoryListFragment() {}

    public static SignApplyStoryListFragment newInstance() {
        return new SignApplyStoryListFragment();
    }



    /**
     * Each onResume call reloads from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting before loadList makes every return to the screen clear the list and fetch page
        // 1.
        page = 1;
        loadList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View getScrollableView() {
        return rvMyStory;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // This inflates fragment_my_story_list, so that layout must contain rv_my_story,
        // rl_empty_list and srl.
        View view = inflater.inflate(R.layout.fragment_my_story_list, container, false);

        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Must run after bind, since initViews uses the bound views.
        initViews(view,inflater);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound fields; unbinding twice would throw.
        unbinder.unbind();
    }

}
