/*
 * Process-wide registry mapping string keys to weakly held objects, so saving a value never keeps
 * it alive. getInstance lazily creates the single instance, and every caller shares its one map.
 */
package com.torlatix.lib_base.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 以弱引用方式按key保存数据，对象被回收后getData返回null。
 */
public class WeakDataHolder {

    private static volatile WeakDataHolder sInstance;

    private Map<String, WeakReference<Object>> map = new HashMap<>();

    private WeakDataHolder() {
    }

    public static WeakDataHolder getInstance() {
        // The volatile field lets this unlocked check skip the lock once the instance exists.
        if (sInstance == null) {
            synchronized (WeakDataHolder.class) {
                if (sInstance == null) {
                    sInstance = new WeakDataHolder();
                }
            }
        }
        return sInstance;
    }

    public void saveData(String key, Object obj) {
        // Saving under an existing key replaces the previous reference.
        map.put(key, new WeakReference<>(obj));
    }

    public Object getData(String key) {
        WeakReference<Object> weakReference = map.get(key);
        if (weakReference == null) {
            return null;
        }
        // Returns null both for an unknown key and for an object the garbage collector has already
        // reclaimed.
        return weakReference.get();
    }
}
