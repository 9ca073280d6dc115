/*
 * A single shared handler that installs itself as the process-wide default uncaught-exception
 * handler and remembers the handler it replaced. A crash first writes a log file under the app's
 * files directory, then passes the exception to that earlier handler. init must run before any
 * crash, since the log path comes from the context it stores.
 */
package com.torlatix.lib_base.app;

import android.content.Context;

import com.torlatix.lib_util.MyLogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to files/crash/crash-<time>.txt, then hands the
 * exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static volatile CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no activity.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If this handler is already installed, mDefaultHandler is left alone. Otherwise it would
        // point at this handler, and uncaughtException would call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(thread, throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Thread thread, Throwable throwable) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the folder is missing and cannot be created, nothing is written, but the exception is
        // still passed on.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Milliseconds in the name keep two crashes within the same second from sharing one file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".txt");
        // try-with-resources closes the file. An IOException is only logged, so the earlier
        // handler still runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            MyLogUtil.e(TAG, "saveCrashLog", e);
        }
    }
}
