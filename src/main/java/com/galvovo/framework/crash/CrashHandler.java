/*
 * Records uncaught exceptions to a log file, then passes them to whichever default handler was
 * installed before. init must run first: it sets the crash directory under the app's files dir and
 * registers the singleton as the process-wide default handler, keeping the previous handler. Each
 * crash writes one file named by the second it happened, holding the device model, Android
 * release, thread name and stack trace.
 */
package com.galvovo.framework.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常记录：写入files/crash/下的日志文件，再交回系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This guard stops a second init from making the handler its own delegate, which would
        // make uncaughtException call itself endlessly.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The name has one-second resolution, so two crashes within the same second produce the
        // same file name.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
        try {
            crashDir.mkdirs();
            PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, "crash_" + time + ".log")));
            writer.println(Build.MODEL + " Android " + Build.VERSION.RELEASE + " thread " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "write crash log failed", e);
        }
        // Handing the exception to the earlier handler lets the platform finish the crash as it
        // would without this class.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
