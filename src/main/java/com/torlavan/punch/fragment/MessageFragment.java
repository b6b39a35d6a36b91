package com.torlavan.punch.fragment;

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
import com.torlavan.punch.activity.HomeActivity;
import com.torlavan.punch.adapter.UserMessageAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.MessageData;
import com.torlavan.punch.utils.UserSession;

import java.util.List;

import logging.Logger;

/**
 * HomeActivity's message tab: the signed-in user's messages, 20 per page, with pull-to-refresh and
 * load-more when scrolling stops at the end. UserMessageAdapter draws each row; a row click marks
 * the message read and opens what its type points at. The unread count from the server shows or
 * hides the host's unread mark on the message tab.
 */
public class MessageFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.rl_empty_list)
    RelativeLayout rl_empty_list;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * The page to send with the next request. A value of 1 makes loadList rebuild the list from
     * scratch.
     */
    int page = 1;

    private final int pageSize = 20;

    /**
     * The message type sent with the list request; 0 asks for messages of every type.
     */
    private final int allTypes = 0;

    /**
     * Set before a load-more request and cleared when the reply arrives or the request fails, so
     * repeated idle events on the last item cannot start a second request while one is pending.
     */
    boolean loading = false;

    UserMessageAdapter adapter;

    Unbinder unbinder;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        adapter = new UserMessageAdapter(getActivity());
        mRv.setAdapter(adapter);
        // Load the next page once scrolling stops on the last item
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1
                        && visibleItemCount > 0) {
                    Logger.log("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                    if (!loading) {
                        loading = true;
                        page++;
                        loadList();
                    }
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                page = 1;
                loadList();
                loadUnreadCount();
            }
        });
    }

    private void loadList() {
        if (page == 1) {
            adapter.clearMessages();
            adapter.notifyDataSetChanged();
        }
        Logger.log("debug", "loadList page:" + page);
        ResponseSubscriber<BaseResponse<List<MessageData>>> s = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<MessageData>>>() {
            @Override
            public void onNext(BaseResponse<List<MessageData>> response) {
                srl.setRefreshing(false);
                // The empty view appears only when page 1 comes back empty; an empty later page
                // leaves the list as it is.
                if (response.getData() != null && response.getData().size() > 0) {
                    adapter.addMessages(response.getData());
                    adapter.notifyDataSetChanged();
                    rl_empty_list.setVisibility(View.GONE);
                } else if (page == 1) {
                    rl_empty_list.setVisibility(View.VISIBLE);
                }
                loading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srl.setRefreshing(false);
                // A failed load-more steps back, so the next one asks for the same page (a refresh
                // or resume started meanwhile has set page to 1 already).
                if (loading && page > 1) {
                    page--;
                }
                loading = false;
            }
        };
        subscriptions.add(s);
        PunchApiClient.getInstance().getMessages(s, page, pageSize, UserSession.getToken(), allTypes);
    }

    /**
     * Has the host (HomeActivity) refresh its unread mark.
     */
    private void loadUnreadCount() {
        ((HomeActivity) getActivity()).loadUnreadCount();
    }

    /**
     * Every resume reloads from page 1, so a message read on the screen it opened shows as read on
     * return, and the unread mark follows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            page = 1;
            loadList();
            loadUnreadCount();
        } else {
            rl_empty_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_message_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
