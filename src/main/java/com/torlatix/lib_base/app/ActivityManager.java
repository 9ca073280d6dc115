/*
 * A single shared lifecycle observer that counts started activities: each start adds one and each
 * stop takes one away. Going from zero to one fires the foreground callback, and going from one to
 * zero fires the background callback. A stop caused by a configuration change sets a flag that the
 * next start consumes. This keeps recreating an activity, such as on rotation, from reporting a
 * background and foreground round trip.
 */
package com.torlatix.lib_base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the app's activities (register with Application.registerActivityLifecycleCallbacks) and
 * tells its callbacks when the app goes to the background (no activity started any more) and comes
 * back to the foreground (the first activity started again; isFirst on the app's first start).
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile so the double-checked locking in getActivityManager publishes a fully built
     * instance.
     */
    private static volatile ActivityManager sInstance;

    private final List<Callback> mCallbacks = new ArrayList<>();
    private int mStartedCount;
    /**
     * Stays false until the first foreground edge, so isFirst is true exactly once per process.
     */
    private boolean mHasBeenInForeground;
    /**
     * Written on every stop and cleared on the next start.
     */
    private boolean mChangingConfigurations;

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public void addCallback(Callback callback) {
        // Null and duplicate callbacks are ignored, so each callback is told at most once per
        // edge.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // Rotation example: the stop sees a configuration change, so the count reaches 0 with no
        // background callback. The recreated activity's start makes the count 1, finds the flag
        // set, and skips the foreground callback.
        boolean wasChangingConfigurations = mChangingConfigurations;
        mChangingConfigurations = false;
        if (mStartedCount == 1 && !wasChangingConfigurations) {
            boolean isFirst = !mHasBeenInForeground;
            mHasBeenInForeground = true;
            // Iterates over a copy, so a callback may add or remove callbacks during dispatch
            // without a ConcurrentModificationException.
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onAppComeback2Foreground(isFirst, activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero when a stop arrives without a counted start.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        mChangingConfigurations = activity.isChangingConfigurations();
        if (mStartedCount == 0 && !mChangingConfigurations) {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onAppGo2Background(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Callback {
        void onAppGo2Background(Activity activity);

        void onAppComeback2Foreground(boolean isFirst, Activity activity);
    }
}
