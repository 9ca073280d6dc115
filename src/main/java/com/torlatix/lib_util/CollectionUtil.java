/*
 * Callers use these helpers to branch without a separate null test; for example,
 * GetRequestUtil.getRqstUrl calls isEmpty so that a null map and an empty map both return the bare
 * path.
 */
package com.torlatix.lib_util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe checks on collections, maps and arrays: null counts as empty, with size 0.
 */
public class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean notEmpty(Collection<?> collection) {
        // Negates isEmpty, so a null collection gives false.
        return !isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * A null array counts as size 0, the same as a null collection.
     */
    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
