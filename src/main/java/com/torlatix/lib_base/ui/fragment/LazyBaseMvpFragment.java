package com.torlatix.lib_base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that sets up its page only when first seen: onRealViewLoaded() runs once, the first
 * time the view exists while the fragment is visible to the user (resumed with a true
 * user-visible hint and not hidden, given the hint after its view was made as ViewPager adapters
 * do, or shown after being hidden).
 */
public abstract class LazyBaseMvpFragment extends BaseMvpFragment {
    private boolean mViewCreated;
    private boolean mRealViewLoaded;

    protected abstract void onRealViewLoaded();

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
    }

    private void loadIfVisible() {
        if (!mRealViewLoaded && mViewCreated && getUserVisibleHint() && !isHidden()) {
            mRealViewLoaded = true;
            onRealViewLoaded();
        }
    }
}
