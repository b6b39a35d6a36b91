/*
 * Receives the result of converting a recorded audio file. Once the converted file is ready, it
 * uploads it and passes the recorded duration on to VoiceConvertSuccessCallback; onFinished and
 * onCancel only show a toast.
 */
package com.torlavan.punch.activity;

import com.torlavan.punch.utils.FileCallback;
import com.torlavan.punch.utils.QiniuUploader;
import com.torlavan.punch.utils.ToastUtils;

import java.io.File;

class VoiceConvertCallback implements FileCallback {
    final VoiceRecordListener recordListener;
    /**
     * Length in seconds reported by the recorder, used later for the voice entry's duration
     * suffix.
     */
    final float duration;
    VoiceConvertCallback(VoiceRecordListener recordListener, float duration) {
        this.recordListener = recordListener;
        this.duration = duration;
    }
    @Override
    public void onFileReady(File compressedFile) {
        // The upload callback reaches the activity through this object's recordListener and reads
        // the duration stored here.
        QiniuUploader.uploadAudio(compressedFile, new VoiceConvertSuccessCallback(this));
    }
    @Override
    public void onFinished() {
        ToastUtils.showShortToastApp("音频文件格式转换失败");
    }
    @Override
    public void onCancel() {
        ToastUtils.showShortToastApp("取消音频转换操作");
    }
}
