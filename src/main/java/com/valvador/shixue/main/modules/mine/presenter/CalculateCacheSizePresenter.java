/*
 * Measures the size of Glide's photo cache directory on an IO thread and delivers the result to an
 * ICalculateCacheSizeView on the main thread. After emitting, the same background task also clears
 * the stored system message records through SystemMessageInfoManager. The start callback fires
 * synchronously on the calling thread; the size or the error arrives later.
 */
package com.valvador.shixue.main.modules.mine.presenter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.util.ImgLoaderUtils;
import com.torlatix.lib_db.db.table_manager.SystemMessageInfoManager;
import com.valvador.shixue.main.modules.mine.iview.ICalculateCacheSizeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：计算缓存大小Presenter
 */
public class CalculateCacheSizePresenter extends BasePresenter<ICalculateCacheSizeView> {

    public CalculateCacheSizePresenter(ICalculateCacheSizeView view) {
        super(view);
    }

    public void calculateCacheSize(Context context) {
        mView.get().onCalculateCacheSizeStart();
        // Because of subscribeOn below, this body runs on an io scheduler thread.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                try {
                    //获取Glide的缓存大小
                    long folderSize = ImgLoaderUtils.getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext()));
                    emitter.onNext(folderSize);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                //将消息数据清空
                SystemMessageInfoManager.getInstance(context).clear();
            }
        }).subscribeOn(Schedulers.io())           // 将上方代码的执行放在子线程中
                .observeOn(AndroidSchedulers.mainThread())// 指定主线程(UI线程)接收事件
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long size) {
                        if (!isDetached()) {
                            mView.get().onCalculateCacheSizeReturn(size);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isDetached()) {
                            mView.get().onCalculateCacheSizeError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
