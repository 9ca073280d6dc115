// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry
// here serves (the served 2.x kernel is built on the old support library and cannot load beside
// AndroidX). Written from the callers in this tree.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Common part of ClassicsHeader and ClassicsFooter: a centred row with a spinner (shown while
 * working) and a column of texts (title, and lines a subclass adds).
 */
@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;
    protected final LinearLayout mCenterLayout;

    public InternalClassics(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));

        mProgressView = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(16);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, progressParams);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mCenterLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        mCenterLayout.addView(mTitleText);
    }

    public View getView() {
        return this;
    }

    /**
     * This stand-in slides the header or footer in the same way for every style.
     */
    public T setSpinnerStyle(SpinnerStyle style) {
        return (T) this;
    }

    /**
     * Background colour, from a colour resource.
     */
    public T setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return (T) this;
    }

    /**
     * Colour of the texts, from a colour resource.
     */
    public T setAccentColorId(int colorId) {
        int color = ContextCompat.getColor(getContext(), colorId);
        for (int i = 0; i < mCenterLayout.getChildCount(); i++) {
            View child = mCenterLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
        return (T) this;
    }

    protected void showProgress(boolean show) {
        mProgressView.setVisibility(show ? VISIBLE : GONE);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
