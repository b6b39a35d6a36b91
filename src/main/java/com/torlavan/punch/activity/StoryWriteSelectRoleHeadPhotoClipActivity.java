/*
 * Picks an avatar image and returns it to the caller as an "outputFile" extra with RESULT_OK. The
 * photo comes from the gallery or, once camera permission is granted, from the camera. PhotoPicker
 * hands each chosen file to the onFinish callback. GIF paths are returned at once without
 * cropping; any other image is sent to UCrop, which writes a 1:1 crop of at most 100x100 pixels to
 * a temp file. The crop result then arrives in onActivityResult. The background and cancel button
 * close the screen without setting a result.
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
import com.torlavan.punch.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;

import logging.Logger;

import permission.PermissionRequest;
import permission.PermissionGranted;

public class StoryWriteSelectRoleHeadPhotoClipActivity extends BaseActivity {
    /**
     * The millisecond timestamp is taken once, when the class is initialised, so every crop in the
     * same process writes to the same temp file name.
     */
    public static final String CLIP_TEMP_FILE_NAME = "clip_temp" + new Date().getTime() + ".jpg";
    public static final String CLIP_WINDOW_WIDTH_KEY = "clip_window_width";
    public static final String CLIP_WINDOW_HEIGHT_KEY = "clip_window_height";
    /**
     * The role-modify activity starts this screen with this code and matches its result against
     * it.
     */
    public static final int REQUEST_PICK_PHOTO = 100;
    public static final int RESULT_CODE_DELETE = 103;
    private final int cameraRequestCode = 101;
    private final int storageRequestCode = 102;
    private String logTag = "SelectPhotoClipActivity";
    private File outputFile;
    PhotoPicker photoPicker;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        photoPicker = new PhotoPicker(this, new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                Logger.debug("debug", "onFinish outputFile:" + outputFile + ",outputUri:" + outputUri);
                StoryWriteSelectRoleHeadPhotoClipActivity.this.outputFile = outputFile;
                // The ".gif" test is a case-sensitive substring match on the full path, e.g.
                // "/pics/a.gif" is returned uncropped while "/pics/a.GIF" goes to the cropper.
                if (outputFile != null && StringUtils.isNotBlank(outputFile.getAbsolutePath()) && outputFile.getAbsolutePath().contains(".gif")) {
                    Intent intent = new Intent();
                    intent.putExtra("outputFile", outputFile);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Uri sourceUri = Uri.fromFile(outputFile);
                    // The crop is written to the DCIM folder of the app's external files
                    // directory.
                    String tempFilePath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + CLIP_TEMP_FILE_NAME;
                    Uri destationUri = Uri.fromFile(new File(tempFilePath));
                    UCrop.Options options = new UCrop.Options();
                    int toolbarColor = getResources().getColor(R.color.black);
                    options.setToolbarColor(toolbarColor);

                    // A 1:1 ratio with a 100x100 cap yields a square no larger than 100 pixels.
                    // The crop screen reports back through onActivityResult with
                    // UCrop.REQUEST_CROP.
                    UCrop
                            .of(sourceUri, destationUri)
                            .withOptions(options)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(100, 100)
                            .start(StoryWriteSelectRoleHeadPhotoClipActivity.this);
                }
            }
        }, false);
    }

    @Override
    protected void loadData() {

    }

    /**
     * The permission library calls this after the camera request made in onBtnTakeClick is
     * granted.
     */
    @PermissionGranted(requestCode = cameraRequestCode)
    public void onCameraPermissionGranted() {
        photoPicker.takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to the share SDK and to PhotoPicker; PhotoPicker's own requests
        // end in the onFinish callback set up in initViews.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        photoPicker.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Logger.debug(logTag, "裁剪图片成功 resultUri：" + resultUri);
            Intent intent = new Intent();
            // The cropped file is rebuilt from the result URI's path and returned under the same
            // "outputFile" key as the GIF shortcut.
            intent.putExtra("outputFile", new File(resultUri.getPath()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Logger.debug(logTag, "裁剪图片失败：" + cropError);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick() {
        finish();
    }

    @OnClick(R.id.btn_photo_select)
    void onBtnPhotoSelectClick() {
        photoPicker.selectPhoto();
    }

    @OnClick(R.id.btn_take)
    void onBtnTakeClick() {
        // With camera access already granted the photo is taken at once; otherwise the permission
        // is requested and the capture continues in onCameraPermissionGranted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).
                    addRequestCode(cameraRequestCode).
                    permissions(Manifest.permission.CAMERA).
                    request();
        } else {
            photoPicker.takePhoto();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        // initViews binds the views and creates the picker; loadData has nothing to load.
        initViews();
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // delegate the permission handling to the permission helper
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick(R.id.rl)
    void onRlClick() {
        finish();
    }
}
