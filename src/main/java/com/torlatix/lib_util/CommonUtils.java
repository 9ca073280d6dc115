package com.torlatix.lib_util;

import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Sets a drawable or a colour resource as the view's background.
     */
    public static void setViewBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * Applies the flag to the group and to every view group inside it, so a touch that starts on
     * one child is not split to a second child (e.g. two buttons pressed at once).
     */
    public static void setMotionEventSplittingEnabled(ViewGroup group, boolean enabled) {
        group.setMotionEventSplittingEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setMotionEventSplittingEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Rounds half up to the given number of decimals, e.g. (2.35f, 1) gives 2.4f.
     */
    public static float getNumber(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
