/*
 * Loads a batch of images from URLs with Glide and reports once, through a callback, after every
 * slot has finished. Results and per-slot completion flags live in static arrays sized to the URL
 * array, so a new call with non-null URLs replaces the previous batch's state. An empty URL counts
 * as finished at once and leaves a null drawable. A single failed load turns the batch result into
 * onFailure.
 */
package com.galvovo.mcc.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class TabBarImageLoader {
    private static boolean[] isFinished;
    /**
     * Turns false once any image of the current batch fails; each new batch starts it at true.
     */
    private static boolean mFlag = true;
    private static Drawable[] drawables;


    public static void loadImageFromInet(final String[] urls, final LoadImageCallBack loadImageCallBack, Activity activity) {
        Log.d("bb", "loadImageFromInet running");
        if (urls != null) {
            drawables = new Drawable[urls.length];
            isFinished = new boolean[urls.length];
            mFlag = true;
        }
        for (int i = 0; i < drawables.length; i++) {
            final int index = i;
            // An empty entry starts no load. If every entry is empty, no Glide callback runs, so
            // neither callback method is ever called.
            if (TextUtils.isEmpty(urls[index])) {
                isFinished[index] = true;
                continue;
            }

            Log.d("bb", "urls[i]" + urls[i]);
            final String url = urls[i];
            // Memory and disk caches are both skipped, so each call downloads the image again.
            Glide.with(activity)
                    .load(url)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Log.d("bb", " onLoadFailed" + url);
                            isFinished[index] = true;
                            mFlag = false;

                            // Each slot is marked once, so the all-finished check first turns true
                            // on the last completion, whether that load succeeded or failed.
                            if (isFinished()) {
                                callBack(loadImageCallBack);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Log.d("bb", " onResourceReady");

                            drawables[index] = new BitmapDrawable(resource);
                            isFinished[index] = true;
                            Log.e("bb", "onResourceReady: " + isFinished);
                            if (isFinished()) {
                                callBack(loadImageCallBack);
                            }
                        }
                    });

        }
    }

    /**
     * Scans the flags and stops at the first unfinished slot; a zero-length array returns true.
     */
    public static boolean isFinished() {
        boolean flag = true;
        Log.e("bb", "isFinished: =" + isFinished);
        for (boolean isfinished : isFinished) {
            if (!isfinished) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    private static void callBack(LoadImageCallBack loadImageCallBack) {
        Log.e("bb", "callback: ");
        Log.e("bb", "mFlag: " + mFlag);
        // onSuccess receives the array in URL order, with null where a URL was empty.
        if (mFlag) {
            loadImageCallBack.onSuccess(drawables);
        } else {
            loadImageCallBack.onFailure();
        }
    }

    public interface LoadImageCallBack {
        void onSuccess(Drawable[] drawable);

        void onFailure();
    }

}
