package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.UserCoinStatisticalData;
import com.torlavan.punch.model.UserWallet;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

/**
 * The wallet: its total, the coin statistics, and a withdrawal. The wallet's total is kept in fen
 * and shown in yuan; the amount is entered in whole yuan and sent multiplied by 100, e.g. 5 becomes
 * 500. A withdrawal carries the nonce of the last wallet response, and the wallet is fetched
 * again after it, so each nonce is sent once.
 */
public class WithdrawCashActivity extends BaseHasTitleActivity {

    TextView tvWalletTotal;
    TextView tvCoinSurplus;
    TextView tvCoinTotal;
    EditText etMoney;
    Button btnWithdraw;

    private UserWallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        tvWalletTotal = findViewById(R.id.tv_wallet_total);
        tvCoinSurplus = findViewById(R.id.tv_coin_surplus);
        tvCoinTotal = findViewById(R.id.tv_coin_total);
        etMoney = findViewById(R.id.et_money);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdraw();
            }
        });
    }

    @Override
    protected void initData() {
        loadWallet();
        loadCoinStatistics();
    }

    private void loadWallet() {
        ResponseSubscriber<BaseResponse<UserWallet>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserWallet>>() {
            @Override
            public void onNext(BaseResponse<UserWallet> response) {
                if (response.getData() != null) {
                    wallet = response.getData();
                    tvWalletTotal.setText(String.format("%.2f", wallet.getTotal() / 100.0));
                }
            }
        });
        PunchApiClient.getInstance().getUserWallet(subscriber, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    private void loadCoinStatistics() {
        ResponseSubscriber<BaseResponse<UserCoinStatisticalData>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserCoinStatisticalData>>() {
            @Override
            public void onNext(BaseResponse<UserCoinStatisticalData> response) {
                if (response.getData() != null) {
                    tvCoinSurplus.setText(response.getData().getSurplus() + "");
                    tvCoinTotal.setText(response.getData().getTotal() + "");
                }
            }
        });
        PunchApiClient.getInstance().getCoinStatistics(subscriber, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    /**
     * Blank and zero amounts are both rejected with the same toast. Whether the wallet holds
     * enough is decided by the server.
     */
    private void withdraw() {
        String money = etMoney.getText().toString().trim();
        if (StringUtils.isBlank(money) || Long.valueOf(money) == 0) {
            ToastUtils.showShortResToast(R.string.withdraw_cash_amount_empty);
            return;
        }
        long totalFee = Long.valueOf(money) * 100;
        ResponseSubscriber<BaseResponse<String>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                ToastUtils.showShortResToast(R.string.withdraw_cash_success);
                etMoney.setText("");
                loadWallet();
            }
        });
        PunchApiClient.getInstance().createPayOrder(subscriber, UserSession.getToken(), totalFee,
                wallet != null ? wallet.getNonce() : null);
        subscriptions.add(subscriber);
    }
}
