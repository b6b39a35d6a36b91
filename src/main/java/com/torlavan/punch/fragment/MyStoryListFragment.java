/*
 * Shows the signed-in user's written stories in a vertical list, fetched from getUserWriteStories
 * with the session token and a page number. The page field and the isLoading flag are shared by
 * three entry points: onResume and pull-to-refresh reset to page 1, and the scroll listener moves
 * to the next page when scrolling stops on the last row. loadList empties the adapter for page 1
 * before sending, and the reply appends stories, toggles the empty-list view and settles both
 * fields. Views are bound in onCreateView before initViews wires them, and released in
 * onDestroyView.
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
import com.torlavan.punch.activity.StoryAllChapterMyStoryActivity;
import com.torlavan.punch.adapter.MyStoryAdapter;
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

/**
 * Lists the current user's stories page by page from getUserWriteStories, with pull-to-refresh and
 * load-more when scrolling stops at the bottom.
 */
public class MyStoryListFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableViewProvider {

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

    private String tag2 = "UserStoryListActivity";
    MyStoryAdapter myStoryAdapter;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by onResume and
     * refresh, goes up by one per load-more, and goes back down when that load fails.
     */
    private int page = 1;

    private final int pageSize = 100;
    /**
     * Set when a load-more starts and cleared when its reply arrives or it fails, so repeated idle
     * events at the bottom send one request at a time.
     */
    private boolean isLoading;


    private void initViews(View view, LayoutInflater inflater){

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        myStoryAdapter = new MyStoryAdapter(getActivity());
        rvMyStory.setLayoutManager(layoutManager);
        rvMyStory.setAdapter(myStoryAdapter);


        // Load-more trigger: it runs only when scrolling comes to rest, the last adapter position
        // is on screen and the list has at least one child. For example, with 100 rows and row 99
        // visible when scrolling stops, page goes from 1 to 2 and loadList is called.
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
                    // While a load-more is in flight, further stops at the bottom do nothing, so
                    // page rises once per reply.
                    if(!isLoading){
                        isLoading = true;
                        page++;
                        loadList();
                    }

                }
            }

        });

        // Opening a story needs a bound phone number. With a non-blank UserSession phone, the
        // story id goes to StoryAllChapterMyStoryActivity under "story_id"; otherwise the user is
        // sent to BindMobilePhoneActivity.
        myStoryAdapter.setOnItemClickListener(new MyStoryAdapter.OnMyStoryClickListener() {
            @Override
            public void onItemClick(View view, MyStory msStory) {
                if(StringUtils.isNotBlank(UserSession.getPhone())){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoryAllChapterMyStoryActivity.class);
                    intent.putExtra("story_id",msStory.getStoryId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BindMobilePhoneActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemTap(View view) {

            }
        });

        // Pull-to-refresh restarts from page 1. loadList then clears the list, and onNext or
        // onError stops the spinner.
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
     * Sends one request for the current page. For page 1 the adapter is emptied and redrawn first,
     * so the list stays empty until the reply arrives; later pages keep the existing rows and add
     * to them.
     */
    private void loadList() {
        Logger.log("debug", "loadList page:" + page);
        if(page == 1){
            myStoryAdapter.clear();
            myStoryAdapter.notifyDataSetChanged();
        }

        ResponseSubscriber<BaseResponse<UserStoryListData>> subscriber = new ResponseSubscriber<BaseResponse<UserStoryListData>>(new ResultCallback<BaseResponse<UserStoryListData>>(){
            @Override
            public void onNext(BaseResponse<UserStoryListData> listBaseResponse) {
                // Every reply stops the refresh spinner, whichever call started the load.
                srl.setRefreshing(false);

                // Rows are added only when the data object is non-null and holds a non-empty story
                // list. A null or empty reply shows the empty-list view only on page 1, so an
                // empty later page leaves the current rows in place.
                if(listBaseResponse.getData()!=null && listBaseResponse.getData().getStorys() != null && listBaseResponse.getData().getStorys().size()>0){
                    rl_empty_list.setVisibility(View.GONE);
                    myStoryAdapter.addStories(listBaseResponse.getData().getStorys());
                    myStoryAdapter.notifyDataSetChanged();
                }else{
                    if(page == 1){
                        rl_empty_list.setVisibility(View.VISIBLE);
                    }
                }


                // Cleared after any reply, so the next stop at the bottom asks for the following
                // page.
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
        // Kept in the inherited subscriptions collection alongside the fragment's other requests.
        subscriptions.add(subscriber);
        // The token is read from UserSession at call time, and the page is the value it has when
        // loadList runs.
        PunchApiClient.getInstance().getUserWriteStories(subscriber,UserSession.getToken(),page);
    }

    public static MyStoryListFragment newInstance() {
        return new MyStoryListFragment();
    }



    /**
     * Each onResume call reloads from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        View view = inflater.inflate(R.layout.fragment_my_story_list, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        // initViews must follow bind, because it uses rvMyStory, srl and rl_empty_list, which bind
        // fills.
        initViews(view,inflater);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the three bound view fields; a second unbind throws from the binding class.
        unbinder.unbind();
    }

}
