/*
 * Wraps any RxJava Observable so its work subscribes on the io scheduler and its results are
 * delivered on the Android main thread. A single lazily created instance, built with
 * double-checked locking, is shared by callers.
 */
package com.valvador.shixue.main.modules.home.manager;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索模块的请求发送：请求在io线程执行，结果回到主线程
 */
public class NetWork {
    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private static volatile NetWork sInstance;

    private NetWork() {
    }

    /**
     * The context is not used; this only makes sure the instance exists.
     */
    public static void init(Context context) {
        getInstance();
    }

    public static NetWork getInstance() {
        if (sInstance == null) {
            synchronized (NetWork.class) {
                if (sInstance == null) {
                    sInstance = new NetWork();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns a new Observable and leaves the caller's unchanged. Nothing runs until someone
     * subscribes.
     */
    public <T> Observable<T> commonSendRequest(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
