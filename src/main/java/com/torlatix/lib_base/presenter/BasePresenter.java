package com.torlatix.lib_base.presenter;

import com.torlatix.lib_base.ui.IAddPresenterView;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly and registers itself with the view, which detaches it when destroyed.
 */
public abstract class BasePresenter<V extends IAddPresenterView> {

    protected WeakReference<V> mView;
    private boolean mDetached;

    public BasePresenter(V view) {
        mView = new WeakReference<>(view);
        if (view != null) {
            view.addPresenter(this);
        }
    }

    /**
     * True once the owner has been destroyed (or the view collected); callers then make a new
     * presenter.
     */
    public boolean isDetached() {
        return mDetached || mView.get() == null;
    }

    /**
     * Called by the owning view when it is destroyed. Clearing the reference also silences every
     * MvpSafetyObserver made with it.
     */
    public void detach() {
        mDetached = true;
        mView.clear();
    }
}
