package com.torlatix.lib_util.sp;

import android.content.SharedPreferences;

/**
 * One value of type T kept under a fixed key in a SharedPreferences file; subclasses say which
 * file and key and how T is read and written.
 */
public abstract class AbstractSharePreferenceOperate<T> {

    protected abstract SharedPreferences getSharedPreferences();

    protected abstract T get(SharedPreferences pref, String key);

    protected abstract boolean save(SharedPreferences pref, String key, T value);

    protected abstract String getKey();

    public T get() {
        return get(getSharedPreferences(), getKey());
    }

    public boolean save(T value) {
        return save(getSharedPreferences(), getKey(), value);
    }
}
