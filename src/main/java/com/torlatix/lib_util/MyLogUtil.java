package com.torlatix.lib_util;

import android.content.Context;
import android.util.Log;

/**
 * Debug and info lines are written only when logging was switched on in {@link #init}; errors are
 * always written.
 */
public class MyLogUtil {

    private static boolean sEnabled;
    private static String sDefaultTag = "MyLogUtil";

    private MyLogUtil() {
    }

    /**
     * @param enabled true for a test build (debug output on)
     */
    public static void init(Context context, boolean enabled) {
        sEnabled = enabled;
        sDefaultTag = context.getPackageName();
    }

    public static void d(String msg) {
        d(sDefaultTag, msg);
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
