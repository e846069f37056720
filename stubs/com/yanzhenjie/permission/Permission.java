// Stand-in for the AndPermission library: names the permission groups (in Chinese) that the given permissions belong to.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {
    private static final String[][] GROUPS = {
            {"CALL_PHONE", "电话"}, {"PHONE_STATE", "电话"}, {"CALL_LOG", "通话记录"},
            {"CAMERA", "相机"}, {"LOCATION", "位置信息"}, {"CONTACTS", "通讯录"},
            {"SMS", "短信"}, {"STORAGE", "存储空间"}, {"RECORD_AUDIO", "麦克风"},
            {"CALENDAR", "日历"}, {"SENSORS", "身体传感器"}};

    private Permission() {
    }

    /**
     * The context is ignored: the names come from the fixed Chinese table above, while
     * AndPermission reads localized names from resources.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> texts = new ArrayList<>();
        for (String permission : permissions) {
            for (String[] group : GROUPS) {
                if (permission.contains(group[0]) && !texts.contains(group[1])) {
                    texts.add(group[1]);
                }
            }
        }
        return texts;
    }
}
