/*
 * Shows the signed-in user's PunchMallOrder records in a paged list with pull-to-refresh and
 * load-more, asking the server for pageSize records per request along with the session token.
 * initData sets up the adapter and the list's loading listener, and initView starts the first
 * request. loadOrders is the one fetch path. On page 1 it clears the adapter first; every reply
 * with data is appended. The shared page and isLoading fields decide which page is requested and
 * whether another load-more may begin. An empty first page shows the empty-list layout instead of
 * rows.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.PunchMallOrderAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.PunchMallOrder;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.util.List;

import logging.Logger;

/**列表
 *
 */
public class PunchMailOrderListActivity extends BaseHasTitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.rl_empty_list)
    LinearLayout rl_empty_list;
    PunchMallOrderAdapter adapter;
    /**
     * One-based page number sent with the next request. A refresh resets it to 1, and load-more
     * raises it before asking.
     */
    int page = 1;
    /**
     * Record count asked for on each request. It is fixed, so page n covers records (n-1)*10+1 to
     * n*10.
     */
    final int pageSize = 10;
    /**
     * Set before a load-more request and cleared when the reply arrives or the request fails, so
     * repeated load-more events cannot move page forward twice for one request.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_order_list);
        // Binding has to come before initData, because initData uses tvDividing, tvTitle and rv
        // straight away.
        ButterKnife.bind(this);
        // initData must run before initView so the adapter exists when loadOrders clears or fills
        // it.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        tvDividing.setVisibility(View.GONE);
        tvTitle.setText(R.string.duihuanjilu);
        adapter = new PunchMallOrderAdapter(this);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                // Refresh is not gated by isLoading, so it can start while a load-more is still
                // pending.
                refreshOrders();
            }

            @Override
            public void onLoadMore() {
                Logger.log("debug", "onLoadMore isLoading:" + isLoading + ",page:" + page);
                if (!isLoading) {
                    isLoading = true;
                    // The page moves forward before the request is made; for example, page 2
                    // becomes a request for page 3. onError steps it back if that request fails.
                    page++;
                    loadOrders();
                }
            }
        });
    }

    @Override
    protected void initView() {

        loadOrders();
    }

    /**加载兑换记录
     */
    private void loadOrders() {
        // Page 1 means a first load or a refresh, so the old rows are dropped before the reply is
        // appended rather than kept alongside it.
        if (page == 1) {
            adapter.clearOrders();
            adapter.notifyDataSetChanged();
        }
        ResponseSubscriber<BaseResponse<List<PunchMallOrder>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<PunchMallOrder>>>() {
            @Override
            public void onNext(BaseResponse<List<PunchMallOrder>> response) {
                // Called on every reply, with or without data, so the load-more footer always
                // stops spinning.
                rv.loadMoreComplete();
                if (response.isSuccess() && response.getData() != null && response.getData() != null && response.getData().size() > 0) {
                    adapter.addOrders(response.getData());
                    adapter.notifyDataSetChanged();
                    rv.refreshComplete();
                    rl_empty_list.setVisibility(View.GONE);
                } else {
                    // A reply that is empty or unsuccessful after page 1 leaves the rows already
                    // shown and the empty view untouched, and page stays where it was.
                    if (page == 1) {
                        rv.refreshComplete();
                        rl_empty_list.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared only after the reply is handled, so the next load-more can start.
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
                rv.loadMoreComplete();
                rv.refreshComplete();
                isLoading = false;
            }
        };
        PunchApiClient.getInstance().getPunchMallOrders(subscriber, page, pageSize, UserSession.getToken());
        // The subscriber is kept in the inherited subscriptions collection together with the
        // activity's other requests.
        subscriptions.add(subscriber);
    }

    private void refreshOrders() {
        // Setting page to 1 first makes loadOrders clear the list and fetch from the start.
        page = 1;
        loadOrders();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
