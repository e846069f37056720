/*
 * Static helpers that parse JSON with fastjson into a given class, convert dp to pixels and
 * prepare photos. The photo steps chain through return values: getBitmapDegree reads the EXIF
 * angle, getCompressedBmp decodes a downsampled bitmap, rotateBitmapByDegree turns it and
 * saveBitmap writes it as JPEG. The last two return null or do nothing when given a null bitmap.
 */
package com.galvovo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JSON 与 bean 互转、尺寸换算、图片处理
 */
public class ConvertUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 解析失败或内容为空时返回 null
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            // Every exception is logged and becomes null, so callers must check for null; clazz
            // must not be null, because its name goes into the log.
            Log.w("ConvertUtil", "toObject " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getBitmapDegree(String path) {
        try {
            // Only the three plain rotations are mapped; flipped or transposed orientations, and
            // unreadable files, give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按长边不超过 MAX_SIDE 采样解码
     */
    public static Bitmap getCompressedBmp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the long side fits: for a 4000x3000 file, 4000/2 = 2000 is
        // still too big, and 4000/4 = 1000 fits, so sample 4 gives about 1000x750. An undecodable
        // file reports -1 sizes and keeps sample 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself, so the source is recycled only when a new
        // bitmap was made; callers must not use the passed bitmap afterwards.
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) return;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Always JPEG at quality 80, whatever extension path has; the stream is closed in
            // finally even when opening or writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.w("ConvertUtil", "saveBitmap: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
