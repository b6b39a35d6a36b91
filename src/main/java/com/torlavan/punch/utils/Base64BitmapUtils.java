/*
 * Decodes base64 text to bytes and hands them to BitmapFactory.
 */
package com.torlavan.punch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 image data to Bitmap.
 */
public class Base64BitmapUtils {

    /**
     * Null when the text is not valid base64 or not an image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64) {
        try {
            // Malformed base64 throws IllegalArgumentException, caught below; valid bytes that are
            // not an image make decodeByteArray return null instead.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
