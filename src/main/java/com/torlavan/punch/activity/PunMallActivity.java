/*
 * Shows the points-mall goods in a two-column staggered grid, below a header that holds the user's
 * coin balance, and requests them ten to a page. onCreate binds the views, then initData builds
 * the adapters, header and listeners, and then initView sends the first goods request and the
 * balance request. Pull-to-refresh sets page back to 1 and reloads the list, while load-more moves
 * page forward and appends. The listener and the response callbacks share page and loading.
 * Tapping a goods item opens its detail screen, and the right-hand title text opens the exchange
 * order list.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.PunGoodsAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.PunGoods;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.UserSession;

import java.util.List;

import logging.Logger;

public class PunMallActivity extends BaseHasTitleActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv)
    XRecyclerView rv;

    PunGoodsAdapter adapter;
    TextView tvPuncoin;
    StaggeredGridLayoutManager layoutManager;
    SmartRecyclerAdapter headerAdapter;
    /**
     * One-based page number sent with each request. refresh sets it to 1, and onLoadMore raises it
     * before it calls loadGoods.
     */
    int page = 1;
    final int pageSize = 10;
    /**
     * Set to true when a load-more starts. The success or error callback sets it back to false,
     * and while it is true onLoadMore does nothing.
     */
    boolean loading = false;

    /**
     * Asks for the current page with pageSize items. On page 1 the list is emptied first, so a
     * refresh replaces the goods. Later pages append: after two load-mores, page is 3 and the
     * reply is added below the first 20 items.
     */
    private void loadGoods() {
        if (page == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        ResponseSubscriber subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<List<PunGoods>>>() {

            @Override
            public void onNext(BaseResponse<List<PunGoods>> result) {
                // A null or empty page adds nothing, but it still clears loading and stops the
                // list's spinner.
                if (result.getData() != null && result.getData().size() > 0) {
                    adapter.addAllGoods(result.getData());
                    adapter.notifyDataSetChanged();
                }
                loading = false;
                rv.refreshComplete();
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
                loading = false;
                rv.refreshComplete();
            }
        };
        PunchApiClient.getInstance().getPunMall(subscriber, page, pageSize, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    private void refresh() {
        page = 1;
        loadGoods();
    }

    @Override
    protected void initView() {
        // This depends on adapter and tvPuncoin, which initData creates, so onCreate must call
        // initData before initView.
        loadGoods();
        loadUserInfo();
    }

    @Override
    protected void initData() {
        tvDividing.setVisibility(View.GONE);
        tvTitle.setText(R.string.jifenshangcheng);
        tvRight.setText(R.string.duihuanjilu);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.share_type_text_unselected));
        adapter = new PunGoodsAdapter(this);
        headerAdapter = new SmartRecyclerAdapter(adapter);
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(headerAdapter);
        // The header is inflated with no parent. tvPuncoin is looked up inside its rl_pun block,
        // and loadUserInfo later writes the balance into it.
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.item_pun_goods_header, null);
        RelativeLayout rlPun = header.findViewById(R.id.rl_pun);
        tvPuncoin = rlPun.findViewById(R.id.tv_puncoin);
        headerAdapter.setHeaderView(header);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.debug("debug", "onRefresh...");
                refresh();
            }

            @Override
            public void onLoadMore() {
                Logger.debug("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                // Only one load-more runs at a time, so page moves forward once for each request
                // in flight.
                if (!loading) {
                    loading = true;
                    page++;
                    loadGoods();
                }
            }
        });
        adapter.setOnItemClickListener(new PunGoodsAdapter.OnPunGoodsClickListener() {
            @Override
            public void onItemClick(View v, PunGoods goods) {
                Intent intent = new Intent();
                // The key matches EXTRA_PUN_GOODS, which PunMallGoodsDetailActivity reads back as
                // a Serializable.
                intent.putExtra("pun_goods", goods);
                intent.setClass(PunMallActivity.this, PunMallGoodsDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only when logged in. It refreshes the cached user in UserSession and shows the earning
     * as the coin balance. Because both initView and onResume call it, the first display sends
     * two requests.
     */
    void loadUserInfo() {
        if (UserSession.isLoggedIn()) {
            ResponseSubscriber subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<User>>() {

                @Override
                public void onNext(BaseResponse<User> result) {
                    if (result.isSuccess()) {
                        User user = result.getData();
                        UserSession.updateUser(result.getData());
                        // The earning is turned into a string by concatenating it with an empty
                        // string before NumberFormatter formats it.
                        tvPuncoin.setText(NumberFormatter.formatNumber(user.getEarning() + ""));
                    }
                }
            });
            subscriptions.add(subscriber);
            PunchApiClient.getInstance().getUserInfo(subscriber, UserSession.getToken());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pun_mall);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @OnClick(R.id.tv_right)
    public void onTvRightViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, PunchMailOrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fetches the balance again each time the screen comes back to the front, for example after a
     * successful exchange closes the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }
}
