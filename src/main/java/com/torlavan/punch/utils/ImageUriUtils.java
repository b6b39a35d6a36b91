/*
 * Creates a new MediaStore image row, named after the current time, for a camera to write its
 * photo into, and returns that row's content URI.
 */
package com.torlavan.punch.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

/**
 * 确定图片存储路径（相机拍摄用）
 */

public class ImageUriUtils {
    static String TAG = "UriUtils";
    /**
     * [创建一个图片URI ]<BR>
     * @param context
     * @return
     */
    public static Uri createImageUri(Context context)
    {
        String state = Environment.getExternalStorageState();
        // The display name is the current local time as year, month and day, an underscore, then
        // hour, minute and second, so a shot at 9:30:05 gets a name ending in _093005.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        String filename = sdf.format(date);
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        Uri uri = null;
        // The row goes into the external image collection when external storage is mounted and
        // into the internal one otherwise. If the insert yields null, that null is logged and
        // returned as is.
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        else
        {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        Logger.debug(TAG,"生成的照片输出路径：" + uri);
        return uri;
    }

}
