/*
 * Shows a toast by passing the context and text to ToastHelper.showToast unchanged.
 */
package com.torlatix.lib_base.util;

import android.content.Context;

import com.torlatix.lib_base.helpers.ToastHelper;

public final class UIHelper {

    private UIHelper() {
    }

    public static void showToast(Context context, String text) {
        ToastHelper.showToast(context, text);
    }
}
