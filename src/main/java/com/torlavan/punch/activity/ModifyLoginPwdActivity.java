/*
 * Lets the logged-in user set a new password using an SMS code sent to the phone stored in
 * UserSession. onCreate binds the views, then initData sets the title and initView shows the phone
 * with its middle digits masked. The get-code button starts a 60-second countdown and then
 * requests the SMS. The complete button validates the password and code, submits them with the
 * session phone and a fixed country code, and on success returns RESULT_OK and closes. Each
 * request is added to subscriptions.
 */
package com.torlavan.punch.activity;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import rx.Subscription;

/**
 * 修改登录密码界面
 */

public class ModifyLoginPwdActivity extends BaseHasTitleActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mobile_phone)
    TextView tvMobilePhone;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_get_check_code)
    Button btnGetCheckCode;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    /**
     * Fixed value sent with every submission; nothing on this screen changes it.
     */
    String countryCode = "+86";

    /**
     * UserSession.getPhone() must return a non-null value because length() is called on it. Only
     * 11-character numbers are masked, keeping the first 3 and last 4 characters: "12345678901"
     * becomes "123****8901". Any other length is shown unchanged.
     */
    private String getMaskedPhone() {

        String phone = UserSession.getPhone();
        if (phone.length() == 11) {

            String pre = phone.substring(0, 3);
            String postFix = phone.substring(7, phone.length());
            return pre + "****" + postFix;
        }
        return phone;
    }

    @Override
    protected void initView() {


        tvMobilePhone.setText(getMaskedPhone());
    }

    @Override
    protected void initData() {

        // Sets the shared title view's text, which is why tvTitle is bound on this screen.
        tvTitle.setText(R.string.genghuanmima);
    }

    /**
     * Same 59-to-0, 60-second linear countdown as the login screen, but on a button. The text
     * colour is reset to the default colour on every tick and again at the end.
     */
    public void startCountdown() {
        ValueAnimator animator = ValueAnimator.ofInt(59, 0).setDuration(60 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer currentValue = (Integer) animation.getAnimatedValue();
                btnGetCheckCode.setText(getResources().getString(R.string.shouchongshi,
                        "" + currentValue));
                btnGetCheckCode.setTextColor(getResources().getColor(R.color.get_checkcode_text_color_default));
            }
        });
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The button stays unclickable until onAnimationEnd, so no second code can be
                // requested during the countdown.
                btnGetCheckCode.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                btnGetCheckCode.setText(R.string.huoquyanzhengma);
                btnGetCheckCode.setTextColor(getResources().getColor(R.color.get_checkcode_text_color_default));
                btnGetCheckCode.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);
        ButterKnife.bind(this);

        initData();
        initView();
    }


    @OnClick({R.id.btn_get_check_code, R.id.btn_complete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The countdown starts before the SMS request is sent, so the button is locked
            // whatever the response. The response chooses between a success toast and a
            // please-wait toast.
            case R.id.btn_get_check_code:
                startCountdown();
                ResponseSubscriber subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        if (bean.isSuccess()) {
                            Toast.makeText(getApplicationContext(), R.string.yanzhengmafasongchenggong, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.yanzhengmayifasongqingnaixindengdai, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                PunchApiClient.getInstance().sendSmsCode(subscriber, UserSession.getPhone());
                subscriptions.add(subscriber);
                break;
            // Password is checked before the code here: presence, then a minimum of 6 characters,
            // then code presence, then a minimum of 5 characters. For example, the password
            // "12345" stops at the length check.
            case R.id.btn_complete:
                if (!StringUtils.isNotEmpty(etPwd.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.mimabunengweikong);
                    return;
                } else if (etPwd.getText().toString().length() < 6) {
                    ToastUtils.showShortResToast(R.string.mimabunengxiaoyuliuwei);
                    return;
                } else if (!StringUtils.isNotEmpty(etCheckCode.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmabunengweikong, Toast.LENGTH_LONG).show();
                    return;
                } else if (etCheckCode.getText().toString().length() < 5) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmageshibuzhengque, Toast.LENGTH_LONG).show();
                    return;
                }

                // Submits the session phone, the entered code, the new password and countryCode
                // through registerUser; only a successful response closes the screen.
                Subscription subscription = PunchApiClient.getInstance().registerUser(new ResponseSubscriber(new ResultCallback<BaseResponse<User>>() {
                    @Override
                    public void onNext(BaseResponse<User> bean) {
                        if (bean.isSuccess()) {
                            ToastUtils.showShortResToast(R.string.xiugaimimachenggong);
                            //适当暂停500毫秒再跳转回去
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // RESULT_OK lets a caller that started this screen for a result know
                            // the password changed.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                }), UserSession.getPhone(), etCheckCode.getText().toString(), etPwd.getText().toString(), countryCode);
                subscriptions.add(subscription);

                break;
        }
    }
}
