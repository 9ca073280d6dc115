package com.torlatix.lib_base.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Replaces the bottom padding, keeping the other three.
     */
    public static void setPaddingBottom(View view, int paddingBottomPx) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottomPx);
    }
}
