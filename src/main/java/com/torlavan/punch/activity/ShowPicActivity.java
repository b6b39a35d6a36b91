/*
 * Shows one image full screen, loaded with Glide from the pic_url extra, and closes on a tap on
 * the image, the parent layout or the close icon. initViews reads the extras, installs a
 * long-press handler and, when need_auto_close is true, schedules finish after three seconds.
 * loadData then trims an "?imageView" suffix from the URL and loads it. A long press draws the
 * image view into a bitmap and saves it as a JPEG under the external DCIM directory on an I/O
 * thread, and SaveResultSubscriber reports the outcome with toasts on the main thread.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torlavan.punch.R;
import com.torlavan.punch.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import logging.Logger;

/**
 * 显示图片页
 */

public class ShowPicActivity extends BaseActivity {

    @BindView(R.id.pv)
    ImageView photoView;
    private ArrayList<CharSequence> textList = new ArrayList<>();

    /**
     * Intent extra key read by initViews; callers set it to true to make the page close itself.
     */
    public static String AUTO_CLOSE_KEY = "need_auto_close";
    boolean autoClose;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        ButterKnife.bind(this);
        // initViews must run before loadData, because loadData reads the picUrl that initViews
        // stores.
        initViews();
        loadData();
    }

    @Override
    protected void loadData() {
        if (StringUtils.isNotBlank(picUrl)) {
            // Strips everything from "?imageView" on. split takes a regex in which "/?" means an
            // optional slash, so "a.jpg?imageView2/1/w/100" splits into "a.jpg?" and "2/1/w/100",
            // and removing "?imageView2/1/w/100" leaves "a.jpg".
            if (picUrl.contains("?imageView")) {
                String[] split = picUrl.split("/?imageView");
                picUrl = picUrl.replace("?imageView" + split[1], "");
            }
            Glide.with(this).load(picUrl).into(photoView);
        }
    }

    @Override
    protected void initViews() {
        autoClose = getIntent().getBooleanExtra(AUTO_CLOSE_KEY, false);
        picUrl = getIntent().getStringExtra("pic_url");
        butterknife.ButterKnife.bind(this);

        // 长按截取图片并保存
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The saved picture is what the view currently draws, at its on-screen size, not
                // the file Glide downloaded.
                Bitmap bitmap = captureView(view);
                saveBitmap(bitmap);
                // Returning true consumes the long press, so no click follows on release and
                // onPvClick does not close the page.
                return true;
            }
        });

        if (autoClose) {
            // The Handler is created on the main thread, so finish and the zoom transition run
            // there after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                }
            }, 3000);
        }

    }

    /**
     * 对View内容进行截图
     */
    private Bitmap captureView(View v) {
        // A null result is turned into an onError by BitmapSaveOnSubscribe.
        if (v == null) {
            return null;
        }
        int w = v.getWidth();
        int h = v.getHeight();
        // ARGB_8888 takes four bytes per pixel; for example, a 1080×1920 view needs 1080 × 1920 ×
        // 4 = 8,294,400 bytes, about 8.3 MB.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        return bmp;
    }

    private void saveBitmap(Bitmap bm) {

        // Saving runs on the io scheduler, and results are delivered on the main thread, where
        // SaveResultSubscriber can show its toasts.
        Observable.create(new BitmapSaveOnSubscribe(bm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveResultSubscriber());
    }

    //自定义subscriber
    private class SaveResultSubscriber extends Subscriber<String> {

        @Override
        public void onNext(String path) {
            // Shows the DCIM directory path that call emits, not the full file name.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.baocunlujinwei) + "-->  " + path, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCompleted() {
            Toast.makeText(getApplicationContext(), R.string.baocuntupianchenggong, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            Logger.error(getClass().getSimpleName(),e.toString());
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.baocunshibai) + "—> " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //自定义call
    private class BitmapSaveOnSubscribe implements Observable.OnSubscribe<String> {
        private Bitmap bitmap = null;

        public BitmapSaveOnSubscribe(Bitmap bitmap) {
            this.bitmap = bitmap;

        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            if (bitmap == null) {
                // A null bitmap ends the stream with an error, and no file is written.
                subscriber.onError(new NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"));
            } else {
                FileOutputStream fos;
                try {
                    // The file name is the current time in milliseconds, so saves made in
                    // different milliseconds get distinct names; compress uses JPEG quality 100.
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM, new Date().getTime() + ".jpg");
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // Success is signalled right after compress returns, before the stream is
                    // flushed and closed and before the gallery steps below.
                    subscriber.onNext(Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM);
                    subscriber.onCompleted();
                    fos.flush();
                    fos.close();
                    //将图片加入系统图库并通知媒体扫描
                    try {
                        // insertImage adds a copy to the system media store; a
                        // FileNotFoundException here is only printed and never reaches the
                        // subscriber.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Uri uri = Uri.fromFile(file);
                    // The scan broadcast asks the media scanner to index the saved file so it
                    // shows up in gallery apps.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanIntent);
                } catch (IOException e) {
                    // Failures opening or writing the file go to onError, which shows the
                    // baocunshibai toast with the exception text.
                    subscriber.onError(e);
                }
            }
        }

    }

    /**
     * Tapping the picture, the background (rl_parent) or the close icon each just finishes the
     * page.
     */
    @OnClick(R.id.pv)
    void onPvClick() {
        finish();
    }

    @OnClick(R.id.rl_parent)
    void onRlParentClick() {
        finish();
    }

    @OnClick(R.id.iv_close)
    void onIvCloseClick() {
        finish();
    }
}
