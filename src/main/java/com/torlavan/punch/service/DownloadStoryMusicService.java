/*
 * onBind merges the Intent's URLs into a list shared by all binds and returns the binder;
 * startDownload queues one download per listed URL on the single worker thread, and download
 * streams each response into a temporary file before renaming it. Bind before calling
 * startDownload.
 */
package com.torlavan.punch.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.torlavan.punch.utils.AudioPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Bound by the readers with the story's sound URLs in the "soundList" extra. startDownload then
 * downloads every URL that has no local copy yet to the path AudioPathUtils gives, one after the
 * other on a background thread, so the players find them through
 * AudioPathUtils.replaceAudioUrlWithLocal.
 */
public class DownloadStoryMusicService extends Service {
    private static final String TAG = "DownloadStoryMusicService";

    private final LocalBinder binder = new LocalBinder();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * One thread, so downloads run strictly in order and two tasks for the same URL never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Grows across binds and is never cleared, so startDownload covers every URL seen so far.
     */
    private final List<String> soundUrls = new ArrayList<>();

    public class LocalBinder extends Binder {
        public DownloadStoryMusicService getService() {
            return DownloadStoryMusicService.this;
        }

        /**
         * Calling it again queues every URL again; a repeat finds its file already present and
         * returns at once.
         */
        public void startDownload() {
            for (final String url : soundUrls) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(url);
                    }
                });
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        ArrayList<CharSequence> list = intent.getCharSequenceArrayListExtra("soundList");
        if (list != null) {
            for (CharSequence url : list) {
                // CharSequence values are compared as strings, so the same URL sent on two binds
                // is kept once.
                if (!soundUrls.contains(url.toString()))
                    soundUrls.add(url.toString());
            }
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        // Interrupts the running task and drops queued ones; URLs not yet fetched have no file, so
        // a later startDownload fetches them.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Writes to a temporary file first and renames it when complete, so a player never gets a
     * partly downloaded file.
     */
    void download(String url) {
        File target = AudioPathUtils.getLocalAudioFile(this, url);
        if (target.exists()) {
            Logger.debug(TAG, "already downloaded: " + url);
            return;
        }
        // For a target like <hash>.mp3 the data goes to <hash>.mp3.tmp in the same directory, so
        // the rename stays within one folder.
        File temp = new File(target.getPath() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body returns before any file is created.
            if (!response.isSuccessful() || response.body() == null) {
                Logger.error(TAG, "download failed: " + url + ", code " + response.code());
                return;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (temp.renameTo(target)) {
                Logger.debug(TAG, "downloaded " + url + " to " + target.getPath());
            } else {
                Logger.error(TAG, "could not move " + temp.getPath() + " to " + target.getPath());
            }
        } catch (IOException | IllegalArgumentException e) {
            temp.delete();
            Logger.error(TAG, "download failed: " + url + ", " + e);
        }
    }
}
