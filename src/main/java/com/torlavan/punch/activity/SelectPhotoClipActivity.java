/*
 * Lets the user take or pick a photo, crops it to a square with uCrop, and returns the cropped
 * file. initViews reads the maximum output size from the intent and builds a PhotoPicker whose
 * callback starts uCrop. onActivityResult forwards each result to the share SDK and the picker,
 * then returns the crop as "outputFile" with RESULT_OK. onCreate sets the layout before initViews,
 * because binding needs the inflated views.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.PhotoPicker;
import com.umeng.socialize.UMShareAPI;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

public class SelectPhotoClipActivity extends BaseActivity {

    private String TAG = "SelectPhotoClipActivity";

    /**
     * Marked as the crop request code, but uCrop results arrive under UCrop.REQUEST_CROP.
     */
    public final static int REQUEST_CODE_CROP = 100;//裁剪参数常量
    public final static int RESULT_CODE_CROPPED = 103;//裁剪后结果值
    private File outputFile;

    /**
     * 裁剪框宽度key
     **/
    public final static String KEY_CLIP_WINDOW_WIDTH = "clip_window_width";

    /**
     * 裁剪框高度key
     **/
    public final static String KEY_CLIP_WINDOW_HEIGHT = "clip_window_height";

    /**
     * 输出图片最大宽度
     **/
    public final static String KEY_MAX_WIDTH = "max_width";
    /**
     * 输出图片最大高度
     **/
    public final static String KEY_MAX_HEIGHT = "max_height";
    /**
     * 图像裁剪临时文件名
     **/
    public final static String CLIP_TEMP_FILE_NAME = "clip_temp" + new Date().getTime() + ".jpg";
    int maxWidth;

    int maxHeight;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Both limits default to 0 when the caller sends no extra; they go straight to
        // withMaxResultSize.
        maxHeight = SelectPhotoClipActivity.this.getIntent().getIntExtra(KEY_MAX_HEIGHT, 0);
        maxWidth = SelectPhotoClipActivity.this.getIntent().getIntExtra(KEY_MAX_WIDTH, 0);
        // Every image from the camera or the gallery goes through uCrop; nothing is returned
        // without the crop step.
        photoHelper = new PhotoPicker(SelectPhotoClipActivity.this, new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                Logger.log("debug", "onFinish outputFile:" + outputFile + ",outputUri:" + outputUri);
                // Records the picker's file; the result sent back is uCrop's output file instead.
                SelectPhotoClipActivity.this.outputFile = outputFile;
                Uri sourceUri = Uri.fromFile(outputFile);
                // 获取保存裁剪后图片文件的Uri，File.separator等于“/”
                File cropPictureeFile = new File(
                        getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + CLIP_TEMP_FILE_NAME);
                Uri destinationUri = Uri.fromFile(cropPictureeFile);
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(getResources().getColor(R.color.black));
                // 配置剪裁
                UCrop.of(sourceUri, destinationUri).withOptions(options).withAspectRatio(1, 1)
                        .withMaxResultSize(maxWidth, maxHeight).start(SelectPhotoClipActivity.this);
            }
        }, false);
    }


    /**
     * Called by the permission library after the camera permission asked for with code 101 is
     * granted.
     */
    @PermissionGranted(requestCode = cameraRequestCode)
    public void openCamera() {
        photoHelper.takePhoto();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(SelectPhotoClipActivity.this).onActivityResult(requestCode, resultCode, data);
        // The picker gets the result first, so its own requests can reach onFinish and start the
        // crop.
        photoHelper.onActivityResult(requestCode, resultCode, data);

        // Returns the cropped file in the "outputFile" extra and closes the screen.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Logger.log(TAG, "裁剪图片成功 resultUri：" + resultUri);
            Intent result = new Intent();
            result.putExtra("outputFile", new File(resultUri.getPath()));
            setResult(RESULT_OK, result);
            finish();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Logger.log(TAG, "裁剪图片失败：" + cropError);
        }
    }

    @Override
    protected void loadData() {
    }


    private final int cameraRequestCode = 101;
    private final int cropRequestCode = 102;
    PhotoPicker photoHelper;

    /**
     * initViews binds views and builds the picker, so it must follow setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        initViews();
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lets the permission library route a grant to openCamera.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.rl})
    void onRlClick() {
        // Closing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    @OnClick({R.id.btn_cancel})
    void onBtnCancelClick() {
        finish();
    }

    @OnClick({R.id.btn_take})
    void onBtnTakeClick() {
        // 需要动态申请危险权限
        // 权限检查
        int cameraPermission = ContextCompat.checkSelfPermission(SelectPhotoClipActivity.this,
                Manifest.permission.CAMERA);
        // Requests the camera permission when it is missing; the photo is taken later in
        // openCamera.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(SelectPhotoClipActivity.this).addRequestCode(cameraRequestCode).permissions(Manifest.permission.CAMERA)
                    .request();
        } else {
            photoHelper.takePhoto();
        }
    }

    @OnClick({R.id.btn_photo_select})
    void onBtnPhotoSelectClick() {
        // The gallery path also finishes through onFinish and the square crop.
        photoHelper.selectPhoto();
    }

}
