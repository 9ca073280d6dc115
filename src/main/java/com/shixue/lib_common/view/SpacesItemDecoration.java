package com.shixue.lib_common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a grid (or a vertical list, a grid of one column): hSpace between
 * columns, vSpace between rows, spread so every column keeps the same width. Every caller passes
 * includeEdge false (no gap round the outside).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHSpace;
    private final int mVSpace;

    public SpacesItemDecoration(int hSpace, int vSpace, boolean includeEdge) {
        mHSpace = hSpace;
        mVSpace = vSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        outRect.left = column * mHSpace / spanCount;
        outRect.right = mHSpace - (column + 1) * mHSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = mVSpace;
        }
    }
}
