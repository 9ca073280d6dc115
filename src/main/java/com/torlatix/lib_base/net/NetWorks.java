/*
 * Holds one lazily created instance behind double-checked locking, and commonSendRequest is the
 * single place where a request observable gets its threads.
 */
package com.torlatix.lib_base.net;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the managers' request observables: the call on an io thread, the answer on the main thread.
 */
public class NetWorks {
    /**
     * Being volatile lets the unsynchronized first check see a fully built instance.
     */
    private static volatile NetWorks sInstance;

    private NetWorks() {
    }

    /**
     * The context is not used; calling this only creates the instance early.
     */
    public static void init(Context context) {
        getInstance();
    }

    public static NetWorks getInstance() {
        if (sInstance == null) {
            synchronized (NetWorks.class) {
                if (sInstance == null) {
                    sInstance = new NetWorks();
                }
            }
        }
        return sInstance;
    }

    public <T> Observable<T> commonSendRequest(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
