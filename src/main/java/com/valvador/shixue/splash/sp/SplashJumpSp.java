/*
 * Stores one string under SPLASH_JUMP in the homework preferences file, through the read and save
 * hooks of AbstractSharePreferenceOperate.
 */
package com.valvador.shixue.splash.sp;

import android.content.SharedPreferences;

import com.torlatix.lib_util.sp.AbstractSharePreferenceOperate;
import com.valvador.shixue.XShiApplication;

public class SplashJumpSp extends AbstractSharePreferenceOperate<String> {

    private static final String KEY = "SPLASH_JUMP";

    @Override
    protected SharedPreferences getSharedPreferences() {
        return SPHelper.getHomeworkSharedPreferences(XShiApplication.getInstance());
    }

    @Override
    protected String get(SharedPreferences pref, String key) {
        // A key that was never saved reads as an empty string, not null.
        return pref.getString(key, "");
    }

    @Override
    protected boolean save(SharedPreferences pref, String key, String value) {
        // commit writes synchronously and reports whether the write succeeded.
        return pref.edit().putString(key, value).commit();
    }

    @Override
    protected String getKey() {
        return KEY;
    }
}
