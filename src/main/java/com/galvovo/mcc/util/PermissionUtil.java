/*
 * Permission checks that count every permission as granted below Android 6.0, which has no runtime
 * permissions, and otherwise ask the context.
 */
package com.galvovo.mcc.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {
    /**
     * 是否已有相机权限
     */
    public static boolean isCamareAviable(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    static boolean isGranted(Context context, String permission) {
        // The short-circuit keeps checkSelfPermission, added in API 23, from being called on older
        // devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
