/*
 * Forwards a plain short toast to ToastHelper, with the same null and empty-text rules.
 */
package com.torlatix.lib_base.helpers;

import android.content.Context;

public final class ToastTools {

    private ToastTools() {
    }

    public static void showCommonToast(Context context, String text) {
        ToastHelper.showCommonToast(context, text);
    }
}
