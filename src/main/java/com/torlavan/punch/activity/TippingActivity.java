/*
 * Lets the user tip a chapter by entering a whole amount and an optional message. On commit the
 * amount is checked, scaled and sent with the chapter id to the API client's reward call. The
 * server's reply carries payment parameters, which are copied into a WeChat PayReq and handed to
 * the WeChat API to start payment. The chapter id comes from the launching intent and is read in
 * loadData after the views are set up.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.WXPayReq;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.SoftInputAdjustHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TippingActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Intent extra key under which the caller passes the chapter to tip.
     */
    public static final String CHAPTER_ID = "chapter_id";
    private int chapterId;

    @Override
    protected void loadData() {
        // A missing extra gives 0, which the commit handler treats as no chapter, so nothing is
        // sent.
        chapterId  = getIntent().getIntExtra(CHAPTER_ID,0);
    }

    @OnClick({R.id.iv_close, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_commit:
                // A blank amount is rejected with the same message as a zero amount.
                if( StringUtils.isBlank(etMoney.getText().toString()) ) {
                    ToastUtils.showShortResToast(R.string.dashangjinebunengweiling);
                    return;
                }

                if( Integer.valueOf(etMoney.getText().toString()) == 0 ) {
                    ToastUtils.showShortResToast(R.string.dashangjinebunengweiling);
                    return;
                }

                // With no chapter id the tap does nothing more, and no message is shown.
                if(chapterId != 0) {
                    // The entered whole number is multiplied by 100 before sending; for example, 5
                    // becomes 500.
                    int amount = Integer.valueOf(etMoney.getText().toString())*100;
                    String message = etMsg.getText().toString();
                    ResponseSubscriber<BaseResponse<WXPayReq>> subscriber =
                            new ResponseSubscriber<>(new ResultCallback<BaseResponse<WXPayReq>>() {
                                @Override
                                public void onNext(BaseResponse<WXPayReq> res) {
                                    // If the reply has no payment data, nothing is sent to WeChat.
                                    if( res.getData() != null ) {
                                        final WXPayReq wxPayReq = res.getData();
                                        IWXAPI api = WXAPIFactory.createWXAPI(TippingActivity.this, "YOUR_WECHAT_APP_ID");
                                        PayReq payReq = new PayReq();
                                        // Fields are copied one for one from the server's order
                                        // into the SDK request, so the server decides every value,
                                        // including the signature.
                                        payReq.appId = wxPayReq.getAppid();
                                        payReq.partnerId = wxPayReq.getPartnerid();
                                        payReq.prepayId = wxPayReq.getPrepayid();
                                        payReq.packageValue = wxPayReq.getP_package();
                                        payReq.nonceStr = wxPayReq.getNoncestr();
                                        payReq.timeStamp = wxPayReq.getTimestamp();
                                        payReq.sign = wxPayReq.getPaySign();
                                        api.sendReq(payReq);
                                    }
                                }
                            });
                    PunchApiClient.getInstance().rewardUser(subscriber,UserSession.getToken(),chapterId,amount,message);
                }
                break;
        }
    }

    @Override
    protected void initViews() {

        SoftInputAdjustHelper.assistActivity(this);

        // Puts the cursor after any preset text in the amount field.
        etMoney.setSelection(etMoney.getText().length());

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipping);
        ButterKnife.bind(this);
        // initViews runs before loadData, so chapterId is set only after the views are wired; it
        // is read only when commit is tapped.
        initViews();
        loadData();
    }
}
