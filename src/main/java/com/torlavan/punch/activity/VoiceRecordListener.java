/*
 * Listens to AudioRecordButton. When a recording finishes, a target path is built in the app's
 * external music folder, named by the current time in milliseconds with an .mp3 suffix, and the
 * file goes to FileResultDispatcher with a VoiceConvertCallback carrying the recorded seconds.
 * Starting a recording stops any playback on the activity's MediaPlayer.
 */
package com.torlavan.punch.activity;

import android.os.Environment;

import com.torlavan.punch.utils.FileResultDispatcher;
import com.torlavan.punch.widget.AudioRecordButton;

import java.io.File;
import java.util.Date;

import logging.Logger;

class VoiceRecordListener implements AudioRecordButton.AudioFinishListener {
    final StoryWriteHasHeadActivity activity;
    VoiceRecordListener(StoryWriteHasHeadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFinished(float second, String filePath) {
        Logger.debug(BaseHasTitleActivity.TAG, "按下录音 AudioFinishRecorderListener onFinished seconds:" + second + ",filePath:" + filePath);
        Logger.debug(BaseHasTitleActivity.TAG, "path" + Environment.getExternalStorageDirectory().getAbsolutePath());
        String mp3FilePath = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() + File.separator + new Date().getTime() + ".mp3";
        Logger.debug(BaseHasTitleActivity.TAG, "accFilePath" + filePath);
        Logger.debug(BaseHasTitleActivity.TAG, "newMp3FilePath" + mp3FilePath);
        FileResultDispatcher.handleSelectedFile(filePath, mp3FilePath, new VoiceConvertCallback(this, second));
    }

    @Override
    public void onStart() {
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
        }
    }
}
