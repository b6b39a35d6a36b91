/*
 * Collects optional profile details after login (an avatar, a sex choice and a nickname) and sends
 * them before moving on to HomeActivity. Picking the avatar opens SelectPhotoActivity, and the
 * returned file is uploaded through QiniuUploader, after a storage-permission request if needed.
 * The resulting URL is kept in avatarUrl and shown in the round head image. Tapping the top-right
 * button either skips straight to HomeActivity when nothing was filled in, or calls
 * updateUserProfile and, on success, updates the session user and then opens HomeActivity.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.QiniuUploader;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import rx.Subscription;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

public class LoginPerfectDataActivity extends BaseHasTitleActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_head_add)
    ImageView ivHeadAdd;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_men)
    ImageView iv_men;
    @BindView(R.id.iv_women)
    ImageView iv_women;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    public static final int PHOTO_REQUEST_CODE = 100;

    private final int storagePermissionRequestCode = 102;
    /**
     * Set to true when an upload starts, and set back to false only after updateUserProfile
     * succeeds.
     */
    boolean modified;

    File avatarFile;
    /**
     * Remote URL from the last successful upload. It stays null until then, and the submit branch
     * treats a blank value as no avatar chosen.
     */
    String avatarUrl;
    /**
     * 0 means no choice yet, and both the submit branch and its success handler test against 0.
     * The click handlers set User.SEX_MEN or User.SEX_WOMEN.
     */
    int sex;

    /**
     * Relabels the submit button, then lights one of the two icons for the chosen sex, or turns
     * both off for 0 or any other value.
     */
    private void updateSexViews() {
        setCompleteText();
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

    private void goToHome() {
        Intent intent = new Intent();
        intent.setClass(LoginPerfectDataActivity.this, HomeActivity.class);
        startActivity(intent);

    }

    @Override
    protected void initData() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text changes the label; clearing the field does not change it
                // back, since nothing here resets it.
                if (StringUtils.isNotBlank(s.toString())) {
                    setCompleteText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void setCompleteText() {
        tvRight.setText(R.string.wancheng);
    }

    /**
     * Runs once READ_EXTERNAL_STORAGE is granted for request code 102, continuing the upload that
     * onActivityResult had to defer.
     */
    @PermissionGranted(requestCode = storagePermissionRequestCode)
    public void onStoragePermissionGranted() {
        uploadAvatar();
    }


    /**
     * Uploads avatarFile, which onActivityResult has already checked is non-null. Only the success
     * callback acts: it stores the URL, loads it into ivHead with a circle crop and the default
     * avatar as placeholder, and sets the submit label.
     */
    void uploadAvatar() {
        modified = true;
        Subscription subscription = QiniuUploader.uploadImage(avatarFile, new QiniuUploader.UploadCallback() {

            @Override
            public void onUploadSuccess(String url, int width, int height) {
                Logger.debug("debug", "Upload Success");
                avatarUrl = url;
                Logger.debug("debug", "修改头像 avatar:" + avatarUrl);


                Glide.with(LoginPerfectDataActivity.this).load(avatarUrl).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(ivHead);
                setCompleteText();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_right, R.id.rl_head, R.id.iv_men, R.id.iv_women})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_right:
                // Skips the server call only when all three inputs are empty: avatarUrl blank, sex
                // 0 and nickname blank. A single filled input, for example only sex =
                // User.SEX_MEN, takes the update path instead.
                if (!StringUtils.isNotBlank(avatarUrl) && sex == 0 && !StringUtils.isNotBlank(etNickname.getText().toString())) {
                    // 直接进入下一页
                    goToHome();
                    return;
                }
                // On success, a new User gets the avatar URL (possibly null), plus the nickname
                // and sex only when filled in. It is handed to UserSession.updateUser, then
                // HomeActivity opens. A failed response leaves the user here.
                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            modified = false;
                            Logger.debug(TAG, "修改头像成功");
                            User user = new User();
                            user.setAvatar(avatarUrl);
                            if (StringUtils.isNotBlank(etNickname.getText().toString())) {
                                user.setNickname(etNickname.getText().toString());
                            }
                            if (sex != 0) {
                                user.setSex(sex);
                            }
                            UserSession.updateUser(user);
                            // 直接进入下一页
                            goToHome();
                        }
                    }
                });
                // The sign comes from the current session user, since this screen has no input for
                // it; the nickname text and sex are sent as they stand.
                PunchApiClient.getInstance().updateUserProfile(subscriber,
                        UserSession.getToken(), etNickname.getText().toString(), avatarUrl, UserSession.getUser().getSign(), sex);
                subscriptions.add(subscriber);
                break;
            case R.id.rl_head:
                // 新头像
                intent = new Intent();
                intent.setClass(this, SelectPhotoActivity.class);
                startActivityForResult(intent, PHOTO_REQUEST_CODE);

                break;
            case R.id.iv_men:
                sex = User.SEX_MEN;
                updateSexViews();
                break;
            case R.id.iv_women:
                sex = User.SEX_WOMEN;
                updateSexViews();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also forwarded to the UMeng share SDK before
        // the photo result is handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                File outputFile = (File) data.getSerializableExtra("outputFile");
                Uri outputUri = (Uri) data.getParcelableExtra("outputUri");
                avatarFile = outputFile;
                Logger.debug(TAG, "选择图片回调,outputFile:" + outputFile + ",outputUri:" + outputUri);
                if (avatarFile != null) {
                    // Without read access the upload is deferred: the permission is requested with
                    // code 102, and onStoragePermissionGranted resumes it. Otherwise the upload
                    // starts at once.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionRequest.with(this)
                                .addRequestCode(storagePermissionRequestCode)
                                .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request();
                    } else {
                        uploadAvatar();
                    }

                }

            }
        }

    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.login_bg);
        StatusBarUtils.setStatusBarTranslucent(this);
        setContentView(R.layout.activity_login_perfect_data);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionRequest so that a grant for code 102 can reach
        // onStoragePermissionGranted.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
