// Stand-in for the KLog logging library: writes to android.util.Log, tagged with the calling class when no tag is given.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private KLog() {
    }

    public static void d(String msg) {
        Log.d(callerTag(), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(callerTag(), msg);
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "KLog";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
