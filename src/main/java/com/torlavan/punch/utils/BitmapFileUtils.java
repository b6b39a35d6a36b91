/*
 * Re-encodes images as JPEG files on disk. compressImageFile and compressBitmapToFile both decode
 * a source file at half its width and height, compress the bitmap into an in-memory byte buffer,
 * and write that buffer to a target file. saveBitmapAs instead streams an already decoded bitmap
 * straight to a file. compressImageFile writes to one temp path under the app's external DCIM
 * files directory, so within a process each call overwrites the previous result.
 */
package com.torlavan.punch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.torlavan.punch.PunchApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import logging.Logger;

public class BitmapFileUtils {
    private static String TAG = "FileUtils";
    /**
     * Computed once, when the class loads, from the current millisecond time, so every
     * compressImageFile call in the same process reuses this one name.
     */
    public static final String TEMP_FILE_NAME = "zip_temp" + new Date().getTime() + ".jpg";

    /**
     * TODO 压缩 有内存泄露？
     *
     * @param img_file 来源图片文件
     * @return
     */
    public static File compressImageFile(File img_file, int bitmap_quality) {
        Logger.debug(TAG, "compressBitmap img_file.length:" + img_file.length());

        final String snapshot_path_file = PunchApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + TEMP_FILE_NAME;;
        //现取得原图并进行转换压缩的操作
        File bit_img = new File(snapshot_path_file);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 makes the decoder return half the width and height, which is a
        // quarter of the pixels; a 4000x3000 photo decodes to 2000x1500.
        options.inSampleSize = 2;

        //取得原图，此时图片加载到内存
        Bitmap bitmap = BitmapFactory.decodeFile(img_file.getPath(), options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //取得原图，质量压缩 0-100
        if (bitmap != null) {
            // bitmap_quality is the JPEG quality from 0 to 100, and QiniuUploader passes 30. If
            // decoding returned null, the buffer stays empty and an empty file is still written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, bitmap_quality, baos);
        }

        //输入新文件 方法一:直接文件操作
        try {
            // Don't forget close the outputStream
            FileOutputStream os = new FileOutputStream(bit_img);
            os.write(baos.toByteArray());
            os.flush();
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug(TAG, "compressBitmap file.length:" + bit_img.length());

        // The temp file is returned whether or not the write succeeded; a write exception is only
        // printed.
        return bit_img;
    }

    /**
     * 压缩图片并写入目标文件
     * @param localImgFile  来源文件
     * @param d_Path_filename  目标文件
     */
    public static void compressBitmapToFile(final String localImgFile, final File d_Path_filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        //取得原图，所内存中，由于长宽大于手机屏幕，必须制定比例，因此设为2，使用时再加大
        Bitmap bitmap = BitmapFactory.decodeFile(localImgFile, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //取得原图，质量压缩 0-100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        //输入新文件 方法一:直接文件操作
        try {
            // Don't forget close the outputStream
            FileOutputStream os = new FileOutputStream(d_Path_filename);
            os.write(baos.toByteArray());
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接保存到文件（不用copy压缩图片）
     *
     * @param bitmap
     * @param filename
     */
    public static File saveBitmapAs(final Bitmap bitmap, final String filename) {
        File mFile = new File(filename);
        try {
            final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(mFile));
            // Quality 100 keeps full JPEG quality, and the bitmap is written at its current size
            // with no sampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return mFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening the file, flushing or closing throws an IOException.
        return null;
    }

}
