package com.torlatix.lib_util.disk_cache;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one object per class as a JSON file (Gson) under the app's cache dir:
 * {@code cache/disk_cache/<dirName>/[<userId>/]<fileName>.json}, as the class's
 * {@link CacheFileRule} says. A class without a rule is not cached; a per-user rule caches nothing
 * while no user id is known.
 */
public class DiskCacheManager {

    private static final String TAG = "DiskCacheManager";
    private static final String ROOT_DIR = "disk_cache";

    public interface OnGetUserIdListener {
        /**
         * The logged-in user's id, null when nobody is logged in.
         */
        String getUserId();
    }

    private static final Map<Class<?>, CacheFileRule> sRules = new ConcurrentHashMap<>();
    private static volatile DiskCacheManager sInstance;

    private final File mRootDir;
    private final OnGetUserIdListener mUserIdListener;
    private final Gson mGson = new Gson();

    private DiskCacheManager(File rootDir, OnGetUserIdListener userIdListener) {
        mRootDir = rootDir;
        mUserIdListener = userIdListener;
    }

    public static void init(Context context, OnGetUserIdListener userIdListener) {
        sInstance = new DiskCacheManager(new File(context.getApplicationContext().getCacheDir(), ROOT_DIR),
                userIdListener);
    }

    public static void registerClassCacheFileRule(Class<?> clazz, CacheFileRule rule) {
        sRules.put(clazz, rule);
    }

    /**
     * Null before {@link #init}.
     */
    public static DiskCacheManager getInstance() {
        return sInstance;
    }

    /**
     * The cached object of the class, null when none is stored (or it cannot be read).
     */
    public synchronized <T> T getCacheData(Class<T> clazz) {
        File file = getCacheFile(clazz);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return mGson.fromJson(reader, clazz);
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        }
    }

    /**
     * Replaces the cached object of data's class.
     */
    public synchronized void saveCacheData(Object data) {
        File file = getCacheFile(data.getClass());
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        // written beside the target first, so a failed write never leaves half a file
        File tmp = new File(dir, file.getName() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            mGson.toJson(data, writer);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            Log.e(TAG, "cannot replace " + file);
            tmp.delete();
        }
    }

    private File getCacheFile(Class<?> clazz) {
        CacheFileRule rule = sRules.get(clazz);
        if (rule == null) {
            Log.w(TAG, "no cache rule for " + clazz.getName());
            return null;
        }
        File dir = new File(mRootDir, rule.getDirName());
        if (rule.isPerUser()) {
            String userId = mUserIdListener == null ? null : mUserIdListener.getUserId();
            if (userId == null || userId.isEmpty()) {
                return null;
            }
            dir = new File(dir, userId);
        }
        return new File(dir, rule.getFileName() + ".json");
    }
}
