/*
 * Offers taking a photo, picking an existing one, or cancelling. The chosen photo's File and Uri
 * go back to the caller with RESULT_OK through PhotoPicker's callback. The should_crop extra is
 * read once and handed to PhotoPicker. Taking a photo first checks the CAMERA permission; if it is
 * missing, the permission is requested and the answer comes back through
 * onRequestPermissionsResult to the method annotated with the same request code. Activity results
 * are passed on both to the share SDK and to PhotoPicker.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.PhotoPicker;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import logging.Logger;

import permission.PermissionRequest;
import permission.PermissionGranted;

/**
 * 选择照片页
 */

public class SelectPhotoActivity extends BaseActivity {
    /**
     * The request code that ties the camera permission request to onCameraPermissionGranted; the
     * annotation and the request must use the same value.
     */
    private final int cameraRequestCode = 101;
    private final int pickRequestCode = 102;

    public static final String EXTRA_SHOULD_CROP = "should_crop";
    boolean shouldCrop;
    public static final int REQUEST_CODE_PICK = 100;

    PhotoPicker photoPicker;
    private File outputFile;

    @Override
    protected void loadData() {

    }
    @Override
    protected void initViews() {
        // Read before PhotoPicker is built, because it goes into the PhotoPicker constructor.
        shouldCrop = getIntent().getBooleanExtra(EXTRA_SHOULD_CROP, false);
        ButterKnife.bind(this);
        photoPicker = new PhotoPicker(this, new PhotoPicker.PhotoPickerCallback() {

            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                Logger.log("debug", "onFinish outputFile:" + outputFile + ",outputUri:" + outputUri);
                SelectPhotoActivity.this.outputFile = outputFile;
                Intent data = new Intent();
                // The caller gets the file under "outputFile" and the Uri under "outputUri".
                data.putExtra("outputFile", outputFile);
                data.putExtra("outputUri", outputUri);
                setResult(RESULT_OK, data);
                finish();
            }
        },shouldCrop);
    }

    /**拍照权限回调
     */
    @PermissionGranted(requestCode = cameraRequestCode)
    public void onCameraPermissionGranted() {
        // Reached only when the permission request started in onBtnTakeClick is granted.
        photoPicker.takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Each activity result is sent to both the share SDK and PhotoPicker.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick() {
        finish();
    }

    @OnClick(R.id.btn_take)
    void onBtnTakeClick() {
        //调用照相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, the handler asks for it and returns; the photo is taken
            // later, in onCameraPermissionGranted, if it is granted.
            PermissionRequest.with(this)
                    .addRequestCode(cameraRequestCode)
                    .permissions(Manifest.permission.CAMERA)
                    .request();
            return;
        }
        photoPicker.takePhoto();
    }

    @OnClick(R.id.btn_photo_select)
    void onBtnPhotoSelectClick() {
        photoPicker.selectPhoto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        // initViews binds the views and creates photoPicker, so it must run before any click can
        // reach the handlers.
        initViews();
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to PermissionRequest, which calls the @PermissionGranted method whose
        // request code matches.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick(R.id.rl)
    void onRlClick() {
        // Like cancel, this finishes without setting a result.
        finish();
    }
}
