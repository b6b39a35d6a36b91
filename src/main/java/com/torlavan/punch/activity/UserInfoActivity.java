/*
 * Shows and edits the logged-in user's profile: nickname, signature, gender, avatar, bound phone,
 * and WeChat, QQ and Weibo bindings. onCreate binds the views, then runs initData, which fills the
 * phone row and may ask for write storage, then initView, which calls loadUserInfo. loadUserInfo
 * fetches the user with the session token, keeps it in the user field and UserSession, and redraws
 * every section. The social rows either open an unbind dialog or start platform authorization;
 * authListener sends that result to bindSocialAccount and reloads the page. An avatar goes from
 * SelectPhotoClipActivity through onActivityResult, a read-storage check, requestUploadToken and
 * uploadAvatar to a Qiniu upload and a profile update.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.QiNiuTokenResponse;
import com.torlavan.punch.model.OAuthUserResponse;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.utils.QiniuConfig;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import permission.PermissionRequest;
import permission.PermissionGranted;

/**
 * TAG and subscriptions, used throughout, are inherited from the BaseHasTitleActivity hierarchy;
 * every request subscriber created here is added to subscriptions right after its call starts.
 */
public class UserInfoActivity extends BaseHasTitleActivity {
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_head_add)
    ImageView iv_head_add;
    @BindView(R.id.et_sign)
    EditText et_sign;
    @BindView(R.id.iv_men)
    ImageView iv_men;
    @BindView(R.id.iv_women)
    ImageView iv_women;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_wechat_nickname)
    TextView tvWechatNickname;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_weibo_nickname)
    TextView tvWeiboNickname;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.tv_qq_nickname)
    TextView tvQqNickname;
    /**
     * Container shown as soon as the first upload progress event arrives and hidden again when the
     * upload completes, whether it succeeded or failed.
     */
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rl_progress_bar;
    /**
     * Receives whole percentages from 0 to 100 computed in the upload progress handler.
     */
    @BindView(R.id.progress_bar)
    RingProgressBar progress_bar;
    @BindView(R.id.tv_bind_phone)
    TextView tv_bind_phone;
    /**
     * Used by both write-storage requests, the one at startup in initData and the one in
     * authorizeQq; both grants land in onWriteStorageGranted, and qqAuthPending tells them apart.
     */
    private final int REQUEST_CODE_QQ = 1;
    /**
     * A grant for this code lands in onReadStorageGranted, which resumes the avatar upload.
     */
    private final int REQUEST_CODE_READ_STORAGE = 102;
    /**
     * Set from the clipped photo in onActivityResult and read later in the upload-token callback,
     * so it must be assigned before requestUploadToken runs.
     */
    File avatarFile;
    boolean avatarUpdatePending;
    boolean uploadingAvatar;
    /**
     * True only between authorizeQq asking for write storage and the grant handler consuming it.
     */
    boolean qqAuthPending;
    /**
     * Holds the last uploaded avatar URL, including its "#width|height" suffix; both the profile
     * update and its success callback read it.
     */
    String avatarUrl;
    /**
     * Request code for SelectPhotoClipActivity; onActivityResult handles only RESULT_OK for it.
     */
    public static final int REQUEST_CODE_AVATAR = 100;
    /**
     * onActivityResult refreshes the phone row on RESULT_OK for the bind and modify-phone codes;
     * it has no branch for the password code.
     */
    int REQUEST_CODE_BIND_PHONE = 103;
    int REQUEST_CODE_MODIFY_PASSWORD = 104;
    int REQUEST_CODE_MODIFY_PHONE = 105;

    /**
     * One listener serves the WeChat, Weibo and QQ flows; onComplete branches on the platform it
     * is handed.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Logger.debug(TAG, "Authorize succeed");
            Logger.debug("debug", "授权成功data:" + data.keySet());
            // Each platform returns its profile under different map keys, so the fields are copied
            // per platform into a fresh User.
            User user = new User();
            String genderString = data.get("gender");
            // Platforms are matched by enum name. WeChat reads screen_name and profile_image_url,
            // QQ reads name and iconurl, and each platform gets its own kind value: 10, 20 or 30.
            if (platform.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                user.setOpen_id(data.get("openid"));
                user.setNickname(data.get("screen_name"));
                user.setAvatar(data.get("profile_image_url"));
                user.setUnionid(data.get("unionid"));
                user.setKind(10);
            } else if (platform.name().equals(SHARE_MEDIA.QQ.name())) {
                user.setOpen_id(data.get("openid"));
                user.setNickname(data.get("name"));
                user.setAvatar(data.get("iconurl"));
                user.setUnionid(data.get("unionid"));
                user.setKind(20);
            } else if (platform.name().equals(SHARE_MEDIA.SINA.name())) {
                // Weibo uses uid as the open id and sets no unionid.
                user.setOpen_id(data.get("uid"));
                user.setNickname(data.get("name"));
                user.setAvatar(data.get("iconurl"));
                user.setKind(30);
            }
            // Sex is set only when gender is exactly the Chinese word for male or for female; any
            // other value, or null, leaves the new User's default.
            if (StringUtils.isNotBlank(genderString) && "男".equals(genderString)) {
                user.setSex(User.SEX_MEN);
            } else if (StringUtils.isNotBlank(genderString) && "女".equals(genderString)) {
                user.setSex(User.SEX_WOMEN);
            }
            Logger.debug("debug", "授权登录 user：" + user.toString());
            // The bindSocialAccount call carries the current session token, so the result attaches to
            // the logged-in account. A successful response reloads the page to show the new
            // binding state.
            user.setToken(UserSession.getToken());
            // The page reloads only on a successful response; a failed bind leaves the rows as
            // they were.
            ResponseSubscriber<BaseResponse<OAuthUserResponse>> subscriber = new ResponseSubscriber<BaseResponse<OAuthUserResponse>>(new ResultCallback<BaseResponse<OAuthUserResponse>>() {
                @Override
                public void onNext(BaseResponse<OAuthUserResponse> response) {
                    if (response.isSuccess()) {
                       loadUserInfo();
                    }
                }
            });
            PunchApiClient.getInstance().bindSocialAccount(subscriber, user);
            subscriptions.add(subscriber);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.debug(TAG, "Authorize fail");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger.debug(TAG, "Authorize cancel");
        }
    };
    User user;
    /**
     * When write storage is missing, the method sets the pending flag and requests the permission,
     * and the grant handler continues the flow; otherwise it drops any stored QQ authorization and
     * asks for the QQ profile straight away.
     */
    private void authorizeQq() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            qqAuthPending = true;
            PermissionRequest.with(this)
                    .addRequestCode(REQUEST_CODE_QQ)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        } else {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
        }
    }

    /**
     * Runs the QQ authorization once write storage is granted, if authorizeQq asked for it. This
     * skips deleteOauth, unlike the direct path in authorizeQq.
     */
    @PermissionGranted(requestCode = REQUEST_CODE_QQ)
    public void onWriteStorageGranted() {
        // initData requests write storage with the same code but leaves this flag unset, so a
        // grant at startup returns here without starting QQ authorization.
        if (!qqAuthPending) {
            return;
        }
        qqAuthPending = false;
        UMShareAPI.get(UserInfoActivity.this).getPlatformInfo(UserInfoActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    @PermissionGranted(requestCode = REQUEST_CODE_READ_STORAGE)
    public void onReadStorageGranted() {
        // Reached only after the avatar flow asked for read storage, by which point
        // onActivityResult has already set avatarFile.
        requestUploadToken();
    }

    /**
     * Current gender choice. It is loaded from the server, changed by the gender taps, and sent
     * with both profile updates.
     */
    int sex;

    /**
     * Does nothing when no one is logged in. The bind and unbind handlers return early while user
     * is null, so they stay inert until the first fetch succeeds.
     */
    private void loadUserInfo() {
        if (UserSession.isLoggedIn()) {
            ResponseSubscriber<BaseResponse<User>> subscriber = new ResponseSubscriber<BaseResponse<User>>(new ResultCallback<BaseResponse<User>>() {
                @Override
                public void onNext(BaseResponse<User> response) {
                    if (response.isSuccess()) {
                        user = response.getData();
                        // The full server user replaces the session copy, so other screens reading
                        // UserSession see the fresh values.
                        UserSession.updateUser(response.getData());
                        if (StringUtils.isNotBlank(user.getAvatar())) {
                            // A present avatar is drawn circle-cropped with the default
                            // placeholder and the add icon is hidden; with no avatar, only the add
                            // icon is shown.
                            Glide.with(UserInfoActivity.this).load(user.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(iv_head);
                            iv_head_add.setVisibility(View.GONE);
                        } else {
                            iv_head_add.setVisibility(View.VISIBLE);
                        }
                        // A blank server value leaves the field's current text in place; otherwise
                        // the text is replaced and the cursor moves to its end.
                        if (StringUtils.isNotBlank(user.getNickname())) {
                            et_nickname.setText(user.getNickname());
                            et_nickname.setSelection(user.getNickname().length());
                        }
                        if (StringUtils.isNotBlank(user.getSign())) {
                            et_sign.setText(user.getSign());
                            et_sign.setSelection(user.getSign().length());
                        }
                        // The server value overwrites any unsaved gender tap, so the reload after
                        // a bind or unbind drops a pending gender change.
                        sex = user.getSex();
                        updateGenderViews();

                        // Each platform gets the on icon plus its nickname when bound, or the off
                        // icon plus the qubangding text when not. A bound account with a blank
                        // nickname keeps whatever text the row already had.
                        if (user.getUserOauthInfo() != null) {
                            if (user.getUserOauthInfo().getWechat() != null) {
                                ivWechat.setImageResource(R.mipmap.me_set_wechat_binding_on);
                                if (StringUtils.isNotBlank(user.getUserOauthInfo().getWechat().getNickname())) {
                                    tvWechatNickname.setText(user.getUserOauthInfo().getWechat().getNickname());
                                }
                            } else {
                                ivWechat.setImageResource(R.mipmap.me_set_wechat_binding_off);
                                tvWechatNickname.setText(R.string.qubangding);
                            }
                            if (user.getUserOauthInfo().getQq() != null) {
                                ivQq.setImageResource(R.mipmap.me_set_qq_binding_on);
                                if (StringUtils.isNotBlank(user.getUserOauthInfo().getQq().getNickname())) {
                                    tvQqNickname.setText(user.getUserOauthInfo().getQq().getNickname());
                                }
                            } else {
                                ivQq.setImageResource(R.mipmap.me_set_qq_binding_off);
                                tvQqNickname.setText(R.string.qubangding);
                            }
                            if (user.getUserOauthInfo().getWeibo() != null) {
                                ivWeibo.setImageResource(R.mipmap.me_set_weibo_binding_on);
                                if (StringUtils.isNotBlank(user.getUserOauthInfo().getWeibo().getNickname())) {
                                    tvWeiboNickname.setText(user.getUserOauthInfo().getWeibo().getNickname());
                                }
                            } else {
                                ivWeibo.setImageResource(R.mipmap.me_set_weibo_binding_off);
                                tvWeiboNickname.setText(R.string.qubangding);
                            }
                        } else {
                            // With no oauth info at all, all three platforms show as unbound.
                            ivWechat.setImageResource(R.mipmap.me_set_wechat_binding_off);
                            ivWeibo.setImageResource(R.mipmap.me_set_weibo_binding_off);
                            ivQq.setImageResource(R.mipmap.me_set_qq_binding_off);
                            tvWechatNickname.setText(R.string.qubangding);
                            tvQqNickname.setText(R.string.qubangding);
                            tvWeiboNickname.setText(R.string.qubangding);
                        }
                    }
                }
            });
            PunchApiClient.getInstance().getUserInfo(subscriber, UserSession.getToken());
            subscriptions.add(subscriber);
        }
    }

    /**
     * Maps sex to the two icons: SEX_MEN lights the men icon, SEX_WOMEN lights the women icon, and
     * any other value shows both off.
     */
    private void updateGenderViews() {
        if (sex == User.SEX_MEN) {
            iv_men.setImageResource(R.mipmap.me_info_men);
            iv_women.setImageResource(R.mipmap.me_info_women_off);
        } else if (sex == User.SEX_WOMEN) {
            iv_women.setImageResource(R.mipmap.me_info_women);
            iv_men.setImageResource(R.mipmap.me_info_men_off);
        } else {
            iv_women.setImageResource(R.mipmap.me_info_women_off);
            iv_men.setImageResource(R.mipmap.me_info_men_off);
        }
    }

    /**
     * With a phone on record the row opens the modify screen, otherwise the bind screen; a
     * RESULT_OK from either refreshes the row from UserSession.
     */
    @OnClick({R.id.rl_bind_mobile_phone})
    void onRlBindMobilePhoneClick() {
        if (StringUtils.isNotBlank(UserSession.getPhone())) {
            Intent intent = new Intent();
            intent.setClass(this, ModifyMobilePhoneActivity.class);
            startActivityForResult(intent, REQUEST_CODE_MODIFY_PHONE);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, BindMobilePhoneActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);
        }

    }

    /**
     * Changing the password needs a bound phone; without one, only a toast is shown.
     */
    @OnClick({R.id.rl_modify_pwd})
    void onRlModifyPwdClick() {
        if (StringUtils.isNotBlank(UserSession.getPhone())) {
            Intent intent = new Intent();
            intent.setClass(this, ModifyLoginPwdActivity.class);
            startActivityForResult(intent, REQUEST_CODE_MODIFY_PASSWORD);
        } else {
            ToastUtils.showShortResToast(R.string.ninhaiweibangdingshoujihaoqingxianbangdingshoujihao);
        }
    }

    /**
     * Masks only 11-character numbers, so "12345678901" becomes "123****8901"; other lengths come
     * back unchanged. Callers check that the phone is not blank before calling.
     */
    private String getMaskedPhone() {
        String phone = UserSession.getPhone();
        if (phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        return phone;
    }

    @OnClick({R.id.iv_back})
    void onIvBackClick() {
        finish();
    }

    /**
     * Save action. A blank nickname is rejected with a toast. Otherwise the form is sent with the
     * session's current avatar, since avatars are saved on their own after upload. On success the
     * session gets the new nickname, sign and sex and the screen closes; on failure it stays open.
     */
    @OnClick({R.id.iv_right})
    void onIvRight() {
        if (StringUtils.isBlank(et_nickname.getText().toString())) {
            ToastUtils.showShortResToast(R.string.nichengbunengweikong);
        } else {
            ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    if (response.isSuccess()) {
                        User user = new User();
                        user.setNickname(et_nickname.getText().toString());
                        user.setSign(et_sign.getText().toString());
                        user.setSex(sex);
                        UserSession.updateUser(user);
                        finish();
                    }
                }
            });
            PunchApiClient.getInstance().updateUserProfile(subscriber, UserSession.getToken(), et_nickname.getText().toString(), UserSession.getAvatar(), et_sign.getText().toString(), sex);
            subscriptions.add(subscriber);
        }
    }

    /**
     * Opens the photo clipper with 200 by 200 limits; the clipped file comes back in
     * onActivityResult under REQUEST_CODE_AVATAR.
     */
    @OnClick(R.id.iv_head)
    void onIvHeadClick() {
        Intent intent = new Intent();
        intent.setClass(this, SelectPhotoClipActivity.class);
        intent.putExtra("max_height", 200);
        intent.putExtra("max_width", 200);
        startActivityForResult(intent, REQUEST_CODE_AVATAR);
    }

    /**
     * Gender taps change only local state and icons; nothing reaches the server until the save
     * action or an avatar upload.
     */
    @OnClick(R.id.iv_men)
    void onIvMenClick() {
        sex = User.SEX_MEN;
        updateGenderViews();
    }

    @OnClick(R.id.iv_women)
    void onIvWomenClick() {
        sex = User.SEX_WOMEN;
        updateGenderViews();
    }

    /**
     * Needs a loaded user and a bound phone. A bound WeChat account opens the unbind dialog with
     * its oauth_id; otherwise stored WeChat authorization is dropped and a fresh profile request
     * goes through authListener.
     */
    @OnClick(R.id.ll_bind_wechat)
    void onLlBindWechatClick() {
        if (user == null) {
            return;
        }
        if (StringUtils.isBlank(UserSession.getPhone())) {
            ToastUtils.showShortResToast(R.string.qingxianbangdingshoujihaohouzaijinxingbangdinghuojiebangcaozuo);
            return;
        }
        if (user.getUserOauthInfo() != null && user.getUserOauthInfo().getWechat() != null) {
            showUnbindDialog(user.getUserOauthInfo().getWechat().getOauth_id());
        } else {

            UMShareAPI.get(UserInfoActivity.this).deleteOauth(UserInfoActivity.this, SHARE_MEDIA.WEIXIN, null);
            UMShareAPI.get(UserInfoActivity.this).getPlatformInfo(UserInfoActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        }
    }

    /**
     * 显示解绑dialog
     */
    private void showUnbindDialog(final int oauth_id) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.quedingyaojiechubangdingma)
                .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ResponseSubscriber<BaseResponse<OAuthUserResponse>> subscriber = new ResponseSubscriber<BaseResponse<OAuthUserResponse>>(new ResultCallback<BaseResponse<OAuthUserResponse>>() {
                            @Override
                            public void onNext(BaseResponse<OAuthUserResponse> response) {
                                loadUserInfo();
                            }
                        });
                        PunchApiClient.getInstance().unbindSocialAccount(subscriber, UserSession.getToken(), oauth_id);
                        subscriptions.add(subscriber);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same checks as the WeChat row, but unbound Weibo uses doOauthVerify rather than
     * getPlatformInfo, so the keys authListener reads for SINA must come from that call.
     */
    @OnClick(R.id.ll_bind_weibo)
    void onLlBindWeiboClick() {
        if (user == null) {
            return;
        }
        if (StringUtils.isBlank(UserSession.getPhone())) {
            ToastUtils.showShortResToast(R.string.qingxianbangdingshoujihaohouzaijinxingbangdinghuojiebangcaozuo);
            return;
        }
        if (user.getUserOauthInfo() != null && user.getUserOauthInfo().getWeibo() != null) {
            showUnbindDialog(user.getUserOauthInfo().getWeibo().getOauth_id());
        } else {
            UMShareAPI.get(UserInfoActivity.this).deleteOauth(UserInfoActivity.this, SHARE_MEDIA.SINA, null);
            UMShareAPI.get(UserInfoActivity.this).doOauthVerify(UserInfoActivity.this, SHARE_MEDIA.SINA, authListener);
        }
    }

    /**
     * Unbound QQ goes through authorizeQq so that write storage is checked before authorization.
     */
    @OnClick(R.id.ll_bind_qq)
    void onLlBindQQClick() {
        if (user == null) {
            return;
        }
        if (StringUtils.isBlank(UserSession.getPhone())) {
            ToastUtils.showShortResToast(R.string.qingxianbangdingshoujihaohouzaijinxingbangdinghuojiebangcaozuo);
            return;
        }
        if (user.getUserOauthInfo() != null && user.getUserOauthInfo().getQq() != null) {
            showUnbindDialog(user.getUserOauthInfo().getQq().getOauth_id());
        } else {
            authorizeQq();
        }
    }

    /**
     * Opens account deletion without waiting for a result, so nothing here reacts when it returns.
     */
    @OnClick(R.id.ll_delete_account)
    void onLl_delete_accountClick() {
        Intent intent = new Intent();
        intent.setClass(this, DeleteAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Called from onCreate after initData, so the server fetch starts once views and the phone row
     * are ready.
     */
    @Override
    protected void initView() {
        loadUserInfo();
    }

    /**
     * The phone row is filled from UserSession at once, before the server fetch returns. Write
     * storage is requested with the QQ code, but qqAuthPending stays false, so a grant here starts
     * nothing else.
     */
    @Override
    protected void initData() {
        ButterKnife.bind(this);
        //绑定手机号
        refreshBindPhone();
        et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        et_sign.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this)
                    .addRequestCode(REQUEST_CODE_QQ)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }

    /**
     * Shows the masked session phone when one is set, otherwise the bangdingshoujihao prompt.
     */
    private void refreshBindPhone() {
        if (StringUtils.isNotBlank(UserSession.getPhone())) {
            String phone = getMaskedPhone();
            tv_bind_phone.setText(phone);
        } else {
            tv_bind_phone.setText(R.string.bangdingshoujihao);
        }
    }

    /**
     * The layout must be set and bound before initData, because initData writes to tv_bind_phone
     * and sets listeners on the edit texts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to UMShareAPI first, so social platform authorization
        // can finish and reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == RESULT_OK) {
            // Only outputFile drives the upload; outputUri is read just for the log line.
            File outputFile = (File) data.getSerializableExtra("outputFile");

            Uri outputUri = (Uri) data.getSerializableExtra("outputUri");

            avatarFile = outputFile;
            Logger.debug("debug", "上传头像选择图片回调,outputFile:" + outputFile + ",outputUri:" + outputUri);
            // A null file ends the flow. Otherwise read storage is checked first, and a missing
            // permission defers the token request to onReadStorageGranted.
            if (avatarFile != null) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    PermissionRequest.with(this)
                            .addRequestCode(REQUEST_CODE_READ_STORAGE)
                            .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request();
                }
                else {
                    requestUploadToken();
                }

            }

        } else if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == RESULT_OK) {
            refreshBindPhone();
        } else if (requestCode == REQUEST_CODE_MODIFY_PHONE && resultCode == RESULT_OK) {
            refreshBindPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches an upload token. A blank token ends the flow silently; a valid one starts
     * uploadAvatar with avatarFile and a fresh key.
     */
    void requestUploadToken() {
        uploadingAvatar = true;
        ResponseSubscriber<QiNiuTokenResponse> subscriber = new ResponseSubscriber<QiNiuTokenResponse>(new ResultCallback<QiNiuTokenResponse>() {
            @Override
            public void onNext(QiNiuTokenResponse response) {
                if (StringUtils.isNotBlank(response.getToken())) {
                    // The object key is the upload time in whole seconds followed by a random UUID,
                    // e.g. 1700000000123 ms becomes "1700000000_<uuid>", so each upload gets its own key.
                    String filename = String.valueOf(new Date().getTime() / 1000) + "_" + UUID.randomUUID().toString();
                    Logger.debug("debug", "上传图片到七牛，filename:" + filename + ",head_file:" + avatarFile);
                    uploadAvatar(response.getToken(), avatarFile, filename);
                }
            }
        });
        PunchApiClient.getInstance().getQiniuToken(subscriber);
        subscriptions.add(subscriber);
    }

    /**
     * Builds a Qiniu upload with a progress handler, then on completion turns the returned key
     * into the avatar URL, shows it and saves it to the profile.
     */
    void uploadAvatar(String token, File file, String filename) {
        //创建上传对象
        UploadManager uploadManager = new UploadManager(QiniuConfig.createConfiguration());
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Logger.debug(TAG, "key:" + key
                                + ",percent:" + percent);
                        rl_progress_bar.setVisibility(View.VISIBLE);
                        // The SDK reports progress as a fraction; it is scaled and truncated, so
                        // 0.427 becomes 42.
                        progress_bar.setProgress(new Double(percent * 100).intValue());
                    }
                }, null);
        uploadManager.put(file, filename, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        rl_progress_bar.setVisibility(View.GONE);
                        if (info.isOK()) {

                            Logger.debug("debug", "Upload Success");
                            // The public URL is a fixed host prefix followed by the uploaded key.
                            String pic_url = "http://images.example/" + key;
                            // 拼接图片宽高
                            try {
                                // Appends the width and height from the upload response, so key
                                // "k" with w 200 and h 200 gives prefix + "k#200|200". If either
                                // field is missing, the JSONException is printed and the URL is
                                // kept without a suffix.
                                pic_url = pic_url + "#" + res.getInt("w") + "|" + res.getInt("h");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.debug("debug", "上传图片成功 pic_url:" + pic_url);
                            avatarUrl = pic_url;
                            // When the activity is null, finishing or destroyed, the image load
                            // and profile update are skipped, though avatarUrl already holds the
                            // new value.
                            if (!isActivityDestroyed(UserInfoActivity.this)) {
                                Glide.with(UserInfoActivity.this).load(avatarUrl).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(iv_head);
                                Logger.debug("debug", "修改头像 avatar:" + avatarUrl);
                                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse response) {
                                        if (response.isSuccess()) {
                                            avatarUpdatePending = false;
                                            Logger.debug(TAG, "修改头像成功");
                                            User user = new User();
                                            user.setAvatar(avatarUrl);
                                            UserSession.updateUser(user);
                                        }
                                    }
                                });
                                // Sends the session's saved nickname and sign rather than unsaved
                                // form edits, along with the current sex; only the avatar is
                                // stored locally on success.
                                PunchApiClient.getInstance().updateUserProfile(subscriber, UserSession.getToken(), UserSession.getUser().getNickname(), avatarUrl, UserSession.getUser().getSign(), sex);
                                subscriptions.add(subscriber);
                            }
                        } else {
                            Logger.debug("debug", "Upload Fail");
                        }
                        Logger.debug("debug", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, uploadOptions);
    }

    /**
     * Counts null, finishing, or on API 17 and above destroyed, as gone; below 17 isDestroyed is
     * not checked.
     */
    public static boolean isActivityDestroyed(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed()))
            return true;
        else {
            return false;
        }
    }
}
