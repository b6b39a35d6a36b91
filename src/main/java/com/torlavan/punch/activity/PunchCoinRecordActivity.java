/*
 * Shows the user's coin transaction history as a paged list of 30 records per request. initView
 * and pull-to-refresh start again from page 1, which empties the list before fetching. Scrolling
 * to the end advances page and appends the next batch. The scroll listener and the request
 * callbacks share page and isLoading, and the callbacks reset isLoading on both success and error.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.PunchCoinRecordItemAdapter;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.PunchCoinRecord;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.util.List;

import logging.Logger;

public class PunchCoinRecordActivity extends BaseHasTitleActivity {

    /**
     * Stops overlapping next-page requests. It is set before page is advanced and cleared when a
     * response arrives or the request fails.
     */
    boolean isLoading = false;
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    PunchCoinRecordItemAdapter adapter;

    /**
     * pageSize is sent with every request, and page starts at 1.
     */
    int pageSize = 30;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_coin_record);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void initView() {
        // Starting from page 1 makes loadRecords clear the list before it fetches.
        page = 1;
        loadRecords();

    }

    @Override
    protected void initData() {
        tvTitle.setText(getString(R.string.pangbijilu));
        adapter = new PunchCoinRecordItemAdapter(this);
        LinearLayoutManager layoutManager  = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug","onRefresh...");
                reloadRecords();
            }

            @Override
            public void onLoadMore() {
                Logger.log("debug","onLoadMore isLoading:"+isLoading+",page:"+page);
                // A load-more that arrives while one is pending is ignored. For example, with page
                // 1 shown, the first scroll to the end sets isLoading and asks for page 2, and a
                // second scroll before the reply does nothing.
                if (!isLoading){
                    isLoading = true;
                    page += 1;
                    loadRecords();
                }
            }
        });
    }

    private void reloadRecords() {
        // Refresh does not check isLoading, so it can start while a load-more is still pending.
        page = 1;
        loadRecords();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void loadRecords(){
        // The list is cleared before the request is sent, so a refresh empties it at once rather
        // than when the reply arrives.
        if (page == 1){
            adapter.clearRecords();
            adapter.notifyDataSetChanged();
        }
        ActivityApiRequest<BaseResponse<List<PunchCoinRecord>>> request = new ActivityApiRequest<>(
                new ResultCallback<BaseResponse<List<PunchCoinRecord>>>() {
                    @Override
                    public void onNext(BaseResponse<List<PunchCoinRecord>> response) {
                        // Both indicators are stopped for either kind of load, since the callback
                        // cannot tell whether it answered a refresh or a load-more.
                        rv.loadMoreComplete();
                        rv.refreshComplete();
                        // Only a successful, non-empty batch is appended. An empty batch adds
                        // nothing, and page stays at the value it was advanced to.
                        if (response.isSuccess() && response.getData() != null){
                            if (response.getData() != null && response.getData().size() > 0) {
                                adapter.addRecords(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        isLoading = false;
                    }
                } ,this) {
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
        // page is read here, when the request is built, so a later change to page does not alter
        // this request.
        PunchApiClient.getInstance().getPunCoinFlow(request, page, pageSize, UserSession.getToken());
        subscriptions.add(request);
    }
}
