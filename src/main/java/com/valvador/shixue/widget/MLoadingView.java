/*
 * Loading placeholder that only inflates its layout into itself; it keeps no state and offers no
 * methods beyond the constructors.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valvador.shixue.R;

import io.reactivex.annotations.Nullable;

/**
 * 功能：loading布局widget
 */
public final class MLoadingView extends FrameLayout {

    public MLoadingView(Context context) {
        this(context, null);
    }

    public MLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this as root, so the layout's views become this FrameLayout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.m_loading_layout, this);
    }
}
