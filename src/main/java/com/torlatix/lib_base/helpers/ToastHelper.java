/*
 * Every public overload funnels into show, which drops a null context or empty text and switches
 * to the application context. Off the main thread, show posts the toast to the main looper.
 * makeAndShow centres TYPE_SUCCESS toasts; any other type value shows at the default position.
 */
package com.torlatix.lib_base.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts of the app. Callable from any thread; an empty text shows nothing.
 */
public final class ToastHelper {
    /** Plain toast at the default position. */
    private static final int TYPE_NORMAL = 0;
    /** Success toast: shown in the middle of the screen. */
    private static final int TYPE_SUCCESS = 2;

    private ToastHelper() {
    }

    public static void showCommonToast(Context context, CharSequence text) {
        show(context, text, TYPE_NORMAL, Toast.LENGTH_SHORT);
    }

    public static void showCommonToast(Context context, @StringRes int textResId) {
        showCommonToast(context, textResId, TYPE_NORMAL);
    }

    public static void showCommonToast(Context context, CharSequence text, int type) {
        show(context, text, type, Toast.LENGTH_SHORT);
    }

    public static void showCommonToast(Context context, @StringRes int textResId, int type) {
        // The null check must come before getString; a null context would fail here before show
        // could reject it.
        if (context != null) {
            show(context, context.getString(textResId), type, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text, TYPE_NORMAL, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, CharSequence text) {
        show(context, text, TYPE_NORMAL, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final CharSequence text, final int type, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used, so a toast posted from another thread does not keep an
        // activity alive.
        final Context appContext = context.getApplicationContext();
        // The main thread creates and shows the toast at once; any other thread posts it to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(appContext, text, type, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    makeAndShow(appContext, text, type, duration);
                }
            });
        }
    }

    private static void makeAndShow(Context context, CharSequence text, int type, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Only type 2 is centred; 0, and any other number, keeps the system's default position.
        if (type == TYPE_SUCCESS) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
