/*
 * Phone-binding screen: the user enters a mobile number, an SMS code and a password, and the
 * screen binds the number through PunchApiClient. A shared text watcher and two focus listeners
 * restyle the complete button whenever all three fields pass their checks. The get-code button
 * validates the number, starts a 60-second countdown and requests the SMS; the complete button
 * revalidates every field and sends updatePhoneWithPassword. On success in a logged-in session it
 * fetches the user again, stores it in UserSession, returns RESULT_OK and finishes, and each
 * request's subscriber is added to the inherited subscriptions list.
 */
package com.torlavan.punch.activity;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class BindMobilePhoneActivity extends BaseActivity {
    /**
     * This value is read from the is_show_jump intent extra; 1 shows the right-hand text, which
     * simply finishes the screen, and hides the back icon, while any other value does the reverse.
     */
    int showJump;
    Map<String, String> pendingParams = new HashMap<>();
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_mobile_phone)
    EditText etMobilePhone;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_get_check_code)
    Button btnGetCheckCode;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * One watcher is shared by all three inputs; only afterTextChanged does work, re-evaluating
     * the complete button on every edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButtonState();
        }
    };

    /**
     * This changes only the complete button's background and text colour, not whether it can be
     * clicked, so onViewClicked repeats the checks. The active style needs a valid 11-character
     * number, a code of exactly 5 characters and a password of at least 6; a 6-character code
     * keeps the default style.
     */
    private void updateButtonState() {
        if (StringUtils.isNotEmpty(etMobilePhone.getText().toString()) && BindMobilePhoneActivity.isMobileNum(etMobilePhone.getText().toString())
                && StringUtils.isNotEmpty(etCheckCode.getText().toString()) && etCheckCode.getText().toString().length() == 5
                && StringUtils.isNotEmpty(etPwd.getText().toString()) && etPwd.getText().toString().length() >= 6) {
            btnComplete.setBackgroundResource(R.drawable.shape_bind_phone_complete);
            btnComplete.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnComplete.setBackgroundResource(R.drawable.shape_bind_phone_complete_btn_default_bg);
            btnComplete.setTextColor(getResources().getColor(R.color.bind_mobile_phone_btn_complete_text_color_default));
        }
    }

    /**
     * Length is checked first, so the regex only sees 11-character input. For "13812345678" it
     * matches 1, then 3 from the class, then 8 from [0-9], and the remaining 8 digits fill
     * \d{4,8}; any 11-character string that fails the pattern returns false.
     */
    public static boolean isMobileNum(String telNum){
        if (telNum.length() != 11){
            return false;
        }
        String regex = "^(1[3|4|5|7|8][0-9]\\d{4,8})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(telNum);
        Logger.info("debug","isMobileNum telNum:" + telNum + ",m.matches():" + m.matches());
        return m.matches();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.bangdingshoujihao);
        // The value defaults to 0 when the extra is absent, which gives the back-icon layout.
        showJump = getIntent().getIntExtra("is_show_jump", 0);
        if (showJump == 1) {
            tvRight.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        }

        // Losing focus also re-evaluates the button, in addition to the watcher; the password
        // field relies on the watcher alone.
        etMobilePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    updateButtonState();
                }
            }
        });

        etCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    updateButtonState();
                }
            }
        });

        etMobilePhone.addTextChangedListener(textWatcher);
        etCheckCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 60s 倒计时
     */
    public void startCountdown() {
        // This counts from 59 down to 0 over 60000 ms; with the identity interpolator below the
        // value falls linearly, so halfway through (30 s) the label shows (int)(59 - 59 × 0.5) =
        // 29.
        ValueAnimator animator = ValueAnimator.ofInt(59, 0).setDuration(60000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                btnGetCheckCode.setText(getResources().getString(R.string.shouchongshi, "" + value));
                btnGetCheckCode.setTextColor(getResources().getColor(R.color.get_checkcode_text_color_default));
            }
        });
        // Identity interpolation replaces ValueAnimator's default accelerate-decelerate curve so
        // the seconds tick at an even pace.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The button stays unclickable for the whole countdown, which blocks repeat SMS
                // requests until onAnimationEnd restores it.
                btnGetCheckCode.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnGetCheckCode.setText(R.string.huoquyanzhengma);
                btnGetCheckCode.setTextColor(getResources().getColor(R.color.get_checkcode_text_color_default));
                btnGetCheckCode.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * The layout must be set before ButterKnife.bind, and binding must finish before initViews
     * touches the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_phone);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @OnClick({R.id.tv_right, R.id.btn_get_check_code, R.id.btn_complete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                finish();
                break;
            case R.id.btn_get_check_code:
                // The number must be non-empty and pass isMobileNum before any countdown or
                // request starts.
                if (!StringUtils.isNotEmpty(etMobilePhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.shoujihaobunengweikong, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!BindMobilePhoneActivity.isMobileNum(etMobilePhone.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.qingshuruyouxiaoshoujihaoma);
                    return;
                }
                // The countdown starts before the request is sent and runs regardless of its
                // outcome.
                startCountdown();

                ResponseSubscriber<BaseResponse> smsSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A non-success response shows a different toast; no retry happens, and
                        // the button is not re-enabled here.
                        if (response.isSuccess()) {
                            Toast.makeText(getApplicationContext(), R.string.yanzhengmafasongchenggong, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.yanzhengmayifasongqingnaixindengdai, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                PunchApiClient.getInstance().sendSmsCode(smsSubscriber, etMobilePhone.getText().toString());
                // This subscriber goes into the inherited subscriptions list, as does every
                // request this screen starts.
                subscriptions.add(smsSubscriber);
                break;
            case R.id.btn_complete:
                // Checks run in a fixed order and stop at the first failure: empty password,
                // password under 6 characters, empty number, invalid number, empty code, then code
                // under 5 characters.
                if (!StringUtils.isNotEmpty(etPwd.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.mimabunengweikong);
                    return;
                }
                if (etPwd.getText().toString().length() < 6) {
                    ToastUtils.showShortResToast(R.string.mimabunengxiaoyuliuwei);
                    return;
                }
                if (!StringUtils.isNotEmpty(etMobilePhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.shoujihaobunengweikong, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!BindMobilePhoneActivity.isMobileNum(etMobilePhone.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.qingshuruyouxiaoshoujihaoma);
                    return;
                }
                if (!StringUtils.isNotEmpty(etCheckCode.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmabunengweikong, Toast.LENGTH_LONG).show();
                    return;
                }
                // Unlike the button styling, which wants exactly 5, this accepts any code of 5 or
                // more characters.
                if (etCheckCode.getText().toString().length() < 5) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmageshibuzhengque, Toast.LENGTH_LONG).show();
                    return;
                }
                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success alone doesn't close the screen: only a logged-in session goes on
                        // to refresh the user, and only that refresh's success sets RESULT_OK and
                        // finishes.
                        if (response.isSuccess()) {
                            ToastUtils.showShortResToast(R.string.bangdingshoujihaochenggong);
                            if (UserSession.isLoggedIn()) {
                                ResponseSubscriber<BaseResponse<User>> userSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<User>>() {
                                    @Override
                                    public void onNext(BaseResponse<User> response) {
                                        if (response.isSuccess()) {
                                            // The fetched user is stored in UserSession before the
                                            // result is set and the screen closes.
                                            UserSession.updateUser(response.getData());
                                            BindMobilePhoneActivity.this.setResult(RESULT_OK);
                                            BindMobilePhoneActivity.this.finish();
                                        }
                                    }
                                });
                                PunchApiClient.getInstance().getUserInfo(userSubscriber, UserSession.getToken());
                                subscriptions.add(userSubscriber);
                            }
                        }
                    }
                });
                // The phone binding goes through updatePhoneWithPassword with the session token and all
                // three field values.
                PunchApiClient.getInstance().updatePhoneWithPassword(subscriber, UserSession.getToken(), etMobilePhone.getText().toString(), etCheckCode.getText().toString(), etPwd.getText().toString());
                // Only the outer subscriber is added here; the user-info subscriber is added where
                // it is created.
                subscriptions.add(subscriber);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
