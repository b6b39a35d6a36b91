/*
 * Adds a new delivery address or edits an existing one. If the starting intent carries an address
 * under EXTRA_DELIVERY_ADDRESS, the form is filled from it and saving updates that address;
 * otherwise the form starts empty and saving creates one. The region and zip code come from
 * SelectCityActivity through onActivityResult, which copies them into the shared deliveryAddress
 * object, while name, phone and street are typed in. Saving checks the fields in order, calls the
 * update or create endpoint, then finishes, and only a created address is handed back. onCreate
 * calls initData before initView, because initView writes into the views that initData looks up.
 */
package com.torlavan.punch.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavan.punch.R;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

@SuppressLint("NewApi")
public class DeliveryAddressAddActivity extends BaseHasTitleActivity implements View.OnClickListener {
    /**
     * The same key carries the address to edit in the starting intent and the created address in
     * the result intent.
     */
    public static final String EXTRA_DELIVERY_ADDRESS = "deliveryAddress";

    private ImageView backView;
    private TextView dividingView;
    private TextView titleView;
    private LinearLayout citySelectLayout;
    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView zipcodeView;
    private TextView cityView;
    private EditText addressEdit;
    private TextView saveView;

    /**
     * Tags the SelectCityActivity request, so onActivityResult only acts on that reply when it
     * returns RESULT_OK.
     */
    private final int requestCode = 1;
    /**
     * Collects the region and zip code picked so far and the typed fields at save time; when
     * editing it is replaced by the passed address, whose delivery address id then chooses update
     * over create.
     */
    private DeliveryAddress  deliveryAddress = new DeliveryAddress ();

    @Override
    protected void initView() {
        // A passed address switches the title to the edit text and becomes deliveryAddress, which
        // keeps its id for the update request.
        DeliveryAddress  address = (DeliveryAddress ) getIntent().getSerializableExtra(EXTRA_DELIVERY_ADDRESS);
        if (address != null) {
            titleView.setText(R.string.xiugaishouhuodizhi);
            deliveryAddress = address;

            if (StringUtils.isNotBlank(address.getName())) {
                nameEdit.setText(address.getName());
            }

            if (StringUtils.isNotBlank(deliveryAddress.getMobile())) {
                mobileEdit.setText(deliveryAddress.getMobile());
            }

            // The region is shown only when all three parts are present, joined with no separator,
            // so province A, city B and district C read ABC.
            if (StringUtils.isNotBlank(deliveryAddress.getProvince()) && StringUtils.isNotBlank(deliveryAddress.getCity())
                    && StringUtils.isNotBlank(deliveryAddress.getDistrict())) {
                cityView.setText(deliveryAddress.getProvince() + deliveryAddress.getCity() + deliveryAddress.getDistrict());
            }

            if (StringUtils.isNotBlank(deliveryAddress.getAddress())) {
                addressEdit.setText(deliveryAddress.getAddress());
            }

            if (StringUtils.isNotBlank(deliveryAddress.getZipcode())) {
                zipcodeView.setText(deliveryAddress.getZipcode());
            }
        } else {
            titleView.setText(R.string.xinzengshouhuodizhi);
        }
    }

