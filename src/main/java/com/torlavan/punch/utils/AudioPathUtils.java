/*
 * Maps a remote audio URL to a fixed local file, so the downloader and the players agree on one
 * path.
 */
package com.torlavan.punch.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where a downloaded copy of a story audio URL is kept: the app's external music directory, under
 * the MD5 of the URL plus the URL's file extension.
 */
public class AudioPathUtils {

    /**
     * The local file for this URL, whether or not it has been downloaded yet.
     */
    public static File getLocalAudioFile(Context context, String audioUrl) {
        String name = md5(audioUrl);
        int slash = audioUrl.lastIndexOf('/');
        int dot = audioUrl.lastIndexOf('.');
        // The extension is kept only when the last dot follows the last slash and is at most five
        // characters from the end, e.g. ".../song.mp3" keeps ".mp3" but ".../song.mp3?t=1" keeps
        // nothing.
        if (dot > slash && audioUrl.length() - dot <= 5) {
            name += audioUrl.substring(dot);
        }
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
    }

    /**
     * The path of the downloaded copy when there is one, otherwise the URL itself.
     */
    public static String replaceAudioUrlWithLocal(Context context, String audioUrl) {
        if (StringUtils.isBlank(audioUrl)) {
            return audioUrl;
        }
        File local = getLocalAudioFile(context, audioUrl);
        return local.exists() ? local.getPath() : audioUrl;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // %032x pads with leading zeros, so the hex name is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the decimal String hash code, which may start with a minus
            // sign.
            return String.valueOf(text.hashCode());
        }
    }
}
