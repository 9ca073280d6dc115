package com.torlatix.lib_base.ui;

import com.torlatix.lib_base.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;

/**
 * What every MVP view offers its presenters: progress, toasts, closing, and a place to keep the
 * presenters and subscriptions that must end with the view.
 */
public interface IAddPresenterView {

    void showProgress();

    void showProgress(String msg);

    void showProgress(boolean isCancelOutside);

    void showProgress(boolean isCancelOutside, String msg);

    void hideProgress();

    void showToast(String msg);

    void showToast(int stringResId);

    void showLongToast(String msg);

    /**
     * Keeps a running request's subscription so it is disposed when the view is destroyed.
     */
    void addDisposable(Disposable d);

    void close();

    /**
     * Keeps a presenter so it is detached when the view is destroyed.
     */
    void addPresenter(BasePresenter presenter);
}
