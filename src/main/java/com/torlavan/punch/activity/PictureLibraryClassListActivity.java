/*
 * Shows the picture library's classes for one library type and returns a single chosen picture to
 * whoever started the screen. A picture can come from two paths. Tapping a class opens
 * PictureLibraryPicListActivity for a result; the photo button opens SelectPhotoActivity, and the
 * file it returns is uploaded through QiniuUploader once storage read permission is held. Either
 * path ends in returnPicture, which sets RESULT_OK with the picture and finishes. photoFile
 * carries the selected file from onActivityResult across the permission request to uploadPhoto.
 */
package com.torlavan.punch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.adapter.PictureLibraryClassAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.PictureLibraryClass;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.utils.QiniuUploader;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.List;

import rx.Subscription;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

public class PictureLibraryClassListActivity extends BaseActivity {

    /**
     * Library type values. TYPE_DEFAULT is used when the launching intent gives no type.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_CUSTOM = 1;

    /**
     * Extra keys shared with PictureLibraryPicListActivity, which reads the type, class id and
     * class name back out of its intent.
     */
    public static final String EXTRA_PICTURE_LIBRARY_TYPE = "picturelibrary_type";

    public static final String EXTRA_CLASS_ID = "class_id";

    public static final String EXTRA_CLASS_NAME = "class_name";

    /**
     * Request codes that onActivityResult uses to tell a picture chosen from a class apart from a
     * photo picked locally.
     */
    final int requestCodePicture = 100;

    final int requestCodePhoto = 103;

    /**
     * Has a constant value, so it can be used in the PermissionGranted annotation below.
     */
    private final int requestCodeStorage = 102;

    @BindView(R.id.iv_back) ImageView ivBack;

    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.iv_right) ImageView ivRight;

    @BindView(R.id.tv_right) TextView tvRight;

    @BindView(R.id.tv_dividing) TextView tvDividing;

    @BindView(R.id.rv) RecyclerView rv;

    PictureLibraryClassAdapter adapter;

    private int pictureType;

    /**
     * Set only from a SelectPhotoActivity result and read by uploadPhoto, possibly after a
     * permission round trip.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_library_class_list);
        ButterKnife.bind(this);

        // initViews must run first: it reads pictureType and creates the adapter that loadClasses
        // fills.
        initViews();
        loadData();
    }

    private void loadClasses() {

        ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse<List<PictureLibraryClass>>>(new ResultCallback<BaseResponse<List<PictureLibraryClass>>>() {
            @Override
            public void onNext(BaseResponse<List<PictureLibraryClass>> response) {
                // An empty or missing list leaves the adapter untouched, so the screen just shows
                // no classes.
                if(response.getData() != null && response.getData().size() > 0){
                    adapter.addClasses(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // pictureType from the intent selects which library's classes the server returns.
        PunchApiClient.getInstance().getPictureClasses(subscriber , pictureType);
        subscriptions.add(subscriber);
    }

    @Override
    protected void loadData() {
        loadClasses();
    }

    @Override
    protected void initViews() {
        pictureType = getIntent().getIntExtra(EXTRA_PICTURE_LIBRARY_TYPE , TYPE_DEFAULT);
        tvTitle.setText(R.string.tupianzhongxin);
        tvDividing.setVisibility(View.GONE);

        adapter = new PictureLibraryClassAdapter(this);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this , RecyclerView.VERTICAL , false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new PictureLibraryClassAdapter.OnPictureLibraryClassClickListener() {
            @Override
            public void onItemClick(View view, PictureLibraryClass plc) {
                Intent intent = new Intent();
                // The type is forwarded so that the picture list queries the same library.
                // requestCodePicture routes its result back to onActivityResult.
                intent.putExtra(EXTRA_PICTURE_LIBRARY_TYPE , pictureType);
                intent.putExtra(EXTRA_CLASS_ID , plc.getClass_id());
                intent.putExtra(EXTRA_CLASS_NAME , plc.getName());
                intent.setClass(PictureLibraryClassListActivity.this , PictureLibraryPicListActivity.class);
                startActivityForResult(intent , requestCodePicture);
            }

            @Override
            public void onItemTap(View view) {

            }
        });
    }

    /**
     * Reached through PermissionRequest once the user grants the storage request made in
     * onActivityResult. It resumes the upload that was waiting for that permission.
     */
    @PermissionGranted(requestCode = requestCodeStorage)
    public void onStoragePermissionGranted(){
        uploadPhoto();
    }

    /**
     * Passes the picture to the caller unchanged, under the picture list's extra key, so callers
     * read one key whichever path produced the picture.
     */
    void returnPicture(PictureLibraryPic pictureLibraryPic){
        Intent intent = new Intent();
        intent.putExtra(PictureLibraryPicListActivity.EXTRA_PICTURE_LIBRARY_PIC , pictureLibraryPic);
        setResult(RESULT_OK , intent);
        finish();
    }

    void uploadPhoto(){

        // On success the uploaded URL becomes a PictureLibraryPic with only its url set, and the
        // screen closes with it.
        Subscription s = QiniuUploader.uploadImage(photoFile, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String pic_url, int pic_width, int pic_height) {
                Logger.log("debug" , "选择的场景图上传后 pic_url:" + pic_url);
                PictureLibraryPic pictureLibraryPic = new PictureLibraryPic();
                pictureLibraryPic.setUrl(pic_url);
                returnPicture(pictureLibraryPic);
            }
        });
        // Kept with the activity's other subscriptions, like the API subscriber in loadClasses.
        subscriptions.add(s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == requestCodePicture && resultCode == RESULT_OK){
            PictureLibraryPic pictureLibraryPic = (PictureLibraryPic) data.getSerializableExtra(PictureLibraryPicListActivity.EXTRA_PICTURE_LIBRARY_PIC);
            // A picture with a blank URL is ignored, leaving this screen open for another choice.
            if(pictureLibraryPic != null && StringUtils.isNotBlank(pictureLibraryPic.getUrl())){
                returnPicture(pictureLibraryPic);
            }
        }else if(requestCode == requestCodePhoto && resultCode == RESULT_OK){

            // SelectPhotoActivity returns the picked image as a File under outputFile. The Uri is
            // only logged.
            File outputFile = (File) data.getSerializableExtra("outputFile");
            Uri output = data.getParcelableExtra("outputUri");
            photoFile = outputFile;

            Logger.log("debug" , "选择图片回调,outputFile:" + outputFile + ",outputUri:" + output);

            if (photoFile != null) {
                // Without READ_EXTERNAL_STORAGE the upload waits. The request uses
                // requestCodeStorage, and the grant reaches onStoragePermissionGranted, which
                // calls uploadPhoto.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequest.with(this).addRequestCode(requestCodeStorage).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request();
                } else {
                    uploadPhoto();
                }

            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_photo_select)
    public void onBtnPhotoSelectViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, SelectPhotoActivity.class);
        startActivityForResult(intent, requestCodePhoto);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionRequest, which is what lets the annotated
        // onStoragePermissionGranted run.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
