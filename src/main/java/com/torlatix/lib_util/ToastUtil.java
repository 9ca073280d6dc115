/*
 * Shows toasts through one static Toast that every call reuses. The first call creates it from the
 * application context. Later calls change its text and duration and show it again, so a new
 * message replaces the one on screen instead of queueing behind it. Exceptions from creating or
 * showing are caught and logged, never passed to the caller.
 */
package com.torlatix.lib_util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Description: <Toast相关操作封装><br>
 */
public class ToastUtil {

    /**
     * Made from the application context rather than the caller's, so keeping it in a static field
     * does not hold on to an Activity.
     */
    private static Toast toast = null;

    private static final String TAG = "ToastUtil";

    /**
     * 显示短时间Toast
     */
    public static void showShort(Context context, CharSequence msg) {
        try {
            if (toast == null) {
                // A null context here throws inside the try, so the call only reports the error
                // and toast stays null until a later call succeeds.
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                // When reused, the duration is set again so each call shows for its own length.
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            toast.show();
        } catch (Exception e) {
            // Unlike the other overloads, this one prints the stack trace instead of logging under
            // TAG.
            e.printStackTrace();
        }
    }

    /**
     * 显示短时间Toast
     */
    public static void showShort(Context context, @StringRes int resId) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(resId);
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            toast.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 显示长时间Toast
     */
    public static void showLong(Context context, CharSequence msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            } else {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_LONG);
            }

            toast.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 显示长时间Toast
     */
    public static void showLong(Context context, @StringRes int resId) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
            } else {
                toast.setText(resId);
                toast.setDuration(Toast.LENGTH_LONG);
            }

            toast.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 显示自定义duration下的Toast
     */
    public static void show(Context context, CharSequence msg, int duration) {
        try {
            if (toast == null) {
                // duration is passed through without any check, normally as Toast.LENGTH_SHORT or
                // Toast.LENGTH_LONG.
                toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            } else {
                toast.setText(msg);
                toast.setDuration(duration);
            }

            toast.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 显示自定义duration下的Toast
     */
    public static void show(Context context, @StringRes int resId, int duration) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), resId, duration);
            } else {
                toast.setText(resId);
                toast.setDuration(duration);
            }

            toast.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 隐藏Toast
     */
    public static void hideToast() {
        if (toast != null) {
            // Cancelling does not clear the field, so the next show call reuses this same
            // instance.
            toast.cancel();
        }
    }

}
