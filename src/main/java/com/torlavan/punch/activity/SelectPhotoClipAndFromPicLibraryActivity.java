/*
 * Lets the user take a photo, pick one from the gallery, or choose one from the picture library.
 * Photos are cropped with uCrop to a fixed 3:4 ratio before being returned. The PhotoPicker
 * callback sends each non-null file into uCrop, which writes to a temp file in the app's DCIM
 * directory. onActivityResult returns that crop as "outputFile" with RESULT_OK. A library choice
 * returns its URL under KEY_PIC_URL with RESULT_CODE_PIC_SELECTED. onCreate sets the layout before
 * initData, so binding and the picker are ready before any click.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.utils.PhotoPicker;
import com.umeng.socialize.UMShareAPI;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

public class SelectPhotoClipAndFromPicLibraryActivity extends BaseHasTitleActivity {


    private String TAG = "SelectPhotoClipAndFromPicLibraryActivity";

    public final static int REQUEST_CODE_PICK = 100;

    /**
     * Request code for the library category screen; its result carries the chosen
     * PictureLibraryPic.
     */
    public final static int REQUEST_CODE_PIC_CENTER = 102;

    /**
     * Sent instead of RESULT_OK, so the caller knows the extra is a URL, not a file.
     */
    public final static int RESULT_CODE_PIC_SELECTED = 103;
    public final static String KEY_PIC_URL = "pic_url";

    /**
     * 图像裁剪临时文件名
     **/
    public final static String CLIP_TEMP_FILE_NAME = "clip_temp" + new Date().getTime() + ".jpg";

    private File outputFile;

    /**
     * 相册分类类型
     */
    private int pictureLibraryType;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        //相册分类类型
        pictureLibraryType = SelectPhotoClipAndFromPicLibraryActivity.this.getIntent().getIntExtra("picturelibrary_type", 0);

        photoHelper = new PhotoPicker(SelectPhotoClipAndFromPicLibraryActivity.this, new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // A null file starts no crop and sets no result.
                if (outputFile != null) {
                    Logger.log(TAG, "图片地址:" + outputFile.getAbsolutePath());
                    Logger.log(TAG, "onFinish outputFile:" + outputFile + ",outputUri:" + outputUri);
                    SelectPhotoClipAndFromPicLibraryActivity.this.outputFile = outputFile;
                    Uri sourceUri = Uri.fromFile(outputFile);
                    // 获取保存裁剪后图片文件的Uri，File.separator等于“/”
                    File cropPictureeFile = new File(
                            getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + CLIP_TEMP_FILE_NAME);
                    Uri destinationUri = Uri.fromFile(cropPictureeFile);
                    //获取屏幕宽度
                    WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    // Pixel width of the default display.
                    int maxWidth = mWindowManager.getDefaultDisplay().getWidth();
                    // Dividing by 1.0 keeps the value unchanged, so the height equals the width;
                    // 1080 gives 1080.
                    int maxHeight = new Float(maxWidth / 1.0f).intValue();
                    Logger.log(TAG, "去截图，maxWidth:" + maxWidth + ",maxHeight:" + maxHeight + ",sourceUri:" + sourceUri + ",destinationUri:" + destinationUri);
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.black));
                    // The 3:4 ratio set below controls the crop window.
                    options.setAspectRatioOptions(0);
                    // 配置剪裁
                    //裁剪控制比例，非全屏宽度
                    UCrop.of(sourceUri, destinationUri).withOptions(options).withAspectRatio(3, 4).start(SelectPhotoClipAndFromPicLibraryActivity.this);
                }
            }
        }, false);
    }


    /**
     * Run by the permission library once the camera permission asked for with code 101 is granted.
     */
    @PermissionGranted(requestCode = cameraRequestCode)
    public void openCamera() {
        photoHelper.takePhoto();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(SelectPhotoClipAndFromPicLibraryActivity.this).onActivityResult(requestCode, resultCode, data);
        // Forwarding to the picker first lets gallery and camera results reach onFinish and the
        // crop.
        photoHelper.onActivityResult(requestCode, resultCode, data);

        // A finished crop is returned as a File in "outputFile", the same key the other photo
        // screens use.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Logger.log(TAG, "裁剪图片成功 resultUri：" + resultUri);
            Intent result = new Intent();
            result.putExtra("outputFile", new File(resultUri.getPath()));
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // A failed crop is only logged; the user stays on this screen.
            final Throwable cropError = UCrop.getError(data);
            Logger.log(TAG, "裁剪图片失败：" + cropError);
        } else if (requestCode == REQUEST_CODE_PIC_CENTER && resultCode == Activity.RESULT_OK) {
            // The library screen returns a serialized PictureLibraryPic, and only its URL is
            // passed on.
            PictureLibraryPic pictureLibraryPic = (PictureLibraryPic) data.getSerializableExtra("pictureLibraryPic");
            Intent result = new Intent();
            //获取到点击图片返回结果
            result.putExtra(KEY_PIC_URL, pictureLibraryPic.getUrl());
            setResult(RESULT_CODE_PIC_SELECTED, result);
            finish();
        }
    }


    private final int cameraRequestCode = 101;
    PhotoPicker photoHelper;

    /**
     * Layout first, then initData for binding and the picker, then the empty initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo_and_from_pic_lirbrary);
        initData();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.rl})
    void onRlClick() {
        // Closing without a result gives the caller RESULT_CANCELED.
        finish();
    }

    @OnClick({R.id.btn_cancel})
    void onBtnCancelClick() {
        finish();
    }

    /**
     * 相册分类中心
     */
    @OnClick({R.id.btn_pic_center})
    void onBtnPicCenterClick() {
        // Passes along the library category type this screen received, which defaults to 0.
        Intent i = new Intent();
        //相册分类类型
        i.putExtra("picturelibrary_type", pictureLibraryType);
        i.setClass(SelectPhotoClipAndFromPicLibraryActivity.this, PictureLibraryClassListActivity.class);
        SelectPhotoClipAndFromPicLibraryActivity.this.startActivityForResult(i, REQUEST_CODE_PIC_CENTER);
    }

    @OnClick({R.id.btn_take})
    void onBtnTakeClick() {
        //权限检查
        int cameraPermission = ContextCompat.checkSelfPermission(SelectPhotoClipAndFromPicLibraryActivity.this, Manifest.permission.CAMERA);
        // Asks for the camera permission if it is missing; openCamera then takes the photo.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(SelectPhotoClipAndFromPicLibraryActivity.this).addRequestCode(cameraRequestCode).permissions(Manifest.permission.CAMERA).request();
        } else {
            photoHelper.takePhoto();
        }
    }

    @OnClick({R.id.btn_photo_select})
    void onBtnPhotoSelectClick() {
        // A gallery pick also ends in onFinish and the 3:4 crop.
        photoHelper.selectPhoto();
    }

}
