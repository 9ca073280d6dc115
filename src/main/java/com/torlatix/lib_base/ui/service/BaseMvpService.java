/*
 * Lets an Android Service act as the view of presenters. Presenters come in through addPresenter
 * and RxJava subscriptions through addDisposable, and onDestroy releases both. Toasts go through
 * ToastHelper with the service as their context. The progress methods are empty because a service
 * has nothing to draw on.
 */
package com.torlatix.lib_base.ui.service;

import android.app.Service;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.ui.IAddPresenterView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A service that can be a presenter's view. It has no screen, so the progress calls do nothing;
 * onDestroy detaches its presenters and disposes its running requests.
 */
public abstract class BaseMvpService extends Service implements IAddPresenterView {
    /**
     * Filled by addPresenter; onDestroy detaches each presenter in the order added and then
     * empties the list.
     */
    private final List<BasePresenter> mPresenters = new ArrayList<>();
    /**
     * Holds the subscriptions passed to addDisposable; clear() in onDestroy disposes all of them
     * and leaves the container ready to accept new ones.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        for (BasePresenter presenter : mPresenters) {
            presenter.detach();
        }
        mPresenters.clear();
        // Disposing here cancels any request still running, so its result is not delivered to a
        // service that is being destroyed.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void showProgress(boolean isCancelOutside) {
    }

    @Override
    public void showProgress(boolean isCancelOutside, String msg) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showToast(String msg) {
        // The service is a Context, so the toast can be shown even though no activity is involved.
        ToastHelper.showCommonToast(this, msg);
    }

    @Override
    public void showToast(int stringResId) {
        ToastHelper.showCommonToast(this, stringResId);
    }

    @Override
    public void showLongToast(String msg) {
        ToastHelper.showLongToast(this, msg);
    }

    @Override
    public void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    /**
     * Stops the service.
     */
    @Override
    public void close() {
        stopSelf();
    }

    @Override
    public void addPresenter(BasePresenter presenter) {
        mPresenters.add(presenter);
    }
}
