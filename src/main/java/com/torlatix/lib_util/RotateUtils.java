package com.torlatix.lib_util;

import android.widget.ImageView;

public class RotateUtils {

    private static final long DURATION_MS = 200;

    private RotateUtils() {
    }

    /**
     * Turns an expand arrow: state 1 (expanded) points it the other way (180°), state 0 turns it
     * back.
     */
    public static void rotateArrow(ImageView arrow, int state) {
        arrow.animate().rotation(state == 1 ? 180f : 0f).setDuration(DURATION_MS).start();
    }
}
