/*
 * ACTION_DOWN starts the recorder and ACTION_UP or ACTION_CANCEL stops it. recorder is non-null
 * exactly while a recording runs, and both methods check it, so extra downs or ups do nothing.
 * While recording, the label is swapped and then restored. Detaching from the window ends any
 * running recording and deletes its file, so the microphone is not left held.
 */
package com.torlavan.punch.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.torlavan.punch.R;

import java.io.File;
import java.io.IOException;

import logging.Logger;

/**
 * Hold to record, release to finish. While held, a MediaRecorder records AAC from the microphone
 * into the app's external music directory; on release the listener gets the length in seconds
 * and the file. A cancelled touch, or a recording too short to hold any sound, is thrown away.
 */
public class AudioRecordButton extends AppCompatButton {
    private static final String TAG = "AudioRecordButton";

    /**
     * onStart comes only after recording has really begun; onFinished comes only for kept
     * recordings; neither comes when starting fails.
     */
    public interface AudioFinishListener {
        void onStart();

        void onFinished(float seconds, String filePath);
    }

    private AudioFinishListener listener;
    private MediaRecorder recorder;
    /**
     * The file of the current or last recording; it is deleted when the recording is discarded.
     */
    private File recordFile;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock don't affect the length.
     */
    private long startTime;
    /**
     * The label shown before recording began, put back when recording stops.
     */
    private CharSequence idleText;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                break;
        }
        // super still runs so the pressed state and clicks work; returning true in every case
        // keeps the whole gesture here.
        super.onTouchEvent(event);
        return true;
    }

    private void startRecording() {
        // A second down while recording is ignored.
        if (recorder != null) {
            return;
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // The millisecond timestamp in the name gives each recording its own file.
        recordFile = new File(dir, "record_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "cannot start recording: " + e);
            recorder.release();
            recorder = null;
            return;
        }
        // The clock starts only once start has succeeded.
        startTime = SystemClock.elapsedRealtime();
        idleText = getText();
        setText(R.string.audio_record_release_to_finish);
        if (listener != null) {
            listener.onStart();
        }
    }

    private void stopRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Measured before stop, so stop's own time isn't counted; a 2.5 s hold gives 2.5f.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet.
            recorded = false;
        }
        recorder.release();
        recorder = null;
        // The label is restored even when the recording is discarded.
        setText(idleText);
        if (keep && recorded) {
            if (listener != null) {
                listener.onFinished(seconds, recordFile.getAbsolutePath());
            }
        } else {
            // Cancelled or empty recordings are removed, and the listener hears nothing.
            recordFile.delete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching while the button is held discards the recording.
        stopRecording(false);
        super.onDetachedFromWindow();
    }
}
