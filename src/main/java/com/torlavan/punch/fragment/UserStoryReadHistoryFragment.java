/*
 * Shows a user's read history as a paged list of stories. Each onResume and each pull-to-refresh
 * reloads from page 1, and stopping a scroll on the last row requests the next page. loadList
 * empties the adapter for page 1 and advances listGeneration; its callbacks compare the generation
 * they captured before touching the list. The scroll listener and the callbacks share page and
 * loading: the listener raises both, and the callbacks clear loading and, when a next page fails,
 * lower page again. Tapping a row opens a reader or the chapter list, depending on chapter count,
 * price and type.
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
import com.torlavan.punch.activity.StoryAllChapterActivity;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.StoryReadWebActivity;
import com.torlavan.punch.adapter.UserFavStoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.ScrollableHelper;

import java.util.List;

import logging.Logger;

public class UserStoryReadHistoryFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableViewProvider {
    private String tag7 = "UserStoryReadHistoryFragment";
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.rl_empty_list)
    RelativeLayout rl_empty_list;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;


    /**
     * 1-based page sent with each request; set to 1 by onResume and refresh, raised by the scroll
     * listener, lowered by onError after a failed next page.
     */
    int page = 1;

    /**
     * Set before a load-more request and cleared when its response arrives or it fails, so repeated
     * idle events on the last item cannot start a second request while one is pending.
     */
    boolean loading = false;

    /**
     * Advanced each time the list is rebuilt from page 1, so responses to earlier requests are
     * dropped.
     */
    private int listGeneration = 0;

    /**
     * Created in setupViews; loadList clears it for page 1 and appends each non-empty response to
     * it.
     */
    UserFavStoryAdapter adapter;

    Unbinder unbinder;

    /**
     * Stays 0 when the fragment was created without arguments, since onCreate only reads it from a
     * non-null bundle.
     */
    private int userId;
    private static final String USER_ID_KEY = "user_id";


    /**
     * Must run after ButterKnife.bind, because it configures mRv and srl, which the binding fills
     * in.
     */
    private void setupViews(View view, LayoutInflater inflater) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Logger.log("debug", "mrv:" + mRv);
        mRv.setLayoutManager(layoutManager);
        //添加分割线
        mRv.addItemDecoration(new BottomLineItemDecoration());
        adapter = new UserFavStoryAdapter(this.getActivity(), false);
        mRv.setAdapter(adapter);
        // Load the next page once scrolling stops on the last item
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With an empty adapter, findLastVisibleItemPosition gives -1, which equals 0 - 1;
                // the child-count test keeps that case from starting a load.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1
                        && visibleItemCount > 0) {
                    Logger.log("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                    if (!loading) {
                        loading = true;
                        // Raised before loadList so the request asks for the following page; for
                        // example, 10 rows shown from page 1 lead to a request for page 2.
                        page++;
                        loadList();
                    }

                }
            }
        });
        adapter.setOnItemClickListener(new UserFavStoryAdapter.StoryClickListener() {
            @Override
            public void onItemClick(View view, Story story) {
                Logger.log("debug", "点击story:" + story.toString());
                Intent intent = new Intent();
                // A story with at most one chapter and no positive price opens directly in a
                // reader with its chapter id, the web reader when the type is 30; any other story
                // opens its chapter list by story id and type.
                if (story.getChapterCount() <= 1 && story.getBuy_price() <= 0) {
                    if (story.getType() == 30) {
                        intent.setClass(getActivity(), StoryReadWebActivity.class);
                    } else {
                        intent.setClass(getActivity(), StoryReadActivity.class);
                    }
                    intent.putExtra("chapter_id", story.getChapterId());
                } else {
                    intent.setClass(getActivity(), StoryAllChapterActivity.class);
                    intent.putExtra("story_id", story.getId());
                    intent.putExtra("story_type", story.getType());
                }
                startActivity(intent);
            }

            @Override
            public void onViewClick(View view) {

            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                //加载书单
                page = 1;
                loadList();
            }
        });
    }

    /**
     * Sends one request for the current page; a page of 1 first empties the list so the reply
     * replaces it rather than adding to it.
     */
    private void loadList() {
        if (page == 1) {
            listGeneration++;
            adapter.clearStories();
            adapter.notifyDataSetChanged();
        }
        // Captured per request so that each callback can tell whether the list was rebuilt after
        // this request was sent.
        final int generation = listGeneration;
        Logger.log("debug", "loadList page:" + page);
        ResponseSubscriber<BaseResponse<List<Story>>> s = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<Story>>>() {
            @Override
            public void onNext(BaseResponse<List<Story>> response) {
                if (generation != listGeneration) {
                    return;
                }
                // Stops the refresh spinner whether the request came from a refresh, onResume or a
                // load-more.
                srl.setRefreshing(false);
                // A null or empty reply shows the empty view only on page 1; on later pages it
                // leaves the rows already shown in place, and the empty view is hidden again only
                // when rows arrive.
                if (response.getData() != null && response.getData().size() > 0) {
                    adapter.addAllStories(response.getData());
                    adapter.notifyDataSetChanged();
                    rl_empty_list.setVisibility(View.GONE);
                } else {
                    if (page == 1) {
                        rl_empty_list.setVisibility(View.VISIBLE);
                    }
                }
                // Reset here and in onError, so the next load-more waits until a response has
                // arrived or the request has failed.
                loading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // As in onNext, a failure of a request for a list since rebuilt changes nothing.
                if (generation != listGeneration) {
                    return;
                }
                srl.setRefreshing(false);
                // A next page that failed is asked for again by the next scroll to the end; a failed
                // first page stays page 1.
                if (loading && page > 1) {
                    page--;
                }
                loading = false;
            }
        };
        // Tracked so that BaseFragment.onDestroyView unsubscribes it if it is still running.
        subscriptions.add(s);
        // The subscriber s receives the outcome of this request through the onNext and onError
        // defined above.
        PunchApiClient.getInstance()
                .getUserReadHistory(s,page,10,userId);
    }

    /**
     * Stores userId in the arguments bundle under USER_ID_KEY, so onCreate can read it back.
     */
    public static UserStoryReadHistoryFragment newInstance(int userId) {
        UserStoryReadHistoryFragment fragment = new UserStoryReadHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID_KEY, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to page 1 on every resume, so the history is rebuilt each time the fragment comes
        // back into view, replacing any extra pages loaded before.
        page = 1;
        loadList();
    }

    @Override
    public View getScrollableView() {
        // Returns null once onDestroyView has unbound the views.
        return mRv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(USER_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_fav_story_list, container, false);
        // The Unbinder is kept for onDestroyView, and binding has to come before setupViews, which
        // uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupViews(view, inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView first unsubscribes pending requests, and only then does unbind set
        // to null the view fields that their callbacks use.
        super.onDestroyView();
        unbinder.unbind();
    }
}
