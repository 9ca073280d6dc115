/*
 * Custom footer for the BaseRecyclerViewAdapterHelper load-more feature. getRootView inflates the
 * footer layout. Each state getter returns the matching child from the holder, so the base class
 * can switch between loading, complete, end and failed views.
 */
package com.valvador.shixue.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvador.shixue.R;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：加载更多布局
 */
public final class MLoadMoreView extends BaseLoadMoreView {
    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false because the adapter adds the footer view to the list itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.m_load_more_layout, parent, false);
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }
}
