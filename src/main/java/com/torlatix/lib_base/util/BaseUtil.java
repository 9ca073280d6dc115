package com.torlatix.lib_base.util;

import android.content.Context;

import com.torlatix.lib_base.R;

public final class BaseUtil {

    private BaseUtil() {
    }

    /**
     * The build's test switch, the bool resource isTestApi.
     */
    public static boolean isTestApi(Context context) {
        return context.getResources().getBoolean(R.bool.isTestApi);
    }
}
