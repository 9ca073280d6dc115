package com.shixue.lib_common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between RecyclerView items: hSpace between columns, vSpace between rows. With
 * includeEdge the same gaps also go round the outside. A grid spreads the gaps so every column
 * keeps the same width; a vertical list is a grid of one column; a horizontal list puts hSpace
 * between its items.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHSpace;
    private final int mVSpace;
    private final boolean mIncludeEdge;

    public SpacesItemDecoration(int hSpace, int vSpace, boolean includeEdge) {
        mHSpace = hSpace;
        mVSpace = vSpace;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            int count = state.getItemCount();
            outRect.left = position == 0 ? (mIncludeEdge ? mHSpace : 0) : mHSpace;
            outRect.right = position == count - 1 && mIncludeEdge ? mHSpace : 0;
            if (mIncludeEdge) {
                outRect.top = mVSpace;
                outRect.bottom = mVSpace;
            }
            return;
        }
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        int column = position % spanCount;
        if (mIncludeEdge) {
            outRect.left = mHSpace - column * mHSpace / spanCount;
            outRect.right = (column + 1) * mHSpace / spanCount;
            if (position < spanCount) {
                outRect.top = mVSpace;
            }
            outRect.bottom = mVSpace;
        } else {
            outRect.left = column * mHSpace / spanCount;
            outRect.right = mHSpace - (column + 1) * mHSpace / spanCount;
            if (position >= spanCount) {
                outRect.top = mVSpace;
            }
        }
    }
}
