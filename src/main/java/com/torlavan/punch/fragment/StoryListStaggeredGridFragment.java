/*
 * Shows one category's stories in a two-column staggered grid, fetched with getStoriesByCategory
 * twenty at a time. newInstance stores the category in the arguments and onCreate reads it back.
 * onCreateView builds the grid, wraps StoryAdapter in a SmartRecyclerAdapter, and wires refresh,
 * load-more and clicks; onStart loads page 1 only while the adapter is empty. loadPage appends a
 * page and advances page after a non-empty reply. refreshList fetches page 1 separately, sorts it
 * by newest update and replaces the list, and both paths put a banner placeholder Story at
 * position 0 of a fresh list.
 */
package com.torlavan.punch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryAdapter;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.listener.StoryNavigator;
import com.torlavan.punch.listener.UriResultListener;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import logging.Logger;

public class StoryListStaggeredGridFragment extends BaseFragmentExt {
    /**
     * Read from the arguments in onCreate; stays 0 when no arguments were set.
     */
    private int categoryId;
    private String categoryName;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    StoryAdapter adapter;


    /**
     * Page loadPage asks for next. It is raised only after a non-empty reply and set to 2 after a
     * successful refresh.
     */
    private int page = 1;
    private final int pageSize = 20;


    StaggeredGridLayoutManager layoutManager ;

    private UriResultListener listener;


    /**
     * Set by the scroll listener before loadPage, and cleared when that request replies or fails.
     */
    private boolean isLoading = false;

    SmartRecyclerAdapter headerFooterAdapter ;

