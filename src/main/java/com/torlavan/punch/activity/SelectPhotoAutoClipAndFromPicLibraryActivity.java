/*
 * Lets the user take a photo, pick one from the gallery, or choose one from the picture library,
 * and returns the choice to the caller. onCreate sets the layout and then calls initData, which
 * binds the click handlers and builds the PhotoPicker, so photoHelper exists before any click or
 * activity result arrives. When the picker finishes, the image is decoded and checked against its
 * height-to-width ratio. An image outside the 9:16 to 16:9 range (and not a .gif path) is cropped
 * and saved as a new JPEG. The file is then returned under "outputFile" with RESULT_OK. A
 * picture-library choice returns only its URL under KEY_PIC_URL with RESULT_CODE_PIC_SELECTED.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.utils.BitmapCropUtils;
import com.torlavan.punch.utils.BitmapFileUtils;
import com.torlavan.punch.utils.PhotoPicker;
import com.umeng.socialize.UMShareAPI;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

public class SelectPhotoAutoClipAndFromPicLibraryActivity extends BaseHasTitleActivity {


    /**
     * Log tag passed to every Logger call in this activity.
     */
    private String TAG = "SelectPhotoAutoClipAndFromPicLibraryActivity";

    public static final int REQUEST_CODE_PICK = 100;
    /**
     * Request code for PictureLibraryClassListActivity; onActivityResult matches it to read the
     * chosen picture.
     */
    public static final int REQUEST_CODE_PIC_CENTER = 102;
    /**
     * Result code sent back for a library pick, so the caller can tell a URL result from a file
     * result sent with RESULT_OK.
     */
    public static final int RESULT_CODE_PIC_SELECTED = 103;
    public static final String KEY_PIC_URL = "pic_url";


    /**
     * Set from the picker callback to the file the picker produced; a cropped copy goes into the
     * result, not into this field.
     */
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
        // Binding must follow setContentView, which onCreate calls first, or the required views
        // cannot be found.
        ButterKnife.bind(this);
        //相册分类类型
        pictureLibraryType = SelectPhotoAutoClipAndFromPicLibraryActivity.this.getIntent().getIntExtra("picturelibrary_type", 0);

        // Every camera and gallery path ends in onFinish; onActivityResult forwards results so the
        // picker can complete.
        photoHelper = new PhotoPicker(SelectPhotoAutoClipAndFromPicLibraryActivity.this, new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {

                // A null file ends the callback without a result, so the activity stays open.
                if (outputFile != null) {
                    Logger.log(TAG, "图片地址:" + outputFile.getAbsolutePath());
                    Logger.log(TAG, "onFinish outputFile:" + outputFile + ",outputUri:" + outputUri);
                    SelectPhotoAutoClipAndFromPicLibraryActivity.this.outputFile = outputFile;
                    // If the file cannot be decoded as a bitmap, no result is set and the activity
                    // stays open.
                    Bitmap resource = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                    if (resource != null) {
                        Logger.log(TAG, "bitmap:" + resource + ",图片宽度:" + resource.getWidth() + ",图片高度：" + resource.getHeight());
                        // Height divided by width; a 1080x1920 portrait gives 1.778.
                        float scale = Float.valueOf(resource.getHeight()) / Float.valueOf(resource.getWidth());//计算高宽比
                        // 1/0.5625 = 1.7778 (9:16 portrait) is the tallest ratio kept; 1/1.7777778
                        // = 0.5625 (16:9 landscape) is the widest.
                        float maxScale = 1 / 0.5625f;
                        float minScal = 1 / 1.7777778f;
                        Logger.log(TAG, "maxScale:" + maxScale + ",minScal:" + minScal + ",图片宽高比：" + scale);
                        //gif 不裁剪
                        if (!outputFile.getAbsolutePath().contains(".gif")) {
                            //宽高比超出 9:16 到 16:9 的范围时裁剪
                            if (scale > maxScale || scale < minScal) {
                                // Only reached when the ratio is outside the range, so a square
                                // (ratio 1) is never cropped.
                                float inputWidth = 0;
                                float outHeight = 0;
                                // A 4000x1000 image has ratio 0.25 and takes this branch: width
                                // 1000*1.7777778 = 1777.8, height 1000, giving a 16:9 crop.
                                if (Float.valueOf(resource.getWidth()) > Float.valueOf(resource.getHeight())) {
                                    Logger.log(TAG, "需要裁剪 宽大于高");
                                    //16:9
                                    inputWidth = resource.getHeight() * 1.7777778f;
                                    outHeight = resource.getHeight();
                                } else {
                                    Logger.log(TAG, "需要裁剪 高大于宽");
                                    //9:16
                                    inputWidth = resource.getWidth();
                                    outHeight = inputWidth / 0.5625f;
                                }

                                //图片剪裁
                                Bitmap cropPictureBitmap = BitmapCropUtils.cropBitmap(resource, (int) inputWidth, (int) outHeight, true);
                                Logger.log(TAG, "预计图片裁剪宽度" + inputWidth + ",图片裁剪高度" + outHeight);
                                Logger.log(TAG, "裁剪完成后宽度" + cropPictureBitmap.getWidth() + ",裁剪后高度" + cropPictureBitmap.getHeight());
                                //保存图片到指定地址
                                String cropPicturePath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + new Date().getTime() + ".jpg";
                                // This reassigns the callback parameter, not the field, so the
                                // result below carries the cropped file.
                                outputFile = BitmapFileUtils.saveBitmapAs(cropPictureBitmap, cropPicturePath);
                                Logger.log(TAG, "裁剪后图片地址：" + cropPicturePath + ",裁剪后的图片file:" + outputFile);
                            }

                        }
                        // Uncropped images, including .gif paths, reach here with the original
                        // file.
                        Intent i = new Intent();
                        i.putExtra("outputFile", outputFile);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
            }
        }, false);
    }

    /**
     * The permission library calls this once the camera permission asked for with code 101 is
     * granted. The constant is a compile-time value, which lets it appear in the annotation.
     */
    @PermissionGranted(requestCode = cameraRequestCode)
    public void openCamera() {
        photoHelper.takePhoto();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK and the picker see every result first; the picker may then call onFinish.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(SelectPhotoAutoClipAndFromPicLibraryActivity.this).onActivityResult(requestCode, resultCode, data);
        photoHelper.onActivityResult(requestCode, resultCode, data);

        // A successful uCrop result returns the cropped file in the same "outputFile" extra as the
        // picker path.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//裁剪图片执行的逻辑
            final Uri resultUri = UCrop.getOutput(data);
            Logger.log(TAG, "裁剪图片成功 resultUri：" + resultUri);
            Intent result = new Intent();
            result.putExtra("outputFile", new File(resultUri.getPath()));
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged, and the activity stays open.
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
     * Order matters: layout, then initData (binding and picker), then the empty initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo_and_from_pic_lirbrary);
        initData();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Lets the permission library dispatch a grant to the matching @PermissionGranted method.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.rl})
    void onRlClick() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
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
        // Forwards the library category type this activity received, which defaults to 0.
        Intent i = new Intent();
        //相册分类类型
        i.putExtra("picturelibrary_type", pictureLibraryType);
        i.setClass(SelectPhotoAutoClipAndFromPicLibraryActivity.this, PictureLibraryClassListActivity.class);
        SelectPhotoAutoClipAndFromPicLibraryActivity.this.startActivityForResult(i, REQUEST_CODE_PIC_CENTER);
    }

    @OnClick({R.id.btn_take})
    void onBtnTakeClick() {
        //权限检查
        int cameraPermission = ContextCompat.checkSelfPermission(SelectPhotoAutoClipAndFromPicLibraryActivity.this, Manifest.permission.CAMERA);
        // Without the camera permission it is requested first, and the capture happens in
        // openCamera after the grant.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(SelectPhotoAutoClipAndFromPicLibraryActivity.this).addRequestCode(cameraRequestCode).permissions(Manifest.permission.CAMERA).request();
        } else {
            photoHelper.takePhoto();
        }
    }

    @OnClick({R.id.btn_photo_select})
    void onBtnPhotoSelectClick() {
        // The gallery path also finishes through onFinish.
        photoHelper.selectPhoto();
    }

}
