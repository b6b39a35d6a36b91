/*
 * Shows one paged, pull-to-refresh list of home stories for a tab type, loaded with
 * getHomeStories. The followed tab works differently: it needs a logged-in user, it loads from
 * onResume instead of onCreateView, and it shows the ll_empty_zhuifan panel in place of the list
 * when the user is logged out or its first page comes back empty. loadStories serves the first
 * load, refresh, load-more and resume. The page counter moves forward only on a non-empty reply,
 * and isLoading blocks overlapping load-more calls until the reply or the error arrives.
 */
package com.torlavan.punch.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class HomeStoryListFragment extends BaseFragmentExt implements ScrollableHelper.ScrollableContainer {

    /**
     * Tab codes are sent to the server as the type; of these, only TYPE_FOLLOWED changes behaviour
     * inside this class.
     */
    public static final int TYPE_COMPLETED = 60;
    public static final int TYPE_FOLLOWED = 70;
    static final String TYPE_KEY = "type";
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.ll_empty_zhuifan)
    LinearLayout ll_empty_zhuifan;
    public static final int TYPE_RECOMMEND = 10;
    public static final int TYPE_RANKING = 20;
    public static final int TYPE_NEW = 30;
    public static final int TYPE_HOT = 50;
    /**
     * Stays 0 when no arguments were given, which matches none of the TYPE_ constants.
     */
    int type;

    HomeStoryAdapter storyAdapter;
    LinearLayoutManager layoutManager;
    Map<String, String> params = new HashMap<>();
    private UriResultListener listener;
    Unbinder unbinder;
    /**
     * 1-based number of the next page to request; reset to 1 by refresh, resume and view creation,
     * and incremented after each non-empty reply.
     */
    private int page = 1;
    private final int pageSize = 4;
    boolean isLoading = false;

    /**
     * The page-1 clear runs before the login check, so a logged-out followed tab still ends with
     * an empty adapter behind the empty panel.
     */
    private void loadStories() {
        if (page == 1) {
            Logger.debug("debug","loadList page=1 清空列表");
            storyAdapter.clearStories();
            storyAdapter.notifyDataSetChanged();
        }
        // The followed list is only available to a logged-in user
        if (type == TYPE_FOLLOWED && !UserSession.isLoggedIn()) {
            showEmptyView();
            // Returning here sends no request and leaves isLoading untouched.
            return;
        } else {
            // Undoes an earlier showEmptyView, for example after the user logs in and the followed
            // tab reloads.
            ll_empty_zhuifan.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }

        ResultCallback<BaseResponse<List<HomeStory>>> callBack = new ResultCallback<BaseResponse<List<HomeStory>>>() {
            @Override
            public void onNext(BaseResponse<List<HomeStory>> response) {
                mRv.loadMoreComplete();
                mRv.refreshComplete();
                // Cleared in both onNext and onError, so one failed or empty page never leaves
                // load-more blocked.
                isLoading = false;
                if (response != null && response.getData() != null) {
                    List<HomeStory> list = response.getData();
                    if (list != null && list.size() > 0) {
                        Logger.debug("debug", "list.size():" + list.size());
                        storyAdapter.addStories(list);
                        storyAdapter.notifyDataSetChanged();
                        iv_bg.setVisibility(View.GONE);
                        page++;
                    } else {
                        // Followed tab, page 1, empty reply: the empty panel replaces the list.
                        // Any other tab, or page 2 or later, keeps the current rows and leaves
                        // page unchanged.
                        if (page == 1 && type == TYPE_FOLLOWED) {
                            showEmptyView();
                        }

                    }
                } else {
                    // Same rule when the reply or its data is null.
                    if (page == 1 && type ==  TYPE_FOLLOWED) {
                        showEmptyView();
                    }
                }
            }
        };
        // Errors do not show the empty panel, so a failed first page of the followed tab leaves an
        // empty list on screen.
        ResponseSubscriber subscriber = new ResponseSubscriber<>(callBack) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRv.loadMoreComplete();
                mRv.refreshComplete();
                isLoading = false;
            }
        };
        // The request is started first, and the subscriber is added to the inherited subscriptions
        // collection afterwards.
        PunchApiClient.getInstance().getHomeStories(subscriber, page, pageSize, UserSession.getToken(), type);
        subscriptions.add(subscriber);
    }

    /**
     * type is put in a Bundle under TYPE_KEY and handed to setArguments, and onCreate reads the same key back from
     * getArguments().
     */
    public static HomeStoryListFragment newInstance(int type) {
        HomeStoryListFragment fragment = new HomeStoryListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the panel and hides the list; only the else branch in loadStories and the one in
     * onCreateView undo it.
     */
    private void showEmptyView() {
        ll_empty_zhuifan.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }
    /**
     * While logged in, the followed tab reloads from page 1 every time onResume runs. onCreateView skips
     * that tab, so this is where its rows come from. Other tabs are left alone here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type == TYPE_FOLLOWED && UserSession.isLoggedIn()) {
            page = 1;
            loadStories();
        }
    }

    @Override
    public View getScrollableView() {
        return mRv;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UriResultListener) {
            listener = (UriResultListener) context;
        } else {
            // The host activity must implement UriResultListener; attaching to anything else
            // throws at once.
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
                // On a logged-out followed tab, refresh only clears the list and shows the empty
                // panel again.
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
                // Set here only; refresh, resume and the first load do not set it.
                isLoading = true;
                loadStories();
            }
        });
        // The followed list is loaded on resume once the user is logged in
        if (type != TYPE_FOLLOWED) {
            // For the followed tab no request happens at this point; onResume, which runs after
            // view creation, does it when logged in.
            page = 1;
            loadStories();
        }

        // Sets the first visible state: the empty panel for a logged-out followed tab, and the
        // panel hidden for every other case.
        if (type == TYPE_FOLLOWED && !UserSession.isLoggedIn()) {
            showEmptyView();
        }else {
            ll_empty_zhuifan.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRv, iv_bg and ll_empty_zhuifan through the generated binding.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, notifyUri becomes a no-op.
        listener = null;
    }
}
