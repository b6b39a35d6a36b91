/*
 * Signs in with a phone number passed in by the caller and a typed password. login checks both
 * inputs and calls loginUser. On success it saves the returned user, opens HomeActivity and
 * fetches the full profile with the session token. When that second call succeeds, the session
 * user is updated and this screen finishes. The keyboard action, login button, back icon and
 * forgot-password link are the entry points; the last passes the phone and country code on to
 * LoginSetPwdActivity.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import logging.Logger;

public class LoginPwdLoginActivity extends BaseHasTitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.ll_forget_pwd)
    LinearLayout ll_forget_pwd;

    /**
     * Intent keys read in initView and forwarded unchanged to LoginSetPwdActivity.
     */
    public static final String EXTRA_MOBILE_PHONE = "mobile_phone";
    public static final String EXTRA_COUNTRY_CODE = "country_code";

    private static final int REQUEST_CODE = 1001;

    String mobilePhone;
    String countryCode;


    @Override
    protected void initView() {
        // Either extra may be absent; a missing phone number is only reported when a login is
        // attempted.
        mobilePhone = getIntent().getStringExtra(EXTRA_MOBILE_PHONE);
        countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
    }

    @Override
    protected void initData() {
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME "next" action and a hardware Enter key submit, and returning true
                // consumes the event. Any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    login();
                    return true;
                }
                return false;
            }
        });
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();
    }


    void login() {
        // Checks run in order and stop at the first failure, so an absent phone number is reported
        // even when the password is also empty.
        if (StringUtils.isBlank(mobilePhone)) {
            ToastUtils.showShortResToast(R.string.shoujihaobunengweikong);
            return;
        }
        if (!StringUtils.isNotEmpty(etPwd.getText().toString())) {
            ToastUtils.showShortResToast(R.string.mimabunengweikong);
            return;
        }
        ResponseSubscriber<BaseResponse<User>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<User>>() {
            @Override
            public void onNext(BaseResponse<User> response) {
                if (response.isSuccess()) {
                    // Saved before UserSession.getToken is read for the profile request below.
                    UserSession.saveUser(response.getData());
                    // 注册&登录成功
                    ResponseSubscriber<BaseResponse<User>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<User>>() {
                        @Override
                        public void onNext(BaseResponse<User> response) {
                            if (response.isSuccess()) {
                                UserSession.updateUser(response.getData());
                                Logger.debug(TAG, "当前登录用户id：" + UserSession.getUserId());
                                Logger.debug(TAG, "登录成功，手机号：" + UserSession.getPhone());
                                ToastUtils.showShortToastApp("登录成功");
                                finish();
                            }
                        }
                    });
                    PunchApiClient.getInstance().getUserInfo(subscriber, UserSession.getToken());
                    subscriptions.add(subscriber);
                    // HomeActivity starts right away without waiting for getUserInfo; this
                    // activity stays open until that call succeeds and finish runs.
                    Intent intent = new Intent();
                    intent.setClass(LoginPwdLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
        });
        PunchApiClient.getInstance().loginUser(subscriber, mobilePhone, etPwd.getText().toString(), countryCode);
        subscriptions.add(subscriber);

    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.login_bg);
        StatusBarUtils.setStatusBarTranslucent(this);
        setContentView(R.layout.activity_login_pwd_login);
        ButterKnife.bind(this);

        // initData touches only etPwd, which ButterKnife.bind has just set. The extras are read
        // afterwards in initView, before any login can run.
        initData();
        initView();
    }

    @OnClick({R.id.btn_login, R.id.iv_back, R.id.ll_forget_pwd})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_forget_pwd:
                intent = new Intent();
                // Passes the phone and country code on as received, including null when they were
                // absent.
                intent.putExtra(EXTRA_MOBILE_PHONE, mobilePhone);
                intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
                intent.setClass(this, LoginSetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
