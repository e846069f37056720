/*
 * Logs at info level only while isDebug is true; String.valueOf turns a null message into "null".
 */
package com.galvovo.utils;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug = true;

    public static void Log(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
