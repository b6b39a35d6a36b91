/*
 * Runs the login screen: a phone-number entry with a country dial-code picker, a user-agreement
 * checkbox, links to the agreement pages, and social sign-in through the UMeng share SDK. Every
 * login path first checks agreementChecked; if it is false, showAgreementHint shakes the agreement
 * row instead. The phone path asks the server whether the number is registered and opens the
 * password-login or set-password screen based on the returned status. The social path runs
 * platform authorization, sends the resulting profile to loginOAuth, stores the returned token,
 * loads the user's info and then finishes. Each request's subscriber is added to the inherited
 * subscriptions collection.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.OnCountryPickerListener;
import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.UserValidPhoneData;
import com.torlavan.punch.model.OAuthUserResponse;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.FastClickUtils;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.utils.LanguageHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import permission.PermissionGranted;
import permission.PermissionRequest;

public class LoginActivity extends BaseFragmentActivity{

    /**
     * The fields below are filled by ButterKnife.bind in initData, so they are null before
     * onCreate has called initData.
     */
    @BindView(R.id.tv_area_code)
    TextView tv_area_code;

    @BindView(R.id.et_mobile_phone)
    EditText et_mobile_phone;

    @BindView(R.id.iv_agreement_check)
    ImageView iv_agreement_check;

    @BindView(R.id.ll_user_agreement)
    LinearLayout ll_user_agreement;

    /**
     * Gate for every login action; initData starts it as false, and only onll_user_agreementClick
     * changes it.
     */
    boolean agreementChecked;

    String logTag = "LoginActivity";
    private final int initialMode = 1;

    /**
     * Dial code sent with the phone check and passed to the next screen; it stays "+86" until the
     * user picks a country.
     */
    String countryCode = "+86";

    /**
     * 判断是否是手机号码
     */

    public static boolean isMobileNumber(String telNum) {
        // The length is checked before the regex. For example, "1381234567" has 10 characters and
        // returns false here without any matching.
        if (telNum.length() != 11) {
            return false;
        }
        // For an 11-character input, the pattern needs a leading 1, one listed second digit, any
        // third digit and then eight more digits. "13812345678" matches; "12812345678" fails on
        // its second digit.
        String telRegex = "^(1[3|4|5|7|8][0-9]\\d{4,8})$";
        Pattern CHINA_TEL = Pattern.compile(telRegex);
        Matcher m = CHINA_TEL.matcher(telNum);
        Logger.log("debug","isMobileNum telNum:"+telNum+",m.matches():"+m.matches());
        return m.matches();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Binding happens here rather than in initView. onCreate calls this method after
        // setContentView, so the views exist for ButterKnife to find.
        ButterKnife.bind(this);

        // The picker is built once and kept in countryPicker, which onTvAreaCodeClick assumes is
        // already set. A selection updates both the label and countryCode, so the two stay in
        // step.
        final CountryPicker picker = new CountryPicker.Builder().with(this).listener(new
                OnCountryPickerListener() {
            @Override
            public void onSelectCountry(Country country) {
                tv_area_code.setText(""+country.getDialCode());
                countryCode = country.getDialCode();
            }
        }).build();
        countryPicker = picker;

        et_mobile_phone.setOnEditorActionListener(
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard action id 5, or a key event with code 66, is treated like
                    // pressing the next button. The handler returns true so the editor does no
                    // further handling of its own.
                    if ((actionId == 5) || (((event != null) && (event.getKeyCode() == 66)))) {
                        if (agreementChecked) {
                            checkPhoneRegistered();
                        } else {
                            showAgreementHint();
                        }
                        return true;
                    }
                    return false;
                }
            });

        // Resets the checkbox state and its image together; onll_user_agreementClick depends on
        // the two matching.
        agreementChecked = false;
        iv_agreement_check.setImageResource(R.mipmap.login_check);

    }

    public void hideSoftInput(){
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists. Otherwise there is no window to hide it from, and the call is
        // skipped.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick(R.id.btn_next)
    void onIvNextClick() {
        if(agreementChecked) {
            checkPhoneRegistered();
        }else{
            showAgreementHint();
        }
    }

    CountryPicker countryPicker;
    @OnClick(R.id.tv_area_code)
    void onTvAreaCodeClick() {
        countryPicker.showDialog(getSupportFragmentManager());
    }

    void checkPhoneRegistered(){
        // A rapid repeat press shows a toast and sends no request, so double taps do not start two
        // checks.
        if (FastClickUtils.isFastClick()) {
            ToastUtils.showShortResToast(R.string.qingwuchongfucaozuo);
            return;
        }
        // An empty field stops here with a toast. Any other non-empty text is sent unchanged; the
        // number is not validated on the client.
        if (!StringUtils.isNotEmpty(et_mobile_phone.getText().toString())) {
            Toast.makeText(getApplicationContext(),R.string.shoujihaobunengweikong,Toast.LENGTH_LONG).show();
            return;
        }
        // Routing depends only on result.getData(). If the data is null, nothing happens, and no
        // success flag is checked.
        ResponseSubscriber<BaseResponse<UserValidPhoneData>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserValidPhoneData>>() {
            @Override
            public void onNext(BaseResponse<UserValidPhoneData> result) {

                //status 1为手机号已注册,设置密码, 2为手机号已注册,未设置密码(发送短信验证码并跳转到设置密码界面), 其他为手机号未注册
                if(result.getData()!=null) {
                    if (result.getData().getStatus() == 1) {
                        Intent intent = new Intent();
                        // A registered number goes to the password login screen along with the
                        // number and its dial code.
                        intent.putExtra("mobile_phone", et_mobile_phone.getText().toString());
                        intent.putExtra("country_code", countryCode);
                        intent.setClass(LoginActivity.this, LoginPwdLoginActivity.class);
                        startActivity(intent);
                    } else if (result.getData().getStatus() == 2) {
                        // The SMS request is sent with the number only, without countryCode. The
                        // set-password screen opens straight away without waiting for the SMS
                        // result, which only shows a toast.
                        ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse result) {
                                if(result.isSuccess()){
                                    Toast.makeText(getApplicationContext(), R.string.yanzhengmafasongchenggong,Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(getApplicationContext(), R.string.yanzhengmayifasongqingnaixindengdai,Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        PunchApiClient.getInstance().sendSmsCode(subscriber, et_mobile_phone.getText().toString());
                        subscriptions.add(subscriber);

                        Intent intent = new Intent();
                        intent.putExtra("mobile_phone", et_mobile_phone.getText().toString());
                        intent.setClass(LoginActivity.this, LoginSetPwdActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mobile_phone", et_mobile_phone.getText().toString());
                        intent.putExtra("country_code", countryCode);
                        // An unregistered number also goes to the set-password screen, and
                        // is_new_user lets that screen tell this case apart from the status-2
                        // case, whose intent does not have this flag.
                        intent.putExtra("is_new_user", true);
                        intent.setClass(LoginActivity.this, LoginSetPwdActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // The server check uses the current text of the field and the current countryCode; the
        // callback above reads the field again when it builds its intents.
        PunchApiClient.getInstance().checkPhoneValid(subscriber,et_mobile_phone.getText().toString(),countryCode);
        subscriptions.add(subscriber);
    }

    @OnClick(R.id.iv_back)
    void onIvCloseClick() {
        finish();
    }

    @OnClick(R.id.ll_user_agreement)
    void onll_user_agreementClick() {
        //用户协议
        agreementChecked = !agreementChecked;
        // Keeps the checkbox image in step with the new value of the flag.
        if(agreementChecked){
            iv_agreement_check.setImageResource(R.mipmap.login_checked);
        }else{
            iv_agreement_check.setImageResource(R.mipmap.login_check);
        }
    }

    private static final int loginRequestCode = 1001;
    @OnClick(R.id.iv_qq)
    void onLlQqClick() {
        //qq授权登录
        if(!agreementChecked){
            showAgreementHint();
            return;
        }
        // If storage permission is missing, only the request is made. The request code 1 matches
        // the @PermissionGranted annotation on loginWithQq, and the result reaches the permission
        // library through onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(LoginActivity.this).addRequestCode(1).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        }else{
            // deleteOauth clears any stored authorization for the platform first, so each tap asks
            // the user to authorize again before getPlatformInfo delivers the profile to
            // authListener.
            UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, null);
            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ,authListener);
        }
    }

    @PermissionGranted(requestCode = 1)
    public void loginWithQq() {
        // Runs after the permission is granted and calls getPlatformInfo directly, without the
        // deleteOauth step the button path uses.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    @OnClick(R.id.iv_wechat)
    void onLlWechatClick() {
        if(!agreementChecked){
            showAgreementHint();
            return;
        }
        // The WEIXIN path needs no permission check and otherwise follows the same
        // clear-then-fetch sequence as the QQ button.
        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN,authListener);
    }

    @OnClick(R.id.iv_weibo)
    void onLlWeiboClick() {
        //微博授权登录
        if(!agreementChecked){
            showAgreementHint();
            return;
        }
        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.SINA, null);
        // SINA uses doOauthVerify instead of getPlatformInfo, and the SINA branch of onComplete
        // reads uid, name and iconurl from the map that call returns.
        UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
    }

    void showAgreementHint(){
        // Hides the keyboard before the shake, so the agreement row is not covered while it
        // animates; the device then vibrates for 100 ms.
        hideSoftInput();
        Animation shakeAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake);
        ll_user_agreement.startAnimation(shakeAnimation);
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }
    /**
     * Shared by all three social buttons; onComplete tells the platforms apart by comparing the
     * enum names.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.log(logTag,"Authorize succeed");

            Logger.log("debug","授权成功data:" + data.keySet());
            User user = new User();
            // The gender value is read before the platform branches and applied after them,
            // whichever platform sent it.
            String gender = data.get("gender");
            {
                // Each platform stores its profile under different map keys, and each branch sets
                // its own kind value: 10, 20 or 30. SINA sets no unionid. A platform that matches
                // no branch sends a User with no open id or kind.
                if (platform.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                    user.setOpen_id(data.get("openid"));
                    user.setNickname(data.get("screen_name"));
                    user.setAvatar(data.get("profile_image_url"));
                    user.setUnionid(data.get("unionid"));
                    user.setKind(10);
                }else if (platform.name().equals(SHARE_MEDIA.QQ.name())) {
                    user.setOpen_id(data.get("openid"));
                    user.setNickname(data.get("name"));
                    user.setAvatar(data.get("iconurl"));
                    user.setUnionid(data.get("unionid"));
                    user.setKind(20);
                }else if (platform.name().equals(SHARE_MEDIA.SINA.name())) {
                    user.setOpen_id(data.get("uid"));
                    user.setNickname(data.get("name"));
                    user.setAvatar(data.get("iconurl"));
                    user.setKind(30);
                }
            }

            // "男" maps to SEX_MEN and "女" to SEX_WOMEN. Any other or blank value leaves sex unset.
            if(StringUtils.isNotBlank(gender)&&"男".equals(gender)){
                user.setSex(User.SEX_MEN);
            }else if(StringUtils.isNotBlank(gender)&&"女".equals(gender)){
                user.setSex(User.SEX_WOMEN);
            }

            Logger.log("debug","授权登录 user："+user.toString());

            // Nothing happens if the response is unsuccessful or has no data; the user stays on
            // this screen without a toast.
            ResponseSubscriber<BaseResponse<OAuthUserResponse>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<OAuthUserResponse>>() {
                @Override
                public void onNext(BaseResponse<OAuthUserResponse> oAuthUserResponseBaseResponse) {
                    if (oAuthUserResponseBaseResponse.isSuccess() && oAuthUserResponseBaseResponse.getData() != null) {
                        Logger.log("debug", "授权登录成功oAuthUserResponseBaseResponse:" + oAuthUserResponseBaseResponse.toString());

                        Logger.log("debug", "授权登录成功");
                        //保存 token
                        User user = new User();
                        user.setToken(oAuthUserResponseBaseResponse.getData().getToken());
                        UserSession.saveUser(user);
                        ResponseSubscriber<BaseResponse<User>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<User>>() {
                            @Override
                            public void onNext(BaseResponse<User> result) {
                                if (result.isSuccess()) {
                                    // The saved token-only user is replaced by the full profile
                                    // from the server. Only after that does the activity finish.
                                    UserSession.updateUser(result.getData());
                                    Logger.log(logTag, "当前登录用户id：" + UserSession.getUserId());
                                    Logger.log(logTag, "授权登录成功，手机号："+ UserSession.getPhone());

                                    ToastUtils.showShortToastApp( "登录成功");
                                    finish();
                                }
                            }
                        });

                        PunchApiClient.getInstance().getUserInfo(subscriber, UserSession.getToken());
                        subscriptions.add(subscriber);
                    }
                }
            });

            PunchApiClient.getInstance().loginOAuth(subscriber,user);
            subscriptions.add(subscriber);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.log(logTag,"Authorize fail" + platform.getName());
            // Any error on the WEIXIN platform shows the same toast about the client not being
            // installed, whatever the thrown cause is. Every other platform shows a generic
            // failure toast.
            if(platform.name().equals(SHARE_MEDIA.WEIXIN.name())){
                ToastUtils.showShortToastApp("还没安装微信客户端");
            }else{
                ToastUtils.showShortToastApp("授权失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger.log(logTag,"Authorize cancel" + platform.getName());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI, so the social authorization started from this activity
        // can report back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_user_agreement)
    void onLlUserAgreemntClick() {
        Intent intent = new Intent();
        intent.setClass(this,WebViewActivity.class);
        intent.putExtra("title",getResources().getString(R.string.yonghuxieyi));
        // The agreement page gets the current language from LanguageHelper as its lang query
        // parameter.
        intent.putExtra("url","http://app.sample.example/web/Webadmin/app2.0/agreement/?lang="+ LanguageHelper.getLanguage());
        startActivity(intent);
    }

    @OnClick(R.id.tv_yinsibaohuxieyi)
    void onTvYinsibaohuxieyiClick() {
        Intent intent = new Intent();
        intent.setClass(this,WebViewActivity.class);
        intent.putExtra("title",getResources().getString(R.string.yinsibaohuzhiyin));
        intent.putExtra("url","https://cdn.sample.example/app/app_secrets_protect.html");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.login_bg);
        StatusBarUtils.setLightMode(this);

        setContentView(R.layout.activity_login);
        // initData runs before initView, and both run after setContentView, because initData binds
        // the views.
        initData();
        initView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true, so the default back handling does
        // not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to PermissionRequest, which is how a grant for request
        // code 1 reaches loginWithQq.
        PermissionRequest.onRequestPermissionsResult(LoginActivity.this, requestCode, permissions, grantResults);
    }

}
