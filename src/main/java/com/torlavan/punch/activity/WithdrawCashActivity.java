/*
 * Shows the user's wallet and coin statistics and submits withdrawals. onCreate binds the views
 * and calls initData, which starts two independent requests. Their callbacks fill the text views,
 * and the wallet callback also stores the wallet object that withdraw reads. Pressing btn_withdraw
 * checks the typed amount and posts it with the stored nonce; on success it clears the input and
 * reloads the wallet. Every request's subscriber is added to subscriptions.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

    @BindView(R.id.tv_wallet_total)
    TextView tvWalletTotal;
    @BindView(R.id.tv_coin_surplus)
    TextView tvCoinSurplus;
    @BindView(R.id.tv_coin_total)
    TextView tvCoinTotal;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    /**
     * Null until the first wallet reply with data arrives; until then a withdrawal is posted with
     * a null nonce.
     */
    private UserWallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        // Binding must come before initData because the reply callbacks write to the bound text
        // views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }

    @OnClick(R.id.btn_withdraw)
    void onBtnWithdrawClick() {
        withdraw();
    }

    @Override
    protected void initData() {
        // The two requests are not ordered. Each callback updates only its own views, so they can
        // finish in either order.
        loadWallet();
        loadCoinStatistics();
    }

    private void loadWallet() {
        ResponseSubscriber<BaseResponse<UserWallet>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserWallet>>() {
            @Override
            public void onNext(BaseResponse<UserWallet> response) {
                if (response.getData() != null) {
                    wallet = response.getData();
                    // getTotal is divided by 100.0 and shown with two decimals, e.g. 12345 becomes
                    // 123.45.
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
                    // Concatenating with "" hands setText a String, whatever numeric type the
                    // getters return.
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
        // Blank is tested first, so Long.valueOf never sees an empty string. "0" and "00" both
        // parse to 0 and are rejected.
        if (StringUtils.isBlank(money) || Long.valueOf(money) == 0) {
            ToastUtils.showShortResToast(R.string.withdraw_cash_amount_empty);
            return;
        }
        // For input "12", totalFee is 1200.
        long totalFee = Long.valueOf(money) * 100;
        ResponseSubscriber<BaseResponse<String>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                ToastUtils.showShortResToast(R.string.withdraw_cash_success);
                etMoney.setText("");
                // Reloading replaces wallet, so the next withdrawal uses the nonce from the fresh
                // reply. The coin statistics are not refreshed.
                loadWallet();
            }
        });
        PunchApiClient.getInstance().postUserWallet(subscriber, UserSession.getToken(), totalFee,
                wallet != null ? wallet.getNonce() : null);
        subscriptions.add(subscriber);
    }
}
