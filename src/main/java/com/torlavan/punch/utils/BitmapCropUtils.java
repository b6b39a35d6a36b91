package com.torlavan.punch.utils;

import android.graphics.Bitmap;

/**
 * Cuts a part of a bitmap.
 */
public class BitmapCropUtils {

    /**
     * A width x height part of the bitmap (each at most the bitmap's own size), taken from the
     * centre when center is true, otherwise from the top left corner.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height, boolean center) {
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        int x = center ? (bitmap.getWidth() - w) / 2 : 0;
        int y = center ? (bitmap.getHeight() - h) / 2 : 0;
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }
}
