/*
 * Builds the intent for this app's system detail settings page by delegating to
 * NotificationSwitchUtil; callers start it themselves.
 */
package com.galvovo.mcc.util;

import android.content.Context;
import android.content.Intent;

import com.galvovo.utils.NotificationSwitchUtil;

public class IntentUtil {
    public static Intent getAppDetailSettingIntent(Context context) {
        return NotificationSwitchUtil.getAppDetailSettingIntent(context);
    }
}
