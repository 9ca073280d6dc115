/*
 * Stores one boolean under a fixed key in its own preferences file, supplying the file, key, read
 * and write hooks for AbstractSharePreferenceOperate.
 */
package com.valvador.shixue.sp;

import android.content.SharedPreferences;

import com.torlatix.lib_util.sp.AbstractSharePreferenceOperate;
import com.valvador.shixue.XShiApplication;
import com.valvador.shixue.splash.sp.SPHelper;

/**
 * Whether the home page shows the unread-message red dot; false until something saves true.
 */
public class RedPointSp extends AbstractSharePreferenceOperate<Boolean> {

    private static final String FILE_NAME = "red_point_sp";
    private static final String KEY = "RED_POINT";

    @Override
    protected SharedPreferences getSharedPreferences() {
        return SPHelper.getSharedPreferences(XShiApplication.getInstance(), FILE_NAME);
    }

    @Override
    protected Boolean get(SharedPreferences pref, String key) {
        // A missing key reads as false.
        return pref.getBoolean(key, false);
    }

    @Override
    protected boolean save(SharedPreferences pref, String key, Boolean value) {
        // commit writes synchronously and returns whether the write succeeded, and that becomes
        // save's result.
        return pref.edit().putBoolean(key, value).commit();
    }

    @Override
    protected String getKey() {
        return KEY;
    }
}
