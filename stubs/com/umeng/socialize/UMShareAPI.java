// Stand-in for the Umeng share SDK: runs shares without any platform client; a started share completes through onActivityResult, which it posts to itself.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int REQUEST_CODE = 10103;
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareListener pendingListener;
    private SHARE_MEDIA pendingPlatform;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void share(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
        if (listener != null) {
            listener.onStart(platform);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The posted result is always RESULT_OK, so a share started here ends in onResult;
                // unlike the Umeng SDK, it never reports onCancel or onError.
                onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        pendingListener = null;
        pendingPlatform = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel(platform);
        } else {
            listener.onResult(platform);
        }
    }
}
