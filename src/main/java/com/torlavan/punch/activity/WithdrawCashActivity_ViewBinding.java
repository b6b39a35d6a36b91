/*
 * Connects WithdrawCashActivity's layout to its five view fields and two click handlers, both
 * wrapped in DebouncingOnClickListener. The constructor first hooks iv_back. It then binds the
 * three text views and the amount field, and finally binds btn_withdraw as both a field and a
 * listener. Both clickable views are kept here for unbind, which nulls the fields, clears the two
 * listeners and may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

/**
 * Binds the wallet screen's views. iv_back gets only a click listener and no field.
 */
public class WithdrawCashActivity_ViewBinding implements Unbinder {
    private WithdrawCashActivity target;

    private View viewIvBack;

    private View viewBtnWithdraw;

    @UiThread
    public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
        // Searches from the window's decor view, so the content view has to be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the handler that needs iv_back and appears in the exception
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBackClick();
            }
        });
        target.tvWalletTotal = Utils.findRequiredViewAsType(source, R.id.tv_wallet_total, "field 'tvWalletTotal'", TextView.class);
        target.tvCoinSurplus = Utils.findRequiredViewAsType(source, R.id.tv_coin_surplus, "field 'tvCoinSurplus'", TextView.class);
        target.tvCoinTotal = Utils.findRequiredViewAsType(source, R.id.tv_coin_total, "field 'tvCoinTotal'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        // btn_withdraw is both the btnWithdraw field and the click source, so one lookup feeds
        // both.
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onBtnWithdrawClick'");
        target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
        viewBtnWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnWithdrawClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawCashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletTotal = null;
        target.tvCoinSurplus = null;
        target.tvCoinTotal = null;
        target.etMoney = null;
        target.btnWithdraw = null;

        // Detaching the listeners drops the anonymous classes that hold the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnWithdraw.setOnClickListener(null);
        viewBtnWithdraw = null;
    }
}
