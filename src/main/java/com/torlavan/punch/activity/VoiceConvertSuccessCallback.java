package com.torlavan.punch.activity;

import com.torlavan.punch.utils.QiniuUploader2;

/**
 * After a successful upload, adds the audio item with the duration recorded when the recording
 * finished.
 */
class VoiceConvertSuccessCallback implements QiniuUploader2.UploadCallback {
    final VoiceConvertCallback convertCallback;
    VoiceConvertSuccessCallback(VoiceConvertCallback voiceConvertCallback) {
        this.convertCallback = voiceConvertCallback;
    }
    @Override
    public void onSuccess(String audioUrl) {
        convertCallback.recordListener.activity.addVoiceContent(audioUrl, convertCallback.duration);
    }
}
