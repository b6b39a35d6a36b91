/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list and lets the user add,
 * edit, delete or act on an address through the adapter's row buttons. onCreate binds the views,
 * then initData sets up the title bar, adapter and listeners, then initView makes the first load.
 * onResume loads again, so the list is requested twice on first start and is re-fetched every time
 * the user comes back from the add screen. Each server change that succeeds calls loadAddresses,
 * which clears the adapter and refills it from the server's full list. Every request is added to
 * the inherited subscriptions collection.
 */
package com.torlavan.punch.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.DeliveryAddressManagerAdapter;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.util.List;

@SuppressLint("NewApi")
public class DeliveryAddressManageActivity extends BaseHasTitleActivity implements View.OnClickListener {
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.iv_back)
    ImageView ivCancel;
    @BindView(R.id.tv_dividing)
    TextView tv_dividing;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_add)
    Button btAdd;

    /**
     * Holds the rows shown in rv. It is created in initData before any load, because the load
     * callback writes into it.
     */
    DeliveryAddressManagerAdapter adapter;

    int page=1,pageSize=10;
    boolean loading=false;
    /**
     * Request code for launching the add screen. onActivityResult here only calls super, so an
     * added address appears through the onResume reload and not through a returned result.
     */
    private static final int REQUEST_ADD= 1;
    
    @Override
    protected void initView() {
        // Runs after initData in onCreate, so rv and the adapter already exist when the response
        // arrives.
        loadAddresses();
    }

    @Override
    protected void initData() {
        tv_dividing.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("收货地址管理");
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        adapter= new DeliveryAddressManagerAdapter(this);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        //设置adapter
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        // The whole list comes back in one request with no paging, so load-more is turned off and
        // onLoadMore is left empty.
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                    // A pull refetches the complete list. refreshComplete in loadAddresses stops
                    // the spinner this starts.
                    loadAddresses();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Only edit, default and delete clicks do anything. View and row clicks are ignored.
        adapter.setOnAddressActionListener(new DeliveryAddressManagerAdapter.OnAddressActionListener() {
            @Override
            public void onViewClick(View view) {

            }

            @Override
            public void onAddressClick(View view, DeliveryAddress address) {

            }

            @Override
            public void onEditClick(View view, DeliveryAddress address) {
                Intent intent = new Intent();
                // The chosen address goes to the add screen under the key "deliveryAddress". It is
                // started without a result, so any change shows up when onResume reloads.
                intent.putExtra("deliveryAddress", address);
               intent.setClass(DeliveryAddressManageActivity.this,DeliveryAddressAddActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDefaultClick(View view, DeliveryAddress address) {
                ActivityApiRequest<BaseResponse> subReq = new ActivityApiRequest<BaseResponse>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a successful response reloads the list. On failure the rows stay as
                        // they were.
                        if (response.isSuccess()) {
                            loadAddresses();
                        }
                    }
                }, DeliveryAddressManageActivity.this);
                subscriptions.add(subReq);
                // Sends the session token and this row's address id. The new state is shown by
                // reloading from the server, not by changing the row locally.
                PunchApiClient.getInstance().patchDeliveryAddress(subReq, UserSession.getToken(), address.getDelivery_address_id());

            }

            @Override
            public void onDeleteClick(View view, DeliveryAddress address) {
                // The confirmation message puts the address name in square brackets between two
                // string resources and ends it with "?". The negative button only closes the
                // dialog, and nothing is sent.
                new AlertDialog.Builder(DeliveryAddressManageActivity.this).setMessage(getString(R.string.quedingyaoshanchu)+"["+address.getName()+"]"+getString(R.string.ma)+"?").setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityApiRequest<BaseResponse> subReq = new ActivityApiRequest<BaseResponse>(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.isSuccess()) {
                                    // The toast and reload happen only on success, so a failed
                                    // delete leaves the row visible.
                                    ToastUtils.showShortResToast(R.string.shanchuchenggong);
                                    loadAddresses();
                                }
                            }
                        }, DeliveryAddressManageActivity.this);
                        subscriptions.add(subReq);
                        PunchApiClient.getInstance().deleteDeliveryAddress(subReq, UserSession.getToken(), address.getDelivery_address_id());
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the response.
                        dialog.dismiss();
                    }
                }).show();


            }



        });

    }

    /**
     * 加载收货地址列表
     */
    void loadAddresses() {
        // Fetches the full address list for the current token. The callback replaces the adapter's
        // contents entirely.
        ResponseSubscriber<BaseResponse<List<DeliveryAddress>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<DeliveryAddress>>>() {
            @Override
            public void onNext(BaseResponse<List<DeliveryAddress>> response) {
                // Stops the refresh indicator first, so it stops even when the response carries no
                // data.
                rv.refreshComplete();
                    // Clears the rows before checking the data, so a null or empty list leaves the
                    // screen empty. For example, after the last address is deleted the server
                    // returns an empty list, and the old row disappears.
                    adapter.clearAddresses();
                    adapter.notifyDataSetChanged();

                // Addresses are added only when the list is non-null with at least one item.
                if(response.getData()!=null && response.getData().size()>0) {
                    adapter.addAddresses(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        subscriptions.add(subscriber);
        PunchApiClient.getInstance().getDeliveryAddresses(subscriber, UserSession.getToken());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                DeliveryAddressManageActivity.this.finish();
                break;
            case  R.id.bt_add:
                Intent intent = new Intent();
                intent.setClass(this, DeliveryAddressAddActivity.class);
                // Starts the add screen with REQUEST_ADD. No result is read here.
                startActivityForResult(intent, REQUEST_ADD);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_manage);
        // Binding must run before initData, because initData uses the bound views right away.
        ButterKnife.bind(this);
        this.initData();
        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the add screen appear when the user returns.
        loadAddresses();
    }
}
