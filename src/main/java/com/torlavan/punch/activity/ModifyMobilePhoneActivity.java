/*
 * Lets a logged-in user replace the phone number on the account. It shows the current number
 * masked, checks a new number and a five-digit SMS code as they are typed, and sends both to the
 * server. Text and focus listeners call updateCompleteButton, so the complete button's look
 * follows whether both inputs pass. The get-code click checks the number, starts a 60-second
 * countdown that locks that button, and requests the SMS. The complete click repeats the checks
 * and submits the change; on success it reloads the user into UserSession and returns RESULT_OK.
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
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

import logging.Logger;

public class ModifyMobilePhoneActivity extends BaseHasTitleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_mobile_phone)
    EditText etMobilePhone;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_mobile_phone)
    TextView tv_mobile_phone;
    @BindView(R.id.btn_get_check_code)
    Button btnGetCheckCode;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    /**
     * Read from the "is_show_jump" extra in initData. A value of 1 shows the right-side text and
     * hides the back arrow; any other value, including the default 0, does the reverse.
     */
    int isShowJump;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Left empty; onCreate calls it after initData, which already does all the view setup.
     */
    @Override
    protected void initView() {
    }

    /**
     * 根据输入框输入值的改变来更新按钮的状态
     */
    private void updateCompleteButton() {
        // Only the button's background and text colour change here, and this method never touches
        // clickability, so onViewClicked must repeat the checks. The highlighted style needs a
        // non-empty number that passes isValidMobile and a code of exactly five characters.
        if ((!StringUtils.isNotEmpty(etMobilePhone.getText().toString()) || !isValidMobile(etMobilePhone.getText().toString())) ||
                !StringUtils.isNotEmpty(etCheckCode.getText().toString()) || (etCheckCode.getText().toString().length() != 5)) {
            btnComplete.setBackgroundResource(R.drawable.shape_bind_phone_complete_btn_default_bg);
            btnComplete.setTextColor(getResources().getColor(R.color.bind_mobile_phone_btn_complete_text_color_default));
        } else {
            btnComplete.setBackgroundResource(R.drawable.shape_bind_phone_complete);
            btnComplete.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Hides the middle four digits when the session phone has 11 characters. For example,
     * "13912345678" becomes "139" + "****" + "5678", which is "139****5678". Any other length is
     * returned unchanged.
     */
    private String maskPhoneNumber() {
        String phoneNumber = UserSession.getPhone();

        if (phoneNumber.length() == 11) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }

        return phoneNumber;
    }

    /**
     * Both input fields share this watcher, so every edit in either one re-evaluates the complete
     * button.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCompleteButton();
        }
    };


    /**
     * The length must be exactly 11 before the pattern runs. The pattern then needs a leading 1, a
     * second character from the bracket class, any digit, and 4 to 8 more digits; at length 11
     * that means exactly 8. For example, "13912345678" splits into 1, 3, 9 and then 12345678, so
     * it matches.
     */
    public static boolean isValidMobile(String telNum) {
        if (telNum.length() != 11) {
            return false;
        }

        String mobileNumReg = "^(1[3|4|5|7|8][0-9]\\d{4,8})$";
        Matcher m = Pattern.compile(mobileNumReg).matcher(telNum);
        // Both matches() calls test the whole string, so the logged value equals the returned one.
        Logger.log("debug", "isMobileNum telNum:" + telNum + ",m.matches():" + m.matches());
        return m.matches();
    }

    @Override
    protected void initData() {
        isShowJump = getIntent().getIntExtra("is_show_jump", 0);
        if (isShowJump == 1) {
            tvRight.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        }
        // Losing focus triggers the same button refresh as typing.
        etMobilePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    updateCompleteButton();
                }
            }
        });
        etCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    updateCompleteButton();
                }
            }
        });

        etMobilePhone.addTextChangedListener(inputWatcher);
        etCheckCode.addTextChangedListener(inputWatcher);
        tv_mobile_phone.setText(maskPhoneNumber());
    }

    /**
     * Builds a new animator on each call that runs from 59 down to 0 over 60000 ms, about one
     * second per step, and writes each value into the button label. The button is unclickable from
     * onAnimationStart until onAnimationEnd restores its label and clickability.
     */
    public void startCheckCodeCountdown() {
        //获取验证码的倒计时
        ValueAnimator valueAnimator = ValueAnimator.ofInt(59, 0).setDuration(60000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The remaining value is passed to R.string.shouchongshi as a string; for example,
                // at value 42 the argument is "42".
                btnGetCheckCode.setText(getResources().getString(R.string.shouchongshi, "" + value));
                btnGetCheckCode.setTextColor(getResources().getColor(R.color.get_checkcode_text_color_default));
            }
        });

        // Returning the input unchanged makes the pace linear, so the count falls evenly instead
        // of following the animator's default easing.
        valueAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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

        valueAnimator.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile_phone);
        // Views must be bound before initData, which reads and configures them.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.btn_get_check_code, R.id.btn_complete})
    public void onViewClicked(View view) {
        Subscription subscription;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The right-side text, shown when is_show_jump is 1, closes the screen just like the
            // back arrow.
            case R.id.tv_right:
                finish();
                break;
            //点击获取验证码
            case R.id.btn_get_check_code:
                // The empty check comes first so it gets its own long toast; otherwise
                // isValidMobile would reject the input with the general invalid-number message.
                if (!StringUtils.isNotEmpty(etMobilePhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.shoujihaobunengweikong, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!isValidMobile(etMobilePhone.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.qingshuruyouxiaoshoujihaoma);
                    return;
                }
                //开始倒计时
                startCheckCodeCountdown();

                subscription = PunchApiClient.getInstance().sendSmsCode(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A non-success response shows yanzhengmayifasongqingnaixindengdai instead
                        // of the success toast; there is no other error handling here.
                        if (baseResponse.isSuccess()) {
                            Toast.makeText(getApplicationContext(), R.string.yanzhengmafasongchenggong, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.yanzhengmayifasongqingnaixindengdai, Toast.LENGTH_SHORT).show();
                        }
                    }
                }), etMobilePhone.getText().toString());
                subscriptions.add(subscription);
                break;
            case R.id.btn_complete:
                //判断手机号输入是否合法
                if (!StringUtils.isNotEmpty(etMobilePhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.shoujihaobunengweikong, Toast.LENGTH_LONG).show();
                    return;
                }

                if (!isValidMobile(etMobilePhone.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.qingshuruyouxiaoshoujihaoma);
                    return;
                }

                //判断验证码输入是否合法
                if (!StringUtils.isNotEmpty(etCheckCode.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmabunengweikong, Toast.LENGTH_LONG).show();
                    return;
                }

                // Codes shorter than five characters stop here and longer ones go to the server.
                // updateCompleteButton, by contrast, only highlights the button at exactly five
                // characters.
                if (etCheckCode.getText().toString().length() < 5) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmageshibuzhengque, Toast.LENGTH_LONG).show();
                    return;
                }
                // Sends the session token, the new number and the code. The texts are read when
                // the click runs, so edits made during the request do not change what is sent.
                subscription = PunchApiClient.getInstance().updatePhone(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showShortResToast(R.string.genghuanshoujihaochenggong);
                            // The screen closes with RESULT_OK only after the refreshed user is
                            // stored, so the caller sees the new data in UserSession. If the user
                            // is not logged in, or either response is unsuccessful, the screen
                            // stays open.
                            if (UserSession.isLoggedIn()) {
                                //判断是否登录,登陆了获取用户信息,然后跳转
                                Subscription subscription = PunchApiClient.getInstance().getUserInfo(new ResponseSubscriber<>(new ResultCallback<BaseResponse<User>>() {
                                    @Override
                                    public void onNext(BaseResponse<User> baseResponse) {
                                        if (baseResponse.isSuccess()) {
                                            User userInfo = baseResponse.getData();
                                            UserSession.updateUser(userInfo);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                }), UserSession.getToken());
                                subscriptions.add(subscription);
                            }
                        }
                    }
                }), UserSession.getToken(), etMobilePhone.getText().toString(), etCheckCode.getText().toString());
                subscriptions.add(subscription);
                break;
            default:
                break;
        }
    }

}
