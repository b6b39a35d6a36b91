/*
 * Asks the user to tick an agreement before deleting their account. Tapping the agreement row
 * flips the agreed flag and its check image. Tapping the delete button while the box is unticked
 * shakes the row and vibrates; otherwise it sends the delete request, logs the session out and
 * opens HomeActivity. onCreate sets the layout first, then initData binds the views and resets the
 * check, then the empty initView runs.
 */
package com.torlavan.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.utils.UserSession;

public class DeleteAccountActivity extends BaseHasTitleActivity {
    @BindView(R.id.iv_agreement_check)
    ImageView iv_agreement_check;
    @BindView(R.id.ll_user_agreement)
    LinearLayout ll_user_agreement;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_dividing)
    TextView tv_dividing;
    /**
     * Starts false and is reset in initData; only the agreement row's click changes it, and the
     * delete button reads it.
     */
    boolean agreed = false;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Binding here needs setContentView to have run, which onCreate does before calling
        // initData.
        ButterKnife.bind(this);
        tv_title.setText(R.string.zhuxiaozhanghao);
        tv_dividing.setVisibility(View.GONE);
        agreed = false;
        // Shows the unticked image so the screen matches agreed being false.
        iv_agreement_check.setImageResource(R.mipmap.login_check);
    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view or no window token there is no keyboard to close, so nothing is
        // done.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Closes the keyboard, plays the shake animation on the agreement row and vibrates for 100 ms
     * to draw the user to the unticked box.
     */
    void shakeAgreement() {
        hideKeyboard();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        ll_user_agreement.startAnimation(shake);
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(100);
    }
    @OnClick(R.id.btn_account_del)
    void onBtnAccountDelClick() {
        // The request is only sent once the box is ticked; otherwise the method stops after the
        // shake.
        if (!agreed) {
            shakeAgreement();
            return;
        }
        //用户登出
        {

            // The request takes the token first, then the session is cleared. HomeActivity opens on
            // tab 1 right away, without waiting for the response, and onNext ignores the result.
            PunchApiClient.getInstance().deleteUser(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                @Override
                public void onNext(BaseResponse listBaseResponse) {
                }

            }));
            UserSession.logout();
            Intent intent = new Intent();
            intent.setClass(DeleteAccountActivity.this, HomeActivity.class);
            intent.putExtra("tab", 1);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        initData();
        initView();
    }


    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }

    @OnClick(R.id.ll_user_agreement)
    void onll_user_agreementClick() {
        // Each tap flips the flag, and the image follows it: login_checked when agreed,
        // login_check when not.
        agreed = !agreed;
        if (agreed) {
            iv_agreement_check.setImageResource(R.mipmap.login_checked);
        } else {
            iv_agreement_check.setImageResource(R.mipmap.login_check);
        }
    }


}
