package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.valvador.shixue.main.modules.mine.iview.IClearCacheSizeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：清除缓存Presenter
 */
public class ClearCacheSizePresenter extends BasePresenter<IClearCacheSizeView> {

    public ClearCacheSizePresenter(IClearCacheSizeView view) {
        super(view);
    }

    /**
     * Empties Glide's disk cache (the folder CalculateCacheSizePresenter measures) on an io
     * thread, then its memory cache on the main thread, and reports back there.
     */
    public void clearCacheSize(Context context) {
        mView.get().onClearCacheSizeStart();
        Context appContext = context.getApplicationContext();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                //清除Glide的磁盘缓存，必须在子线程中执行
                Glide.get(appContext).clearDiskCache();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean cleared) {
                        //清除Glide的内存缓存，必须在主线程中执行
                        Glide.get(appContext).clearMemory();
                        if (!isDetached()) {
                            mView.get().onClearCacheSizeReturn();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isDetached()) {
                            mView.get().onClearCacheSizeError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
