/*
 * Lists the users who follow the signed-in user, page by page, with pull-to-refresh, load-more and
 * a follow toggle on each row. initData sets up the adapter and listeners, and initView makes the
 * first request. Every page load goes through loadFans, which fetches the current page and appends
 * the result. The listener moves the page counter forward before a load-more, and the error
 * handler steps it back. Follow taps call follow or unfollow depending on the row's each_other
 * value, and the list redraws once the server confirms.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.FansUserAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.FollowUserListData;
import com.torlavan.punch.api.response.UserFollowData;
import com.torlavan.punch.model.FollowUser;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import logging.Logger;

public class UserFansListActivity extends BaseHasTitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.rv_user)
    XRecyclerView rvUser;

    @BindView(R.id.rl_empty_list)
    RelativeLayout rl_empty_list;

    FansUserAdapter adapter;

    /**
     * Page to request next; onLoadMore bumps it before calling loadFans, and refresh resets it to
     * 1.
     */
    int page = 1;
    final int pageSize = 10;

    /**
     * True while a load-more is in flight, which blocks further load-more calls; refresh neither
     * checks nor sets it.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow_list);
        ButterKnife.bind(this);
        // initData has to run before initView, since loadFans uses the adapter that initData
        // creates.
        initData();
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    private void loadFans() {
        // Starting over from page 1 empties the list before the request is sent.
        if (page == 1) {
            adapter.clearUsers();
            adapter.notifyDataSetChanged();
        }
        ResponseSubscriber<BaseResponse<FollowUserListData>> subscriber = new ResponseSubscriber<>(
                new ResultCallback<BaseResponse<FollowUserListData>>() {
                    @Override
                    public void onNext(BaseResponse<FollowUserListData> response) {
                        // Load-more is stopped whatever the outcome, before the data is checked.
                        rvUser.loadMoreComplete();
                        // Rows are added only for a successful reply with a non-empty list.
                        if (response.isSuccess() &&
                                (response.getData() != null) &&
                                (response.getData().getList() != null && response.getData().getList().size() > 0)) {
                            adapter.addUsers(response.getData().getList());
                            adapter.notifyDataSetChanged();
                            rvUser.refreshComplete();
                            rl_empty_list.setVisibility(View.GONE);
                        } else {
                            rvUser.refreshComplete();
                            // Example: an empty page 1 shows the empty view. An empty page 3
                            // leaves the empty view as it was and keeps page at 3, so the next
                            // load-more asks for page 4.
                            if (page == 1) {
                                rl_empty_list.setVisibility(View.VISIBLE);
                            }
                        }
                        loading = false;
                    }
                }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more steps back, so the next one asks for the same page (a
                // refresh started meanwhile has set page to 1 already).
                if (loading && page > 1) {
                    page--;
                }
                rvUser.loadMoreComplete();
                rvUser.refreshComplete();
                loading = false;
            }
        };
        PunchApiClient.getInstance().getFollowers(subscriber, page, pageSize, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    @Override
    protected void initView() {
        loadFans();
    }


    private void onPageChanged(int page) {

    }

    @Override
    protected void initData() {
        tvDividing.setVisibility(View.GONE);
        tvTitle.setText(R.string.fensiliebiao);
        adapter = new FansUserAdapter(this);
        rvUser.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvUser.setAdapter(adapter);

        rvUser.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                refresh();
            }

            @Override
            public void onLoadMore() {

                Logger.log("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                // The guard stops overlapping load-mores from each bumping the page.
                if (!loading) {
                    loading = true;
                    page++;//加1
                    loadFans();
                }
            }
        });

        adapter.setOnFollowClickListener(new FansUserAdapter.OnFollowClickListener() {
            @Override
            public void onViewClick(View view) {

            }

            @Override
            public void onFollowClick(View btn, final FollowUser user) {
                // An each_other of 0 is treated as not following, so the tap follows; any other
                // value unfollows.
                if (user.getEach_other() == 0) {
                    ResponseSubscriber<BaseResponse<UserFollowData>> followSub = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserFollowData>>() {
                        @Override
                        public void onNext(BaseResponse<UserFollowData> res) {
                            if (res.isSuccess()) {
                                // The new state is taken from the server's is_follow value rather
                                // than assumed, and the row redraws through a full data-set
                                // refresh.
                                user.setEach_other(res.getData().getIs_follow());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    PunchApiClient.getInstance().followUser(followSub, user.getUser_id());
                    subscriptions.add(followSub);
                } else {
                    ResponseSubscriber<BaseResponse> followSub = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse res) {
                            if (res.isSuccess()) {
                                // After an unfollow the row goes back to 0, so the next tap
                                // follows again.
                                user.setEach_other(0);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    PunchApiClient.getInstance().unfollowUser(followSub, user.getUser_id());
                    subscriptions.add(followSub);
                }
            }
        });
    }

    /**
     * Refresh resets to page 1 without the loading guard, so it can run while a load-more is
     * pending.
     */
    private void refresh() {
        page = 1;
        loadFans();
    }
}