    @Override
    protected void initData() {
        // Views are found here and not in initView, because initView fills them and runs
        // afterwards.
        dividingView = findViewById(R.id.tv_dividing);
        dividingView.setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        saveView = findViewById(R.id.tv_right);
        saveView.setText("保存");
        saveView.setVisibility(View.VISIBLE);
        saveView.setOnClickListener(this);
        backView = findViewById(R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        backView.setOnClickListener(this);

        citySelectLayout = findViewById(R.id.ll_select_city);
        citySelectLayout.setOnClickListener(this);

        nameEdit = findViewById(R.id.et_name);
        mobileEdit = findViewById(R.id.et_mobile);
        cityView = findViewById(R.id.tv_city);
        addressEdit = findViewById(R.id.et_address);
        zipcodeView = findViewById(R.id.tv_zipcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled pick leave the form unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The picked address is used only for its region and zip code; the name, phone, street
            // and id of this.deliveryAddress stay as they were.
            DeliveryAddress  deliveryAddress = (DeliveryAddress ) data.getSerializableExtra("deliveryAddress");
            cityView.setText(deliveryAddress.getProvince() + deliveryAddress.getCity() + deliveryAddress.getDistrict());
            zipcodeView.setText(deliveryAddress.getZipcode());
            this.deliveryAddress.setZipcode(deliveryAddress.getZipcode());
            this.deliveryAddress.setCity(deliveryAddress.getCity());
            this.deliveryAddress.setProvince(deliveryAddress.getProvince());
            this.deliveryAddress.setDistrict(deliveryAddress.getDistrict());
            Log.d("debug", "选择的城市" + deliveryAddress.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // A new intent is made for every click, and in the create case the same intent is reused
        // as the result intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_select_city:
                intent.setClass(this, SelectCityActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_right:
                //提交
                if (StringUtils.isBlank(nameEdit.getText().toString())) {
                    ToastUtils.showShortToastApp("收货人不能为空");
                } else if (StringUtils.isBlank(mobileEdit.getText().toString())) {
                    ToastUtils.showShortToastApp("联系方式不能为空");
                } else if (StringUtils.isBlank(cityView.getText().toString())) {
                    ToastUtils.showShortToastApp("所在地区不能为空");
                } else if (StringUtils.isBlank(addressEdit.getText().toString())) {
                    ToastUtils.showShortToastApp("详细地址不能为空");
                } else if (StringUtils.isBlank(zipcodeView.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.youbianbunengweikong);
                } else {
                    deliveryAddress.setName(nameEdit.getText().toString());
                    deliveryAddress.setMobile(mobileEdit.getText().toString());
                    deliveryAddress.setAddress(addressEdit.getText().toString());

                    // A nonzero id, which a passed-in address can carry, sends an update;
                    // otherwise a new address is created.
                    if (deliveryAddress.getDelivery_address_id() != 0) {
                        //修改
                        PunchApiClient
                                .getInstance()
                                .updateDeliveryAddress(
                                        new ActivityApiRequest<BaseResponse>(
                                                new ResultCallback<BaseResponse>() {
                                                    @Override
                                                    public void onNext(BaseResponse listBaseResponse) {
                                                        // Finishes without setting a result, so the caller
                                                        // gets the default cancelled result and no updated
                                                        // address.
                                                        finish();
                                                    }

                                                }, this),
                                        UserSession.getToken(),
                                        deliveryAddress.getProvince(),
                                        deliveryAddress.getCity(),
                                        deliveryAddress.getDistrict(),
                                        zipcodeView.getText().toString(),
                                        addressEdit.getText().toString(),
                                        nameEdit.getText().toString(),
                                        mobileEdit.getText().toString(),
                                        deliveryAddress.getDelivery_address_id()
                                );
                    } else {
                        // Province, city and district come from deliveryAddress, filled by the
                        // picker or the passed address, while zip code, street, name and phone are
                        // read straight from the views.
                        PunchApiClient
                                .getInstance()
                                .createDeliveryAddress(
                                        new ActivityApiRequest<BaseResponse<DeliveryAddress>>(
                                                new ResultCallback<BaseResponse<DeliveryAddress>>() {
                                                    @Override
                                                    public void onNext(BaseResponse<DeliveryAddress> listBaseResponse) {
                                                        // Only a returned address sets RESULT_OK; with no
                                                        // data the activity still finishes, but the caller
                                                        // sees a cancelled result.
                                                        if (listBaseResponse.getData() != null) {
                                                            intent.putExtra(EXTRA_DELIVERY_ADDRESS, listBaseResponse.getData());
                                                            setResult(RESULT_OK, intent);
                                                        }
                                                        finish();
                                                    }

                                                }, this),
                                        UserSession.getToken(),
                                        deliveryAddress.getProvince(),
                                        deliveryAddress.getCity(),
                                        deliveryAddress.getDistrict(),
                                        zipcodeView.getText().toString(),
                                        addressEdit.getText().toString(),
                                        nameEdit.getText().toString(),
                                        mobileEdit.getText().toString()
                                );
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_add);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
