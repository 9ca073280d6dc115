/*
 * Gives fragments the same view contract as BaseMvpActivity: presenters register through
 * addPresenter, request observers through addDisposable, and the progress calls share one lazily
 * built LoadingDialog made on the host activity. The layoutId and init hooks come from
 * IMvpFragment, and the view made in onCreateView is kept in mRootView for $ lookups. Cleanup is
 * tied to onDestroy rather than onDestroyView, so presenters, requests and the EventBus
 * registration outlive a destroyed view while the fragment itself stays.
 */
package com.torlatix.lib_base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.torlatix.lib_base.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments. onCreateView inflates layoutId() (through data binding when
 * useDataBinding()); once the view exists initView → initData → initEvent run, and the fragment is
 * registered with EventBus when enableEventBus(). onDestroy unregisters it, detaches the presenters,
 * disposes the running requests and closes the loading dialog.
 */
public abstract class BaseMvpFragment extends Fragment implements IMvpFragment, IAddPresenterView {
    protected String TAG = getClass().getSimpleName();

    private View mRootView;
    private ViewDataBinding mDataBinding;
    private LoadingDialog mLoadingDialog;
    private final List<BasePresenter> mPresenters = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public boolean useDataBinding() {
        return false;
    }

    /**
     * True to receive EventBus events in this fragment's @Subscribe methods.
     */
    protected boolean enableEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (useDataBinding()) {
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            mDataBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
            mRootView = mDataBinding.getRoot();
        } else {
            mRootView = inflater.inflate(layoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, so $ and getDataBinding already see the inflated view.
        initView();
        initData();
        initEvent();
        // isRegistered guards a second onViewCreated, which happens when the view is recreated
        // from the back stack while the fragment lives on; registering twice makes EventBus throw.
        if (enableEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // enableEventBus is read again here, so its answer has to stay the same for the fragment's
        // whole life for the registration to be removed.
        if (enableEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissDefaultLoadingDialog();
        // Detaching here rather than in onDestroyView keeps presenters working across view
        // recreation on the back stack.
        for (BasePresenter presenter : mPresenters) {
            presenter.detach();
        }
        mPresenters.clear();
        mDisposables.clear();
        super.onDestroy();
    }

    protected <T extends View> T $(@IdRes int id) {
        // mRootView is null before onCreateView, so calling $ earlier throws NullPointerException.
        return mRootView.findViewById(id);
    }

    /**
     * The binding made in onCreateView; null unless useDataBinding().
     */
    public ViewDataBinding getDataBinding() {
        return mDataBinding;
    }

    public void showDefaultLoadingDialog(String msg) {
        showLoadingDialog(false, msg);
    }

    public void showDefaultLoadingDialog(@StringRes int msgResId) {
        // Fragment.getString throws IllegalStateException when the fragment is not attached.
        showLoadingDialog(false, getString(msgResId));
    }

    public void dismissDefaultLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog(boolean cancelOutside, String msg) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and a dialog cannot be shown for a
        // finishing or destroyed activity, so the call is skipped in all three cases.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            // Built on the host activity because a dialog needs an activity window, then reused by
            // later calls.
            mLoadingDialog = new LoadingDialog.Builder(activity).setCancelable(true).build();
        }
        // Set on each call, because the reused dialog otherwise keeps the previous caller's
        // setting and title.
        mLoadingDialog.setCanceledOnTouchOutside(cancelOutside);
        mLoadingDialog.setTitle(msg);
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
        // getContext returns null while the fragment is not attached.
        ToastHelper.showCommonToast(getContext(), msg);
    }

    @Override
    public void showToast(int stringResId) {
        ToastHelper.showCommonToast(getContext(), stringResId);
    }

    @Override
    public void showLongToast(String msg) {
        ToastHelper.showLongToast(getContext(), msg);
    }

    @Override
    public void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    /**
     * Closes the screen that holds this fragment.
     */
    @Override
    public void close() {
        // Does nothing once the fragment has no host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void addPresenter(BasePresenter presenter) {
        mPresenters.add(presenter);
    }
}
