/*
 * Reads four yes/no states for reporting: contacts and camera permission through PermissionUtil,
 * the GPS provider switch, and the notification switch; each call reads the current system state
 * and keeps nothing.
 */
package com.galvovo.mcc.util;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.galvovo.utils.NotificationSwitchUtil;

/**
 * 上报用的各项权限/开关状态
 */
public class CheckPermissionUtils {
    public static boolean isContacts(Context context) {
        return PermissionUtil.isGranted(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean isCamera(Context context) {
        return PermissionUtil.isCamareAviable(context);
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off instead of throwing.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNotification(Context context) {
        return NotificationSwitchUtil.isNotificationEnabled(context);
    }
}
