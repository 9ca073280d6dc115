/*
 * Gives activities the view side of the MVP contract: presenters built with this screen add
 * themselves through addPresenter, and each request observer hands its subscription to
 * addDisposable, so both end with the screen. The four showProgress overloads and both
 * showDefaultLoadingDialog variants funnel into one lazily built LoadingDialog that is reused and
 * re-titled on each call. Subclasses supply layoutId and initView and may override the other
 * hooks.
 */
package com.torlatix.lib_base.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.torlatix.lib_base.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens. onCreate sets the content (layoutId(), through data binding when
 * useDataBinding()), colours the status bar, then runs initView → initData → initEvent. A screen
 * that declares @Subscribe methods is registered with EventBus after that and unregistered in
 * onDestroy, which also detaches the presenters, disposes the running requests and closes the
 * loading dialog.
 */
public abstract class BaseMvpActivity extends AppCompatActivity implements IAddPresenterView {
    /**
     * Uses the runtime subclass name, so each screen gets its own tag.
     */
    protected String TAG = getClass().getSimpleName();

    private ViewDataBinding mDataBinding;
    private LoadingDialog mLoadingDialog;
    /**
     * Each presenter here is detached once in onDestroy and then dropped.
     */
    private final List<BasePresenter> mPresenters = new ArrayList<>();
    /**
     * clear() in onDestroy disposes every added subscription but, unlike dispose(), leaves the
     * container able to accept new ones.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Records whether register ran, so onDestroy unregisters only a screen that was registered.
     */
    private boolean mEventBusRegistered;

    public abstract int layoutId();

    public abstract void initView();

    public void initData() {
    }

    public void initEvent() {
    }

    public boolean useDataBinding() {
        return false;
    }

    protected boolean needSetStatusBar() {
        return true;
    }

    /**
     * The status bar colour used when needSetStatusBar(); dark icons are used on a light colour.
     */
    public int setStatusBarColorIfSupport() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate comes first, and the content is set before initView so its view lookups
        // find the inflated views.
        super.onCreate(savedInstanceState);
        if (useDataBinding()) {
            mDataBinding = DataBindingUtil.setContentView(this, layoutId());
        } else {
            setContentView(layoutId());
        }
        if (needSetStatusBar()) {
            setStatusBar(setStatusBarColorIfSupport());
        }
        initView();
        initData();
        initEvent();
        // Registration follows initEvent, so subscriber methods run only after the views and data
        // are set up.
        if (hasSubscribeMethods()) {
            EventBus.getDefault().register(this);
            mEventBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (mEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            mEventBusRegistered = false;
        }
        // A dialog still showing when the activity is destroyed leaks its window, so it is closed
        // first.
        dismissDefaultLoadingDialog();
        // Detaching clears each presenter's weak view reference, which makes MvpSafetyObserver
        // drop any reply still in flight.
        for (BasePresenter presenter : mPresenters) {
            presenter.detach();
        }
        mPresenters.clear();
        mDisposables.clear();
        super.onDestroy();
    }

    private void setStatusBar(int color) {
        // The light-icon flag needs API 23 (M), so older devices keep the theme's status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // calculateLuminance gives 0 for black and 1 for white; the default Color.WHITE gives
            // 1 > 0.5, so dark icons are set.
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing matters when the decor view already carries the flag from the theme.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * EventBus refuses a subscriber without public @Subscribe methods, so only such screens are
     * registered.
     */
    private boolean hasSubscribeMethods() {
        // Walks from the runtime class up to, but not including, this base, so methods declared
        // here or in AppCompatActivity are not checked; getDeclaredMethods also returns private
        // methods, hence the public and non-static tests.
        for (Class<?> c = getClass(); c != null && c != BaseMvpActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && Modifier.isPublic(method.getModifiers())
                        && !Modifier.isStatic(method.getModifiers())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for an unknown id; asking for the wrong view type fails with ClassCastException
     * where the result is assigned.
     */
    protected <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Returns this activity, handy inside anonymous classes where this names the inner object.
     */
    protected BaseMvpActivity _this() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * The binding made in onCreate; null unless useDataBinding().
     */
    public ViewDataBinding getDataBinding() {
        return mDataBinding;
    }

    public void showDefaultLoadingDialog(String msg) {
        showLoadingDialog(false, msg);
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id.
     */
    public void showDefaultLoadingDialog(@StringRes int msgResId) {
        showLoadingDialog(false, getString(msgResId));
    }

    public void dismissDefaultLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog(boolean cancelOutside, String msg) {
        // Showing a dialog for a finishing or destroyed activity fails with a window token error,
        // so the call is skipped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            // Built once per screen and reused by every later call.
            mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(true).build();
        }
        // Set on each call, because the reused dialog otherwise keeps the previous caller's
        // setting and title.
        mLoadingDialog.setCanceledOnTouchOutside(cancelOutside);
        mLoadingDialog.setTitle(msg);
        // Repeated calls while the dialog is visible only update its text.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog(false, null);
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog(false, msg);
    }

    @Override
    public void showProgress(boolean isCancelOutside) {
        showLoadingDialog(isCancelOutside, null);
    }

    @Override
    public void showProgress(boolean isCancelOutside, String msg) {
        showLoadingDialog(isCancelOutside, msg);
    }

    @Override
    public void hideProgress() {
        dismissDefaultLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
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

    @Override
    public void close() {
        // finish() leads to onDestroy, which detaches the presenters and disposes running
        // requests.
        finish();
    }

    @Override
    public void addPresenter(BasePresenter presenter) {
        mPresenters.add(presenter);
    }
}
