/*
 * Thin static helpers over BitmapFactory, File and Bitmap: decode a resource, check that a path
 * exists, scale a bitmap to exact dimensions.
 */
package com.belrotix.teacher.app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片与图片文件的工具方法
 */
public class CacheImageFile {

    public static Bitmap loadBitmapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A null path gives false instead of the NullPointerException new File(null) would throw.
     */
    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
