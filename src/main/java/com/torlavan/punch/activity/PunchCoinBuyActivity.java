/*
 * Shows the user's coin balance and lets them top it up through WeChat Pay by tapping one of five
 * fixed amounts. onCreate binds the views and sets the title through initData. initView then
 * fetches the balance, and onResume calls it again, so the figure is refreshed each time the
 * screen returns to the front, including on return from the payment app or the record screen. A
 * tapped amount goes to requestWxPay, which asks the server for a payment order and hands the
 * returned fields to the WeChat SDK. The right-hand title button opens PunchCoinRecordActivity.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.UserPuncoins;
import com.torlavan.punch.model.WXPayReq;
import com.torlavan.punch.utils.UserSession;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PunchCoinBuyActivity extends BaseHasTitleActivity {

    private static final int PAY_CHANNEL_WECHAT = 1;
    private static final int  PAY_REQUEST_CODE = 1002;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_ticket)
    TextView tvTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_coin_buy);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void initView() {
        // The callback writes the balance only when both the response and its data are present;
        // otherwise the previously shown figure stays.
        ActivityApiRequest<BaseResponse<UserPuncoins>> request = new ActivityApiRequest<>(
                new ResultCallback<BaseResponse<UserPuncoins>>() {
                    @Override
                    public void onNext(BaseResponse<UserPuncoins> response) {
                        if (response != null && response.getData() != null){
                            // Prefixing an empty string turns the coin count into text; if the
                            // count is an int, passing it straight to setText would be read as a
                            // string resource id.
                            tvTicket.setText("" + response.getData().getPunCoin());
                        }
                    }
                } ,this);
        PunchApiClient.getInstance().getUserPuncoins(request, UserSession.getToken());
        subscriptions.add(request);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.chongzhipangbi);
    }

    @OnClick({R.id.rl_option_amount_5, R.id.rl_option_amount_10, R.id.rl_option_amount_50,
            R.id.rl_option_amount_100, R.id.rl_option_amount_500})
    public void onViewClicked(View view) {
        // Each option id maps to one fixed amount, which is passed unchanged to the order request.
        // For example, tapping the 50 option calls requestWxPay(50). An id not listed matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.rl_option_amount_10:
                requestWxPay(10);
                break;
            case R.id.rl_option_amount_5:
                requestWxPay(5);
                break;
            case R.id.rl_option_amount_50:
                requestWxPay(50);
                break;
            case R.id.rl_option_amount_100:
                requestWxPay(100);
                break;
            case R.id.rl_option_amount_500:
                requestWxPay(500);
                break;
        }
    }

    /**
     * Works in two steps: the server creates an order for money and returns the payment fields,
     * then they are copied one to one into a PayReq and sent to the WeChat app. When the response
     * carries no data, nothing is sent. The outcome of the payment itself is not handled in this
     * method.
     */
    private void requestWxPay(int money){
        PunchApiClient.getInstance().getWechatPaymentOrder(new ResponseSubscriber<BaseResponse<WXPayReq>>(
                new ResultCallback<BaseResponse<WXPayReq>>() {
                    @Override
                    public void onNext(BaseResponse<WXPayReq> response) {
                        if (response.getData() != null) {
                            WXPayReq wxBean = response.getData();
                            IWXAPI iwxapi = WXAPIFactory.createWXAPI(PunchCoinBuyActivity.this, "YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            // Every field, sign included, comes from the server, and the sign is
                            // made over these values, so they have to be passed on unchanged.
                            request.appId = wxBean.getAppid();
                            request.partnerId = wxBean.getPartnerid();
                            request.prepayId = wxBean.getPrepayid();
                            request.packageValue = wxBean.getP_package();
                            request.nonceStr = wxBean.getNoncestr();
                            request.timeStamp = wxBean.getTimestamp();
                            request.sign = wxBean.getPaySign();
                            iwxapi.sendReq(request);
                        }
                    }
                }), UserSession.getToken(), money);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @OnClick(R.id.tv_right)
    public void onTvRightViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, PunchCoinRecordActivity.class);
        startActivity(intent);
    }
}
