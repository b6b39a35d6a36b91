/*
 * Uploads images and audio to Qiniu storage in two stages. uploadImage and uploadAudio first
 * request an upload token through the app's API client. The subscriber's onNext then builds a
 * unique object key and hands the file, key and token to a private method that runs an
 * UploadManager put. On success, the completion handler builds a public URL from a fixed base plus
 * the key and passes it to the caller's callback; on failure it shows a toast instead. Large
 * non-GIF images are recompressed through BitmapFileUtils before upload.
 */
package com.torlavan.punch.utils;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.QiNiuTokenResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import rx.Subscriber;

/**
 * 七牛上传工具类
 * 知识点：异步任务，UploadManager
 */
public class QiniuUploader {
    /**
     * Receives the image URL and the width and height. When the response carries both dimensions,
     * they are also appended to the URL after a #; a dimension missing from the response arrives
     * as 0.
     */
    public interface UploadCallback {
        void onUploadSuccess(String fileUrl, int width, int height);
    }

    public interface AudioUploadCallback {
        void onSuccess(String url);
    }

    /**
     * 利用七牛UploadManager上传文件
     */
    private static void uploadFile(String token,
                                   File file_path,
                                   String filename,
                                   UploadCallback callback) {
        // A new UploadManager is built for each upload from the configuration returned by
        // QiniuConfig.
        UploadManager uploadManager = new UploadManager(QiniuConfig.createConfiguration());
        uploadManager.put(file_path, filename, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            Logger.debug("debug", "Upload Success");
                            //上传图片之后的路径
                            String pic_url = "http://images.cdn.example/" + key;
                            // If the response lacks w, both stay 0 and the URL stays bare. If only
                            // h is missing, w keeps its read value, but the suffix is still not
                            // appended.
                            int w = 0, h = 0;

                            try {
                                w = res.getInt("w");
                                h = res.getInt("h");
                                // With key abc, w 800 and h 600, the result is the base URL
                                // followed by abc#800|600.
                                pic_url += "#" + w + "|" + h;  // 子内容附加在图片URL后面用#号隔开，值用|隔开
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.debug("debug", "新增图片内容 pic_url:" + pic_url);
                            if (callback != null) {
                                callback.onUploadSuccess(pic_url, w, h);
                            }

                        } else {
                            // On failure the callback is not called; the user is told instead.
                            Logger.debug("debug", "Upload Fail");
                            ToastUtils.showShortResToast(R.string.shangchuanshibai);
                        }
                        Logger.debug("debug", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    /**
     * 上传图片到七牛
     */
    public static Subscriber uploadImage(final File file, final UploadCallback callback) {
        final ResponseSubscriber<QiNiuTokenResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<QiNiuTokenResponse>() {
            @Override
            public void onNext(QiNiuTokenResponse qiNiuTokenResponse) {
                // A blank token ends the flow silently: no upload starts and no callback fires.
                if (StringUtils.isNotBlank(qiNiuTokenResponse.getToken())) {
                    // The key is the current time in whole seconds followed by a random suffix, so
                    // uploads started in the same second get distinct keys.
                    String filename = String.valueOf((new Date().getTime() / 1000)) + "_" + UUID.randomUUID().toString();
                    Logger.debug("debug", "上传图片到七牛，filename:" + filename + ",file:" + file);
                    // Integer division makes this pass only at 2 MiB or more. A 1.9 MiB file gives
                    // 1 and is uploaded as is, while a 2.3 MiB file gives 2 and is recompressed at
                    // JPEG quality 30. Any name containing .gif is never recompressed.
                    if (file != null && file.length() / 1024 / 1024 > 1 && !file.getName().contains(".gif")) {  //文件较大且不是gif才压缩
                        // The compressed temp copy is uploaded under the new key, and the source
                        // file itself is left unchanged.
                        uploadFile(qiNiuTokenResponse.getToken(), BitmapFileUtils.compressImageFile(file,30), filename, callback);
                    } else {
                        uploadFile(qiNiuTokenResponse.getToken(), file, filename, callback);
                    }
                }

            }
        });
        // The subscriber is returned so the caller can unsubscribe it. Under RxJava, that stops
        // onNext, and with it the upload, if the token has not arrived yet.
        PunchApiClient.getInstance().getQiniuToken(subscriber);
        return subscriber;
    }

    /**
     * Same flow as uploadFile, but nothing is read from the response. A failure likewise shows the
     * shangchuanshibai toast and skips the callback.
     */
    private static void uploadAudioFile(String token, File file, String filename, final AudioUploadCallback callback) {
        UploadManager uploadManager = new UploadManager(QiniuConfig.createConfiguration());
        uploadManager.put(file, filename, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            // Audio URLs get no size suffix; the response JSON is only logged.
                            String audioUrl = "http://images.cdn.example/" + key;
                            Logger.debug("debug", "Upload Success audio_url:" + audioUrl);
                            if (callback != null) {
                                callback.onSuccess(audioUrl);
                            }
                        } else {
                            Logger.debug("debug", "Upload Fail");
                            ToastUtils.showShortResToast(R.string.shangchuanshibai);
                        }
                        Logger.debug("debug", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    /**
     * 上传音频到七牛
     * Uploads an audio file the same way uploadImage uploads images: fetch a token, then put the
     * file under the current time in seconds and a random UUID.
     */
    public static Subscriber uploadAudio(final File file, final AudioUploadCallback callback) {
        final ResponseSubscriber<QiNiuTokenResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<QiNiuTokenResponse>() {
            @Override
            public void onNext(QiNiuTokenResponse qiNiuTokenResponse) {
                if (StringUtils.isNotBlank(qiNiuTokenResponse.getToken())) {
                    String filename = String.valueOf((new Date().getTime() / 1000)) + "_" + UUID.randomUUID().toString();
                    Logger.debug("debug", "上传音频到七牛，filename:" + filename + ",file:" + file);
                    uploadAudioFile(qiNiuTokenResponse.getToken(), file, filename, callback);
                }
            }
        });
        PunchApiClient.getInstance().getQiniuToken(subscriber);
        return subscriber;
    }
}
