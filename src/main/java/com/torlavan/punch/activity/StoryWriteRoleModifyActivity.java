/*
 * Lets the user edit one story role's name and avatar, then hands the result back to the caller.
 * The caller supplies "role_name", "avatar", "position" and "is_need_del_oper" extras. onCreate
 * reads them in initData and shows them in initView. Tapping the avatar opens
 * StoryWriteSelectRoleHeadPhotoClipActivity. Its returned file passes a READ_EXTERNAL_STORAGE
 * check, then uploadAvatar fetches an upload token and uploadFile sends the file to Qiniu and
 * rewrites avatarUrl. Commit returns RESULT_OK and delete returns RESULT_CODE_DELETE, both
 * carrying the name, avatar and position.
 */
package com.torlavan.punch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.torlavan.punch.api.response.QiNiuTokenResponse;
import com.torlavan.punch.utils.QiniuConfig;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import permission.PermissionRequest;
import permission.PermissionGranted;

public class StoryWriteRoleModifyActivity extends BaseHasTitleActivity {
    /**
     * Result code for the delete button, separate from RESULT_OK (-1), so the caller can tell a
     * deletion from a save.
     */
    public static final int RESULT_CODE_DELETE = 103;
    private final int permissionRequestCode = 102;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_role_head)
    ImageView ivRoleHead;
    @BindView(R.id.et_role_name)
    EditText etRoleName;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rl_progress_bar;
    @BindView(R.id.progress_bar)
    RingProgressBar progress_bar;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_button_line)
    TextView tv_button_line;
    /**
     * Starts as the "role_name" extra and is overwritten from the EditText only when commit is
     * tapped.
     */
    private String roleName;
    /**
     * Starts as the "avatar" extra and is replaced by the uploaded file's URL once an upload
     * succeeds; commit refuses to finish while it is blank.
     */
    private String avatarUrl;
    /**
     * Read from the intent and returned unchanged in every result, so the caller knows which role
     * slot was edited.
     */
    private int position;
    /**
     * Set from the photo picker's result and read later by the token callback in uploadAvatar.
     */
    private File photoFile;
    //是否需要删除功能
    boolean needDelOper;
    //是否在上传
    boolean uploading;
    //是否上传完成
    boolean isUploadComplete;

    /**
     * Runs after initData, so the extras are already in the fields. A non-blank avatar URL
     * replaces the add-icon that initData set; a blank one leaves that icon in place.
     */
    @Override
    protected void initView() {
        //初始化头像
        if (StringUtils.isNotBlank(avatarUrl)) {
            Glide.with(this).
                    load(avatarUrl).
                    apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).
                    into(ivRoleHead);
        }
        //初始化角色名字
        if (StringUtils.isNotBlank(roleName)) {
            etRoleName.setText(roleName);
            // Puts the cursor after the existing name so typing appends to it.
            etRoleName.setSelection(roleName.length());
        }
    }

    /**
     * Touches views, so it must run after ButterKnife.bind.
     */
    @Override
    protected void initData() {
        roleName = getIntent().getStringExtra("role_name");
        avatarUrl = getIntent().getStringExtra("avatar");
        // When the extra is missing, the default is the field's current value, 0.
        position = getIntent().getIntExtra("position", position);
        needDelOper = getIntent().getBooleanExtra("is_need_del_oper", false);
        // Position 0 gets the writting_role_second_add image and any other position gets
        // writting_role_prime_add.
        if (position == 0) {
            ivRoleHead.setImageResource(R.mipmap.writting_role_second_add);
        } else {
            ivRoleHead.setImageResource(R.mipmap.writting_role_prime_add);
        }

        // With deletion enabled, the delete button and its divider line are shown and commit is
        // labelled baocunjuese. Otherwise both are removed from the layout and commit reads
        // wancheng.
        if (needDelOper) {
            tv_button_line.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.VISIBLE);
            btnCommit.setText(R.string.baocunjuese);
        } else {
            btnCommit.setText(R.string.wancheng);
            tv_button_line.setVisibility(View.GONE);
            btnDel.setVisibility(View.GONE);
        }
    }

    /**
     * The permission library calls this once the request made with code 102 is granted, continuing
     * the upload that onActivityResult had to put off.
     */
    @PermissionGranted(requestCode = permissionRequestCode)
    public void onStoragePermissionGranted() {
        // 获取到存储读取的权限，上传头像
        uploadAvatar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant result to the permission library, which calls the method annotated with
        // the matching request code.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //上传头像
    void uploadAvatar() {
        this.uploading = true;
        // Starts the upload only when the token response carries a non-blank token. A blank token
        // ends the flow with no upload and no message.
        ResponseSubscriber<QiNiuTokenResponse> responseSubscriber = new ResponseSubscriber<>(new ResultCallback<QiNiuTokenResponse>() {
            @Override
            public void onNext(QiNiuTokenResponse qiNiuTokenResponse) {
                if (StringUtils.isNotBlank(qiNiuTokenResponse.getToken())) {
                    long time = new Date().getTime();
                    // The key is the current time in whole seconds followed by a random UUID,
                    // e.g. 1700000000123 ms gives "1700000000_<uuid>", so each upload gets its own key.
                    String filename = String.valueOf(time / 1000) + "_" + UUID.randomUUID().toString();
                    Logger.debug("debug", "上传图片到七牛，filename:" + filename + ",file:" + photoFile);
                    uploadFile(qiNiuTokenResponse.getToken(), photoFile, filename);
                }
            }
        });
        PunchApiClient.getInstance().getQiniuToken(responseSubscriber);
        // Kept with the activity's other request subscribers in subscriptions.
        subscriptions.add(responseSubscriber);
    }

    /**
     * Uploads file under fileName with the given token. Progress is drawn on the ring bar, and on
     * success avatarUrl is rebuilt from the stored key and the avatar view is refreshed.
     */
    void uploadFile(String token, File file, String fileName) {
        //设置上传进度显示
        UploadManager uploadManager = new UploadManager(QiniuConfig.createConfiguration());
        // Only the progress handler is supplied here; the other option slots are left null or
        // false.
        UploadOptions uploadOptions = new UploadOptions(
                null,
                null,
                false,
                new UpProgressHandler() {
                    //上传文件进度更更新此接口
                    @Override
                    public void progress(String key, double percent) {
                        Logger.debug(TAG, "key:" + key + ",percent:" + percent);
                        // Shown on every progress tick and hidden again when the upload completes,
                        // whether it succeeded or failed.
                        rl_progress_bar.setVisibility(View.VISIBLE);
                        // The SDK reports a fraction from 0 to 1, so 0.425 becomes 42.5 and is
                        // truncated to 42 for the ring.
                        progress_bar.setProgress(Double.valueOf(percent * 100).intValue());
                    }
                },
                null
        );
        //开始上传
        uploadManager.put(file, fileName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        rl_progress_bar.setVisibility(View.GONE);
                        // On failure avatarUrl keeps its previous value, so commit still sends the
                        // old avatar or is refused if there was none.
                        if (info.isOK()) {
                            Logger.debug("debug", "Upload Success");
                            avatarUrl = "http://cdn.example/" + key;
                            try {
                                // The response's "w" and "h" fields are appended as
                                // "#width|height", e.g. a 100x100 image gives
                                // "<prefix><key>#100|100". If either field is missing, the
                                // JSONException is caught and the URL keeps no size suffix.
                                int width = response.getInt("w");
                                int height = response.getInt("h");
                                avatarUrl += ("#" + width + "|" + height);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.debug("debug", "修改头像 avatar:" + avatarUrl);
                            // Loaded with the application context, because this callback may run
                            // after the activity has closed.
                            Glide.with(getApplicationContext()).
                                    load(avatarUrl).
                                    apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).
                                    into(ivRoleHead);
                        } else {
                            Logger.debug("debug", "Upload Fail");
                        }
                        Logger.debug("debug", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }, uploadOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the photo/crop screen is handled; cancelled picks and
        // other request codes are ignored.
        if (requestCode == StoryWriteSelectRoleHeadPhotoClipActivity.REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {//选择图片返回
            File outputFile = (File) data.getSerializableExtra("outputFile");
            Uri outputUri = (Uri) data.getSerializableExtra("outputUri");
            photoFile = outputFile;
            Logger.debug("debug", "选择图片回调,outputFile:" + outputFile + ",outputUri:" + outputUri);
            // A null file skips the upload entirely.
            if (photoFile != null) {
                // Without read access the permission is requested first, and the upload then
                // continues in onStoragePermissionGranted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 未获得读取存储的授权，进行请求
                    PermissionRequest.with(this).
                            addRequestCode(permissionRequestCode).
                            permissions(Manifest.permission.READ_EXTERNAL_STORAGE).
                            request();
                } else {
                    // 获取到了存储读取的权限，上传头像
                    uploadAvatar();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent_background);
        setContentView(R.layout.activity_story_write_role_modify);
        // Binding must come before initData and initView, since both write to the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * A single handler for the five clickable views, told apart by id. Every branch starts from
     * the same empty Intent.
     */
    @OnClick({R.id.iv_close, R.id.iv_role_head, R.id.btn_commit, R.id.btn_del, R.id.rl})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_role_head:
                intent.setClass(this, StoryWriteSelectRoleHeadPhotoClipActivity.class);
                startActivityForResult(intent, StoryWriteSelectRoleHeadPhotoClipActivity.REQUEST_PICK_PHOTO);
                break;
            case R.id.btn_commit:
                // Commit re-reads the name from the EditText. The screen closes only when both the
                // name and avatarUrl are non-blank; an upload still in progress leaves avatarUrl
                // at its old value.
                roleName = etRoleName.getText().toString();
                if (StringUtils.isNotBlank(roleName) && StringUtils.isNotBlank(avatarUrl)) {
                    intent.putExtra("role_name", roleName);
                    intent.putExtra("avatar", avatarUrl);
                    intent.putExtra("position", position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShortResToast(R.string.juesemingchenghuotouxiangbunengweikong);
                }
                break;
            // Delete does not re-read the EditText, so it returns the name from the intent or from
            // the last commit attempt.
            case R.id.btn_del: {
                intent.putExtra("role_name", roleName);
                intent.putExtra("avatar", avatarUrl);
                intent.putExtra("position", position);
                setResult(StoryWriteRoleModifyActivity.RESULT_CODE_DELETE, intent);
                finish();
                break;
            }
            // Taps on the background container are handled here and do nothing.
            case R.id.rl:
                break;
        }
    }
}
