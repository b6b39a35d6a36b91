/*
 * Screen that collects an image captcha answer, an SMS verification code and a password for a
 * phone number supplied by the launching Intent, then registers the user through PunchApiClient.
 * onCreate binds the views and then calls initView, which reads the Intent extras and loads the
 * first captcha. loadCaptcha stores captchaId, and sendCheckCode sends it with the typed answer,
 * so an image must have loaded before an SMS can be requested. A successful SMS request starts a
 * 60-second countdown on the resend label. The next button validates the input, registers, saves
 * the returned user to UserSession, fetches user info with the saved token, and opens the next
 * screen chosen by isNewUser.
 */
package com.torlavan.punch.activity;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.VerifyCaptchaData;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.Base64BitmapUtils;
import com.torlavan.punch.utils.FastClickUtils;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import rx.Subscription;

import logging.Logger;

/**
 * 登录-设置密码界面
 */

public class LoginSetPwdActivity extends BaseHasTitleActivity {

    /**
     * Intent extra keys the caller sets before launching; initView reads all three, and a missing
     * is_new_user extra counts as false.
     */
    public static final String EXTRA_MOBILE_PHONE = "mobile_phone";
    public static final String EXTRA_COUNTRY_CODE = "country_code";
    public static final String EXTRA_IS_NEW_USER = "is_new_user";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.rl_checkcode)
    RelativeLayout rlCheckcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_get_checkcode)
    TextView tvGetCheckcode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_image_checkcode)
    ImageView iv_image_checkcode;
    @BindView(R.id.et_image_check_code)
    EditText et_image_check_code;

    private static final int REQUEST_CODE = 1001;

    /**
     * Copied from the Intent in initView; captchaId holds the id of the most recently loaded
     * captcha image and is what sendCheckCode pairs with the typed answer.
     */
    String mobilePhone;
    String countryCode;
    String captchaId;
    boolean isNewUser;

    /**
     * Requests a new image captcha; when the response carries data, its id replaces captchaId and
     * its image is shown. A blank image string leaves the old picture on screen while the id is
     * still replaced, so the shown image and the stored id can then differ.
     */
    private void loadCaptcha() {
        ResponseSubscriber subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<VerifyCaptchaData>>() {
            @Override
            public void onNext(BaseResponse<VerifyCaptchaData> bean) {
                if (bean.getData() != null) {
                    captchaId = bean.getData().getCaptchaId();
                    String imgStr = bean.getData().getData();
                    if (StringUtils.isNotBlank(imgStr)) {
                        // The server sends the image as a data URI, so only the part after the PNG
                        // data prefix is valid Base64 for the decoder.
                        imgStr = imgStr.replace("data:image/png;base64,", "");
                        Bitmap bitmap = Base64BitmapUtils.decodeBase64ToBitmap(imgStr);
                        iv_image_checkcode.setImageBitmap(bitmap);
                    }
                }
            }
        });
        PunchApiClient.getInstance().getCaptcha(subscriber);
        // Tracked in the shared subscriptions collection like every other request on this screen.
        subscriptions.add(subscriber);
    }

    @Override
    protected void initData() {


    }

    /**
     * Must run after ButterKnife.bind, because the captcha callback writes into
     * iv_image_checkcode.
     */
    @Override
    protected void initView() {

        mobilePhone = getIntent().getStringExtra(EXTRA_MOBILE_PHONE);
        countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        isNewUser = getIntent().getBooleanExtra(EXTRA_IS_NEW_USER, false);

        loadCaptcha();

    }

    /**
     * Requires a non-blank phone and a non-blank captcha answer and shows a toast otherwise. The
     * countdown starts only from onNext, so the label stays clickable until a response arrives.
     */
    void sendCheckCode() {
        if (StringUtils.isBlank(mobilePhone)) {
            ToastUtils.showShortResToast(R.string.shoujihaobunengweikong);
            return;
        }
        if (StringUtils.isBlank(et_image_check_code.getText().toString())) {
            ToastUtils.showShortResToast(R.string.tuxingyanzhengmabunengweikong);
            return;
        }

        ActivityApiRequest request = new ActivityApiRequest(new ResultCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                startCountdown();
            }
        }, this);
        // Sends the phone, the country code, the current captchaId and the typed answer together;
        // a refreshed image must be answered anew because captchaId changes.
        PunchApiClient.getInstance().sendSmsWithCaptcha(request, mobilePhone, countryCode, captchaId, et_image_check_code.getText().toString());

        subscriptions.add(request);
    }

    /**
     * Counts from 59 down to 0 over 60000 ms and shows each value in the resend label. With the
     * linear interpolator, halfway (30 s) the evaluator gives 59 + 0.5 × (0 − 59) = 29.5,
     * truncated to 29.
     */
    public void startCountdown() {
        ValueAnimator animator = ValueAnimator.ofInt(59, 0).setDuration(60 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer currentValue = (Integer) animation.getAnimatedValue();
                tvGetCheckcode.setText(getResources().getString(R.string.shouchongshi,
                        "" + currentValue));
            }
        });
        // The identity interpolator replaces ValueAnimator's default accelerate-decelerate curve,
        // so the number falls at a steady rate.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Making the label unclickable for the whole run prevents a second SMS request;
                // onAnimationEnd restores the label text and clickability.
                tvGetCheckcode.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvGetCheckcode.setText(R.string.huoquyanzhengma);
                tvGetCheckcode.setClickable(true);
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
        // The status bar is styled before the layout is inflated. ButterKnife.bind must precede
        // initData and initView because both use bound views.
        StatusBarUtils.setStatusBarColor(this, R.color.login_bg);
        StatusBarUtils.setLightMode(this);
        setContentView(R.layout.activity_login_set_pwd);

        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * Single click handler for the back button, the next button, the resend label and the captcha
     * image; tapping the image reloads the captcha.
     */
    @OnClick({R.id.iv_back, R.id.btn_next, R.id.tv_get_checkcode, R.id.iv_image_checkcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_checkcode:
                // FastClickUtils decides whether this tap comes too soon after the previous one;
                // if so, only a toast is shown and no SMS is sent.
                boolean isFast = FastClickUtils.isFastClick();
                if (!isFast) {
                    sendCheckCode();
                } else {
                    ToastUtils.showShortResToast(R.string.qingwuchongfucaozuo);
                }
                break;
            case R.id.iv_image_checkcode:
                loadCaptcha();
                break;
            // Checks run in this order and the first failure shows a toast and returns: phone,
            // captcha answer, SMS code present, SMS code length of at least 5, password present,
            // password length of at least 6. For example, the code "1234" stops at the length
            // check.
            case R.id.btn_next:
                if (StringUtils.isBlank(mobilePhone)) {
                    ToastUtils.showShortResToast(R.string.shoujihaobunengweikong);
                    return;
                } else if (!StringUtils.isNotEmpty(et_image_check_code.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.tuxingyanzhengmabunengweikong, Toast.LENGTH_LONG).show();
                    return;
                } else if (!StringUtils.isNotEmpty(etCheckCode.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.shoujiyanzhengmabunengweikong, Toast.LENGTH_LONG).show();
                    return;
                } else if (etCheckCode.getText().toString().length() < 5) {
                    Toast.makeText(getApplicationContext(), R.string.yanzhengmageshibuzhengque, Toast.LENGTH_LONG).show();
                    return;
                } else if (!StringUtils.isNotEmpty(etPwd.getText().toString())) {
                    ToastUtils.showShortResToast(R.string.mimabunengweikong);
                    return;
                } else if (etPwd.getText().toString().length() < 6) {
                    ToastUtils.showShortResToast(R.string.mimabunengxiaoyuliuwei);
                    return;
                }

                // Registers with the phone, SMS code, password and country code; the captcha
                // answer is not part of this call.
                Subscription subscription = PunchApiClient.getInstance().registerUser(new ResponseSubscriber(new ResultCallback<BaseResponse<User>>() {
                    @Override
                    public void onNext(BaseResponse<User> bean) {
                        if (bean.isSuccess()) {
                            // The user is saved before getUserInfo is built, so
                            // UserSession.getToken() below supplies the token from this
                            // registration.
                            UserSession.saveUser(bean.getData());

                            // Second request: on success it updates the session with full user
                            // info, logs the id and phone, shows a toast and finishes this screen.
                            Subscription subscription = PunchApiClient.getInstance().getUserInfo(new ResponseSubscriber(new ResultCallback<BaseResponse<User>>() {
                                @Override
                                public void onNext(BaseResponse<User> bean) {
                                    if (bean.isSuccess()) {
                                        UserSession.updateUser(bean.getData());
                                        Logger.debug(TAG, "当前登录用户id：" + UserSession.getUserId());
                                        Logger.debug(TAG, "授权登录成功，手机号：" + UserSession.getPhone());
                                        ToastUtils.showShortToastApp("登录成功");

                                        finish();
                                    }
                                }
                            }), UserSession.getToken());
                            subscriptions.add(subscription);

                            // The next screen opens as soon as getUserInfo is issued, not when it
                            // completes: LoginPerfectDataActivity for new users, HomeActivity
                            // otherwise.
                            Intent intent = new Intent();
                            if (isNewUser) {
                                intent.setClass(LoginSetPwdActivity.this, LoginPerfectDataActivity.class);
                                startActivity(intent);
                            } else {
                                intent.setClass(LoginSetPwdActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        }
                    }

                }), mobilePhone, etCheckCode.getText().toString(), etPwd.getText().toString(), countryCode);
                subscriptions.add(subscription);

                break;
        }
    }
}
