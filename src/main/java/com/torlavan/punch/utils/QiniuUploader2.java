package com.torlavan.punch.utils;

import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.QiNiuTokenResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import logging.Logger;
import rx.Subscriber;

/**
 * 七牛上传音频
 * Uploads an audio file the same way QiniuUploader uploads images: fetch a token, then put the
 * file under the current time in seconds and a random UUID.
 */
public class QiniuUploader2 {

    public interface UploadCallback {
        void onSuccess(String url);
    }

    private static void uploadFile(String token, File file, String filename, final UploadCallback callback) {
        UploadManager uploadManager = new UploadManager(QiniuConfig.createConfiguration());
        uploadManager.put(file, filename, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            String audioUrl = "http://images.cdn.example/" + key;
                            Logger.debug("debug", "Upload Success audio_url:" + audioUrl);
                            if (callback != null) {
                                callback.onSuccess(audioUrl);
                            }
                        } else {
                            Logger.debug("debug", "Upload Fail");
                        }
                        Logger.debug("debug", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    /**
     * 上传音频到七牛
     */
    public static Subscriber uploadAudio(final File file, final UploadCallback callback) {
        final ResponseSubscriber<QiNiuTokenResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<QiNiuTokenResponse>() {
            @Override
            public void onNext(QiNiuTokenResponse qiNiuTokenResponse) {
                if (StringUtils.isNotBlank(qiNiuTokenResponse.getToken())) {
                    String filename = String.valueOf((new Date().getTime() / 1000)) + "_" + UUID.randomUUID().toString();
                    Logger.debug("debug", "上传音频到七牛，filename:" + filename + ",file:" + file);
                    uploadFile(qiNiuTokenResponse.getToken(), file, filename, callback);
                }
            }
        });
        PunchApiClient.getInstance().getQiniuToken(subscriber);
        return subscriber;
    }
}
