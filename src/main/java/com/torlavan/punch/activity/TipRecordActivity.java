/*
 * Shows the signed-in user's tip records as a paged list with pull-to-refresh and load-more.
 * initData wires up the adapter and the loading listener, then initView makes the first request.
 * Every request goes through loadRecords, which asks the API client for the current page and
 * appends the rows when they arrive. The page counter and the loading flag are shared by the
 * listener and the response callbacks. The listener decides which page to fetch, and the callback
 * moves the page forward only when rows came back.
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
import com.torlavan.punch.adapter.TipRecordAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.TipRecord;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.util.List;

import logging.Logger;

public class TipRecordActivity extends BaseHasTitleActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.rv_tip_record)
    XRecyclerView rvTipRecord;

    @BindView(R.id.ll_empty_list)
    LinearLayout llEmptyList;

    TipRecordAdapter adapter;

    /**
     * Next page to request, starting at 1. It moves forward only after a non-empty response, so an
     * empty or failed load-more asks for the same page again.
     */
    int page = 1;
    final int pageSize = 10;

    /**
     * Set by the loading listener so requests don't overlap. Cleared once onNext has handled a
     * response, or once the request has failed.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_record);
        ButterKnife.bind(this);
        // initData must run first, because it creates the adapter that the first load in initView
        // clears and fills.
        initData();
        initView();
    }

    private void loadRecords() {
        // Page 1 means a fresh list, so the old rows are dropped before the request goes out
        // rather than when it returns.
        if (page == 1) {
            adapter.clearRecords();
            adapter.notifyDataSetChanged();
        }
        ResponseSubscriber<BaseResponse<List<TipRecord>>> subscriber = new ResponseSubscriber<>(
                new ResultCallback<BaseResponse<List<TipRecord>>>() {
                    @Override
                    public void onNext(BaseResponse<List<TipRecord>> response) {
                        // A null or empty list means there is no more data. The page stays where
                        // it is, and the empty view shows only if the first page was empty.
                        // Example: ten rows on page 1 move page to 2; an empty reply for page 2
                        // keeps page at 2 and hides the empty view.
                        if (response.getData() != null && response.getData().size() > 0) {
                            adapter.addAllRecords(response.getData());
                            adapter.notifyDataSetChanged();
                            rvTipRecord.refreshComplete();
                            llEmptyList.setVisibility(View.GONE);
                            page++;
                        } else {
                            rvTipRecord.refreshComplete();
                            if (page == 1) {
                                llEmptyList.setVisibility(View.VISIBLE);
                            } else {
                                llEmptyList.setVisibility(View.GONE);
                            }
                        }
                        loading = false;
                        // Both the refresh and load-more indicators are stopped here, since the
                        // same callback serves either kind of request.
                        rvTipRecord.loadMoreComplete();
                    }
                }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rvTipRecord.refreshComplete();
                loading = false;
                rvTipRecord.loadMoreComplete();
            }
        };
        PunchApiClient.getInstance().getTipRecords(subscriber, page, pageSize, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void initView() {
        loadRecords();
    }


    @Override
    protected void initData() {
        tvDividing.setVisibility(View.GONE);
        tvTitle.setText(R.string.dashangjilu);
        adapter = new TipRecordAdapter(this);
        rvTipRecord.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTipRecord.setAdapter(adapter);
        rvTipRecord.setLoadingMoreEnabled(true);
        rvTipRecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug", "onRefresh...");
                if(!loading) {
                    loading = true;
                    // Refresh restarts from page 1, which also makes loadRecords clear the
                    // adapter.
                    page = 1;
                    loadRecords();
                }
            }

            @Override
            public void onLoadMore() {
                Logger.log("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                if(!loading) {
                    loading = true;
                    loadRecords();
                }
            }
        });
    }
}
