/*
 * Shows a paged, pull-to-refresh list of home feed stories for one feed type, fetched with
 * getHomeStoryData, with an optional row of recommended users spliced into each page. newInstance
 * stores the type in the arguments, and onCreate reads it back. onCreateView wires up the
 * recycler, the adapter and the loading listener, then loads page 1. loadStories serves the first
 * load, refresh and load-more. The page counter moves forward only when a reply brings rows, and
 * isLoading blocks load-more from the moment it starts until the reply or the error arrives.
 * Tapping a story opens it through StoryNavigator.
 */
package com.torlavan.punch.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.HomeStoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.HomeStoryData;
import com.torlavan.punch.listener.StoryNavigator;
import com.torlavan.punch.listener.UriResultListener;
import com.torlavan.punch.model.HomeStory;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.ScrollableHelper;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;
import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRecommendStoryListFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableContainer {
    /**
     * Key shared by newInstance, which writes the type, and onCreate, which reads it.
     */
    static final String TYPE_KEY = "type";
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Sent to the server as the feed type; stays 0 when the fragment was created without
     * arguments.
     */
    int type;

    HomeStoryAdapter storyAdapter;
    LinearLayoutManager layoutManager;
    Map<String, String> params = new HashMap<>();
    private UriResultListener listener;
    Unbinder unbinder;
    /**
     * 1-based number of the next page to request; refresh and view creation reset it to 1, and
     * each non-empty reply increments it.
     */
    private int page = 1;
    /**
     * Rows requested per call, so page 3 covers feed items 9 to 12.
     */
    private final int pageSize = 4;
    boolean isLoading = false;

    /**
     * When page is 1 the adapter is emptied before the request, so refresh and first load replace
     * the list instead of adding to it; later pages append.
     */
    private void loadStories() {
        if (page == 1) {
            storyAdapter.clearStories();
            storyAdapter.notifyDataSetChanged();
        }
        ResultCallback<BaseResponse<HomeStoryData>> callBack = new ResultCallback<BaseResponse<HomeStoryData>>() {
            @Override
            public void onNext(BaseResponse<HomeStoryData> response) {
                // Both spinners are stopped whatever started the load, because the same callback
                // serves refresh and load-more.
                isLoading = false;
                mRv.loadMoreComplete();
                mRv.refreshComplete();
                if (response != null && response.getData() != null) {
                    List<HomeStory> homeFeedList = response.getData().getHomeFeedList();
                    // An empty or missing list leaves page unchanged and iv_bg visible, so the
                    // next load-more asks for the same page again.
                    if (homeFeedList != null && homeFeedList.size() > 0) {
                        Logger.debug("debug", "list.size():" + homeFeedList.size());
                        storyAdapter.addStories(homeFeedList);
                        // Insert the recommended users row at the position given by the server
                        if (response.getData().getRecommendUserList() != null && response.getData().getRecommendUserList().size() > 0){
                            // The insert position is checked against the size of this reply only,
                            // not the whole adapter. With 4 rows and position 2 the user row goes
                            // in at index 2; with position 4 or more it is dropped.
                            int recommend_user_position = response.getData().getRecommend_user_position();
                            // A synthetic HomeStory with show type 1 carries the user list instead
                            // of story data.
                            HomeStory homeStory = new HomeStory();
                            homeStory.setShow_type(1);
                            homeStory.setRecommendUserList(response.getData().getRecommendUserList());
                            if (homeFeedList.size() > recommend_user_position){
                                storyAdapter.insertStory(recommend_user_position, homeStory);
                            }
                        }
                        storyAdapter.notifyDataSetChanged();
                        iv_bg.setVisibility(View.GONE);
                        page++;
                    }
                }
            }
        };
        // On failure the spinners and isLoading are reset, so the user can pull or scroll to try
        // again; page stays the same.
        ResponseSubscriber subscriber = new ResponseSubscriber<>(callBack) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
                mRv.loadMoreComplete();
                mRv.refreshComplete();
            }
        };
        // The subscriber goes into the inherited subscriptions collection before the request
        // starts.
        subscriptions.add(subscriber);
        PunchApiClient.getInstance().getHomeStoryData(subscriber, page, pageSize, UserSession.getToken(), type);
    }

    /**
     * type is put in a Bundle under TYPE_KEY and handed to setArguments, and onCreate reads the same key back from
     * getArguments().
     */
    public static HomeRecommendStoryListFragment newInstance( int type) {
        HomeRecommendStoryListFragment fragment = new HomeRecommendStoryListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View getScrollableView() {
        // The recycler is what the ScrollableContainer contract hands out as this fragment's
        // scrolling view.
        return mRv;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement UriResultListener; attaching to anything else throws at
        // once.
        if (context instanceof UriResultListener) {
            listener = (UriResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    /**
     * Does nothing before attach or after onDetach has cleared the listener.
     */
    public void notifyUri(Uri uri) {
        if (listener != null) {
            listener.onResult(uri);
        }
    }

    public void scrollToTop() {
        // Both are null before onCreateView has run, so an early call does nothing.
        if (layoutManager != null && mRv != null) {
            layoutManager.smoothScrollToPosition(mRv, null, 0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_story_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        storyAdapter = new HomeStoryAdapter(getActivity());
        mRv.setAdapter(storyAdapter);
        storyAdapter.setStoryClickListener(new HomeStoryAdapter.StoryClickListener() {
            @Override
            public void onStoryClick(View view, HomeStory story) {
                Logger.debug("debug", "点击story:" + story.toString());
                // The story's ids, chapter count, price, name, author and type are all handed to
                // the navigator, which opens the story.
                StoryNavigator punchNavigator = new StoryNavigator(getActivity(),
                        story.getStoryId(),story.getChapterId(), story.getChapter_count(),story.getBuy_price(), story.getName(), story.getAuthor()
                        , story.getAuthor_id(), story.getType());
                punchNavigator.openStory();
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                Logger.debug("debug", "onRefresh...");
                // Refresh is not gated by isLoading; resetting to page 1 makes loadStories clear
                // the adapter first.
                page = 1;
                loadStories();
            }

            @Override
            public void onLoadMore() {
                Logger.debug("debug", "onLoadMore isLoading:" + isLoading+",page:"+page);
                // Blocks a second load-more while one is in flight. isLoading is cleared when the
                // reply arrives or the request fails.
                if (isLoading) {
                    return;
                }
                // Set here only; refresh and the first load do not set it.
                isLoading = true;
                loadStories();
            }
        });
        // Runs each time the view is created, so a recreated view starts again from an empty list
        // and page 1.
        page = 1;
        loadStories();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRv and iv_bg through the generated binding.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, notifyUri becomes a no-op.
        listener = null;
    }
}
