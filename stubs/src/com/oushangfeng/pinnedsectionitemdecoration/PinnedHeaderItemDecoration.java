// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which no
// registry here serves. Runs on androidx RecyclerView. Written from the callers in this tree.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * For lists whose section headers are rows of one view type: keeps a copy of the current
 * section's header row (the last header row at or above the top row) drawn at the top of the
 * list, pushed up by the next header row as it arrives. The copy takes no taps (the only caller
 * disables header clicks).
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private RecyclerView.ViewHolder mPinnedHolder;

    private PinnedHeaderItemDecoration(int headerType) {
        mHeaderType = headerType;
    }

    public static class Builder {
        private final int headerType;

        /**
         * @param headerType the adapter view type of the section header rows
         */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder disableHeaderClick(boolean disable) {
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(headerType);
        }
    }

    /**
     * Binds the copy to the current header row on every draw, so it follows data changes.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = parent.getChildCount();
        if (adapter == null || count == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == mHeaderType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        adapter.bindViewHolder(mPinnedHolder, headerPosition);
        View header = mPinnedHolder.itemView;
        measure(parent, header);

        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int height = header.getHeight();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position < adapter.getItemCount()
                    && adapter.getItemViewType(position) == mHeaderType) {
                int nextTop = child.getTop() + (int) child.getTranslationY();
                if (nextTop < top + height) {
                    top = nextTop - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.clipRect(left, parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
    }

    private void measure(RecyclerView parent, View header) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height >= 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
