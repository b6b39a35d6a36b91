/*
 * Shows the signed-in user's followed accounts as a paged list with pull-to-refresh, load-more and
 * a follow/unfollow toggle on each row. onCreate binds the views, then initData sets up the title,
 * adapter and listeners before initView asks for page 1. loadFollowList is the single request
 * path: page 1 clears the adapter first, later pages append to it, and an empty first page shows
 * the empty view. The page and isLoading fields are shared between the loading listener and the
 * response callbacks, which step page back when a load-more fails. Follow clicks call the follow
 * or unfollow API and update the row's relation flag on success.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.FollowUserAdapter;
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

public class UserFollowListActivity extends BaseHasTitleActivity {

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

    FollowUserAdapter adapter ;

    /**
     * 1-based number of the last page requested; onLoadMore raises it before the request and a
     * failed load-more lowers it again.
     */
    int page = 1;
    final int pageSize = 10;
    /**
     * Set by onLoadMore and cleared when the response arrives or the request fails, so only one
     * load-more request runs at a time.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow_list);
        // Must follow setContentView, since binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        // initData must run first, because initView loads the list through the adapter that
        // initData creates.
        initData();
        initView();
    }

    @Override
    protected void initView() {
        loadFollowList();
    }

    @Override
    protected void initData() {
        tvDividing.setVisibility(View.GONE);
        tvTitle.setText(R.string.guanzhuliebiao);
        adapter = new FollowUserAdapter(this);
        // 1 = vertical orientation
        rvUser.setLayoutManager(new WrapContentLinearLayoutManager(this, 1, false));
        rvUser.setAdapter(adapter);
        rvUser.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.debug("debug", "onRefresh...");
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                Logger.debug("debug", "onLoadMore isLoading:" + isLoading +",page:"+page);
                // A scroll that reaches the end while a page is still in flight is ignored, so
                // page rises by one per request.
                if (!isLoading) {
                    isLoading = true;
                    page++;
                    loadFollowList();
                }
            }
        });

        adapter.setListener(new FollowUserAdapter.FollowUserListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onFollowClick(View view, FollowUser user) {
                // -1 means the row is not followed; any other value is treated as followed and
                // takes the unfollow branch.
                if( user.getEach_other() == -1){
                    //not follow , do follow it
                    ResponseSubscriber subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserFollowData>>() {
                        @Override
                        public void onNext(BaseResponse<UserFollowData> followResponse) {
                            //follow success
                            if(followResponse.isSuccess()){
                                // Takes the relation value the server returns, so the row shows
                                // whatever state the follow produced.
                                user.setEach_other( followResponse.getData().getIs_follow());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    PunchApiClient.getInstance().followUser(subscriber, user.getUser_id());
                    subscriptions.add(subscriber);
                }else{

                    //followed , do un follow it
                    ResponseSubscriber subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            //unfollow success
                            if(baseResponse.isSuccess()){
                                // -1 marks the row as not followed, so the next tap follows again.
                                user.setEach_other( -1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    PunchApiClient.getInstance().unfollowUser(subscriber, user.getUser_id());
                    subscriptions.add(subscriber);
                }


            }
        });
    }


    private void resetAndLoad(){
        page = 1;
        loadFollowList();
    }

    private void loadFollowList() {
        // A refresh empties the rows before the request, so page 1 replaces the list while later
        // pages append to it.
        if (page == 1) {
            adapter.clearUsers();
            adapter.notifyDataSetChanged();
        }
        ResponseSubscriber subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<FollowUserListData>>() {
            @Override
            public void onNext(BaseResponse<FollowUserListData> followersListResponse) {
                // Stops the load-more footer on every response, whether or not it brought users.
                rvUser.loadMoreComplete();
                if(followersListResponse.isSuccess() && followersListResponse.getData() != null &&  followersListResponse.getData().getList() != null && followersListResponse.getData().getList().size() >0 ){
                    adapter.addUsers(followersListResponse.getData().getList());
                    adapter.notifyDataSetChanged();
                    rvUser.refreshComplete();
                    rl_empty_list.setVisibility( View.GONE);
                }else{
                    // An empty later page leaves the rows as they are; only an empty first page
                    // shows the empty view. Page is not stepped back here, so after an empty page
                    // 3 the next load-more asks for page 4.
                    if( page == 1 ){
                        rvUser.refreshComplete();
                        rl_empty_list.setVisibility( View.VISIBLE);
                    }
                }
                // Cleared after either branch so the next scroll to the end can load again.
                isLoading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more steps back, so the next one asks for the same page (a
                // refresh started meanwhile has set page to 1 already).
                if (isLoading && page > 1) {
                    page--;
                }
                rvUser.loadMoreComplete();
                rvUser.refreshComplete();
                isLoading = false;
            }
        };

        // Asks for 10 users per page with the session token.
        PunchApiClient.getInstance().getFollowing(subscriber, page, 10, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
