/*
 * Lets the user pick one delivery address and returns it to the caller as RESULT_OK, with the
 * address under EXTRA_DELIVERY_ADDRESS, and then closes. A row tap returns that address. The add
 * button opens the add screen for a result, and if that screen sends back an address, it is
 * returned the same way. The title's right text opens the manage screen. The list loads as in the
 * manage screen: on create, on pull and on every resume, each time clearing and then filling the
 * adapter. It reuses the manage screen's layout and also shows tv_right.
 */
package com.torlavan.punch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.DeliveryAddressSelectAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.util.List;

@SuppressLint("NewApi")
public class DeliveryAddressSelectActivity extends BaseHasTitleActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the add screen's reply.
     */
    private static final int REQUEST_ADD= 1;
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.iv_back)
    ImageView ivCancel;
    @BindView(R.id.tv_dividing)
    TextView tv_dividing;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.bt_add)
    Button btAdd;

    DeliveryAddressSelectAdapter adapter;
    //当前页数
    int page=1;
    boolean loading=false;//是否正在加载中

    /**
     * Key for the returned address. Its value is the same literal the add screen's reply is read
     * with in onActivityResult.
     */
    public static final String EXTRA_DELIVERY_ADDRESS= "deliveryAddress";

    
    @Override
    protected void initView() {
        // Called after initData, so the adapter and rv are ready for the response.
        loadAddresses();
    }

    @Override
    protected void initData() {
        tv_dividing.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.xuanzeshouhuodizhi);
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        // The right title text links to the manage screen. Changes made there show up here through
        // the onResume reload.
        tv_right.setText(R.string.guanli);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(this.getResources().getColor(R.color.setting_read_speed_default));
        adapter= new DeliveryAddressSelectAdapter(this);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        //设置adapter
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        // No paging: one request returns all addresses.
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                    loadAddresses();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnAddressSelectListener(new DeliveryAddressSelectAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(View view, DeliveryAddress address, int position) {
                // Marks the tapped position and redraws before the screen closes.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                Log.d("debug","select city选择的城市"+address.toString());
                //保存到上一个页面
                Intent data = new Intent();
                data.putExtra(EXTRA_DELIVERY_ADDRESS,address);
                // The result is set before finish so the caller receives it.
                DeliveryAddressSelectActivity.this.setResult(Activity.RESULT_OK, data);
                DeliveryAddressSelectActivity.this.finish();
            }
        });

    }

    /**
     * 加载收货地址列表
     */
    void loadAddresses() {
        ResponseSubscriber<BaseResponse<List<DeliveryAddress>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<DeliveryAddress>>>() {
            @Override
            public void onNext(BaseResponse<List<DeliveryAddress>> response) {
                // The refresh indicator stops before the data is checked, so an empty response
                // still ends the pull.
                rv.refreshComplete();
                    // Rows are cleared even when the response is empty, so no earlier rows linger.
                    adapter.clearAddresses();
                    adapter.notifyDataSetChanged();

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
        // A result is returned only when all three hold: this request code, RESULT_OK and a
        // non-null intent. Otherwise the screen stays open and reloads in onResume.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && intent != null) {
            DeliveryAddress address = (DeliveryAddress) intent.getSerializableExtra("deliveryAddress");
            // A reply without an address leaves this screen open.
            if(address!=null) {
                //保存到上一个页面
                Intent data = new Intent();
                data.putExtra(EXTRA_DELIVERY_ADDRESS,address);
                DeliveryAddressSelectActivity.this.setResult(Activity.RESULT_OK, data);
                DeliveryAddressSelectActivity.this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent serves both launch cases. The back case does not use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                DeliveryAddressSelectActivity.this.finish();
                break;
            case  R.id.bt_add:

                intent.setClass(this, DeliveryAddressAddActivity.class);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            case R.id.tv_right:
                intent.setClass(this, DeliveryAddressManageActivity.class);
                // Started without a result. Edits made there appear here when onResume reloads.
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the manage screen's layout. That layout must also contain tv_right, which only
        // this screen binds.
        setContentView(R.layout.activity_delivery_address_manage);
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
        loadAddresses();
    }
}
