/*
 * Final step of adding a voice entry: the uploaded audio URL and the stored duration go to
 * addVoiceContent on the activity that started the recording.
 */
package com.torlavan.punch.activity;

import com.torlavan.punch.utils.QiniuUploader;

class VoiceConvertSuccessCallback implements QiniuUploader.AudioUploadCallback {
    final VoiceConvertCallback convertCallback;
    VoiceConvertSuccessCallback(VoiceConvertCallback voiceConvertCallback) {
        this.convertCallback = voiceConvertCallback;
    }
    @Override
    public void onSuccess(String audioUrl) {
        convertCallback.recordListener.activity.addVoiceContent(audioUrl, convertCallback.duration);
    }
}
