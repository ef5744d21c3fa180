/*
 * Builds a rotated, downscaled copy of a bitmap through one Matrix passed to Bitmap.createBitmap.
 */
package com.example.kingnew.util.convert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 选取的图片在界面上预览前的旋转和缩放
 */
public class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    /** 旋转 degrees 度，并缩放到屏幕宽度的 1/divisor（不放大） */
    public static Bitmap resizeBitmap(Bitmap bitmap, Context context, int degrees, int divisor) {
        int targetWidth = context.getResources().getDisplayMetrics().widthPixels / divisor;
        // The scale is capped at 1, so small images are not enlarged; for example, a
        // 1080-pixel-wide screen with divisor 2 targets 540, so a 2160-wide bitmap gets 0.25 and a
        // 400-wide one stays at 1.
        float scale = Math.min(1f, (float) targetWidth / bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
