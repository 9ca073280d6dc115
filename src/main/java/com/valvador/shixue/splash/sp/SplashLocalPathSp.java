/*
 * Stores a string under SX_SPLASH in the same homework file as SplashJumpSp; the distinct keys
 * keep the two values apart.
 */
package com.valvador.shixue.splash.sp;

import android.content.SharedPreferences;

import com.torlatix.lib_util.sp.AbstractSharePreferenceOperate;
import com.valvador.shixue.XShiApplication;

public class SplashLocalPathSp extends AbstractSharePreferenceOperate<String>{

    private static final String KEY = "SX_SPLASH";

    @Override
    protected SharedPreferences getSharedPreferences() {
        return SPHelper.getHomeworkSharedPreferences(XShiApplication.getInstance());
    }

    @Override
    protected String get(SharedPreferences pref, String key) {
        return pref.getString(key, "");
    }

    @Override
    protected boolean save(SharedPreferences pref, String key, String value) {
        return pref.edit().putString(key, value).commit();
    }

    public void removePath(){
        // Clearing writes an empty string rather than removing the key, so get then matches a
        // never-saved key. apply writes asynchronously, unlike save.
        getSharedPreferences().edit().putString(getKey(), "").apply();
    }

    @Override
    protected String getKey() {
        return KEY;
    }
}
