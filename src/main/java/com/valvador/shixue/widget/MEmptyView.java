/*
 * Empty-state placeholder that inflates its layout into itself. It exposes the image and text
 * views through getters so callers can set the icon and message. Every constructor chains to the
 * three-argument one, so initView runs on every path.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.shixue.R;

import io.reactivex.annotations.Nullable;

/**
 * 功能：empty布局widget
 */
public final class MEmptyView extends FrameLayout {

    private ImageView mIv;
    private TextView mTv;

    public MEmptyView(Context context) {
        this(context, null);
    }

    public MEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root returns this widget, so view.findViewById searches the views
        // just attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_empty_layout, this);
        mIv = view.findViewById(R.id.m_empty_iv);
        mTv = view.findViewById(R.id.m_empty_tv);
    }

    public ImageView getIv() {
        return mIv;
    }

    public TextView getTv() {
        return mTv;
    }
}
