/*
 * Shows a user's punchcoin balance passed in through the intent, with a description string that
 * depends on whether the balance belongs to the logged-in user. onCreate binds the views and then
 * calls initData before initView, so the divider is already hidden when the texts are filled.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.UserSession;

public class MyPunchcoinActivity extends BaseHasTitleActivity {
     @BindView(R.id.tv_dividing)
    TextView tv_dividing;
    @BindView(R.id.tv_puncoin)
    TextView tvPuncoin;
    @BindView(R.id.tv_des)
    TextView tvDes;

    public final static String EXTRA_USER_ID ="user_id";
    public final static String EXTRA_PUNCHCOIN ="punchcoin";

    private int userId;
    private long punchcoinAmount;

    @Override
    protected void initView() {
        // A missing user id falls back to 0 and a missing amount falls back to 0, which shows a
        // zero balance.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        punchcoinAmount=getIntent().getLongExtra(EXTRA_PUNCHCOIN,0);
        if(userId==UserSession.getUserId()){
            tvDes.setText(R.string.ninyishoujidepuncoin);
        }else {
            tvDes.setText(R.string.tayishoujidepuncoin);
        }
        // The long is turned into a string before formatting, so 12345 reaches NumberFormatter as
        // "12345".
        tvPuncoin.setText(NumberFormatter.formatNumber(""+punchcoinAmount));
    }

    @Override
    protected void initData() {
        tv_dividing.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_punchcoin);
        // Binding has to follow setContentView so that the bound ids exist in the window.
        ButterKnife.bind(this);
        initData();
        initView();
    }
     @OnClick(R.id.iv_back)
    public void onIvBackClick() {
        finish();
    }
}