    /**
     * Asks for the current page. On page 1 the adapter is cleared first, without a notify; the
     * adapter is then empty, so the reply takes the branch below that calls notifyDataSetChanged.
     */
    private void loadPage(){
        if(page == 1){
            adapter.clearStories();
        }

        ResponseSubscriber<BaseResponse<List<Story>>> subscriber = new ResponseSubscriber<BaseResponse<List<Story>>>(new ResultCallback<BaseResponse<List<Story>>>(){
            @Override
            public void onNext(BaseResponse<List<Story>> listBaseResponse) {
                // Any reply hides the background image, even an empty one.
                iv_bg.setVisibility(View.GONE);
                if(listBaseResponse.getData()!=null && listBaseResponse.getData().size()>0){
                    Logger.log("debug", "listBaseResponse.getData().size():" + listBaseResponse.getData().size());

                    // start_point is the adapter's size before the new stories are added, and so
                    // the position where they start.
                    int start_point = adapter.getItemCount();

                    Logger.log("debug", "start_point:" + start_point+",listBaseResponse.getData().size():" + listBaseResponse.getData().size());
                    // An empty adapter gets a full redraw, and on page 1 a banner Story goes in
                    // first, so the stories start at position 1. A non-empty adapter instead gets
                    // a range insert at its old end.
                    if(start_point == 0 ){
                        if(page == 1){
                            Story story = new Story();
                            story.setBanner(true);
                            adapter.addStory(story);
                        }


                        adapter.addStories(listBaseResponse.getData());
                        adapter.notifyDataSetChanged();
                    }else{
                        adapter.addStories(listBaseResponse.getData());
                        // For example, with 21 items already present and 20 arriving, this
                        // notifies 20 items starting at position 21.
                        adapter.notifyItemRangeInserted(start_point,listBaseResponse.getData().size());
                    }
                    // page advances only when rows arrived, so an empty reply leaves the same page
                    // to be asked for again.
                    page++;
                }else{
                    // An empty or null page shows a short toast from a string resource and leaves
                    // page unchanged.
                    ToastUtils.showShortResToast(R.string.qindianerzhendemeiyoula);
                }

                // Cleared when the reply arrives or the request fails, so the scroll listener
                // starts no new load until then.
                isLoading = false;

            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure leaves page unchanged, so the next load-more retries the same page.
                isLoading = false;
            }
        };
        subscriptions.add(subscriber);
        // Requests 20 stories of the current page for categoryId with the session token.
        PunchApiClient.getInstance().getStoriesByCategory(subscriber,page,20,UserSession.getToken(),categoryId);
    }

    /**
     * Fetches page 1 without touching page, isLoading or the rows until a non-empty reply arrives.
     * An empty reply or a failure only stops the spinner, leaving the list as it was.
     */
    private void refreshList(){
        ResponseSubscriber<BaseResponse<List<Story>>> subscriber = new ResponseSubscriber<BaseResponse<List<Story>>>(new ResultCallback<BaseResponse<List<Story>>>(){
            @Override
            public void onNext(BaseResponse<List<Story>> listBaseResponse) {
                srl.setRefreshing(false);
                if(listBaseResponse.getData()!=null && listBaseResponse.getData().size()>0){
                    // Page 1 is shown again, so the next load-more asks for page 2.
                    page = 2;
                    // Old rows are dropped only once new ones have arrived.
                    adapter.clearStories();
                    adapter.notifyDataSetChanged();

                    // Sorts the received page in place, newest update time first, before it is
                    // shown.
                    sortByUpdateTime(listBaseResponse.getData());


                    // Banner placeholder at position 0, matching what loadPage adds for a fresh
                    // page 1.
                    Story story = new Story();
                    story.setBanner(true);
                    adapter.addStory(story);


                    adapter.addStories(listBaseResponse.getData());
                    adapter.notifyDataSetChanged();

                }
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srl.setRefreshing(false);
            }
        };
        subscriptions.add(subscriber);
        PunchApiClient.getInstance().getStoriesByCategory(subscriber,1,20,UserSession.getToken(),categoryId);
    }


    /**
     * The id and name travel as arguments under "category_id" and "category_name", and onCreate reads
     * them back.
     */
    public static StoryListStaggeredGridFragment newInstance(int categoryId,String categoryName) {
        StoryListStaggeredGridFragment storyListStaggeredGridFragment = new StoryListStaggeredGridFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putString("category_name", categoryName);
        storyListStaggeredGridFragment.setArguments(args);
        return storyListStaggeredGridFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when the adapter is empty, so restarting a fragment that already has rows
        // keeps them; the first start loads page 1.
        if(adapter.getItemCount() == 0){
            page = 1;
            loadPage();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement UriResultListener; any other context throws when the fragment is
        // attached.
        if (context instanceof UriResultListener) {
            listener = (UriResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View getScrollableView() {
        return mRv;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, categoryId stays 0 and categoryName stays null.
        if (getArguments() != null) {
            categoryId = getArguments().getInt("category_id");
            categoryName = getArguments().getString("category_name");
        }
    }


    /**
     * Returns the largest of the per-column last visible positions, which is the lowest item on
     * screen. For example, {7, 8} gives 8. The array needs at least one element; here it has one
     * per span, so two.
     */
    private int findMaxPosition(int[] firstVisibleItemPositions) {
        int maxElement = firstVisibleItemPositions[0];
        for (int value: firstVisibleItemPositions) {
            if (value > maxElement) {
                maxElement = value;
            }
        }
        return  maxElement;
    }

    void sortByUpdateTime(List<Story> list) {
        Collections.sort(list, new Comparator<Story>() {
            public int compare(Story o1, Story o2) {
                // Comparing o2 to o1 gives descending order; each update time must be non-null for
                // compareTo to work.
                return o2.getUpdate_time().compareTo(o1.getUpdate_time());
            }
        });
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list, container, false);
        ButterKnife.bind(this, view);
        // Two vertical columns; the scroll listener reads this same manager for its span count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);

        adapter = new StoryAdapter(getActivity());

        headerFooterAdapter = new SmartRecyclerAdapter(adapter);

        // The list is given SmartRecyclerAdapter wrapped around the adapter, so getAdapter() in the scroll listener
        // counts through that wrapper.
        mRv.setAdapter(headerFooterAdapter);


        // Pull-to-refresh goes through refreshList, not loadPage, so page is reset only when the
        // reply has stories.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                refreshList();
            }
        });


        // findLastVisibleItemPositions fills one position per column, and the largest is compared
        // with the last index of the adapter set on the RecyclerView. For example, with columns
        // ending at 18 and 19 and 20 items in total, a stop at rest starts a load.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] firstVisibleItemPositions = new int[layoutManager.getSpanCount()];

                layoutManager.findLastVisibleItemPositions(firstVisibleItemPositions);

                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = findMaxPosition(firstVisibleItemPositions);
                int visibleItemCount  = recyclerView.getChildCount();
                Logger.log("debug", "lastVisibleItemPosition:" + lastVisibleItemPosition+",visibleItemCount:" + visibleItemCount+",totalItemCount:" + totalItemCount);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition) == totalItemCount - 1 && visibleItemCount > 0) {
                    //调用上拉加载更多
                    Logger.log("debug", "onLoadMore isLoading:" + isLoading +",page:" + page);
                    // page is not raised here; loadPage raises it after rows arrive.
                    if(!isLoading){
                        isLoading = true;
                    loadPage();
                    }
                }

            }

        });

        // A click builds a StoryNavigator from the story's id, chapter, chapter count, price,
        // name, author, author id and type, then calls openStory.
        adapter.setOnItemClickListener(new StoryAdapter.OnStoryClickListener() {
            @Override
            public void onStoryClick(View view, Story story) {
                Logger.log("debug", "点击story:" +story.toString());
                int type = story.getType();
                Intent intent = new Intent();


                StoryNavigator navigator = new StoryNavigator(getActivity(),
                        story.getId(),
                        story.getChapterId(),
                        story.getChapterCount(),
                        story.getBuy_price(),
                        story.getName(),
                        story.getAuthor(),
                        story.getAuthor_id(),
                        story.getType()
                );
                navigator.openStory();
            }

            @Override
            public void onViewClick(View view) {
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        listener = null;
    }
}
