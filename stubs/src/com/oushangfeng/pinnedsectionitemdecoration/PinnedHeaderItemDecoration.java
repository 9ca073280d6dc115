// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which no
// registry here serves. Runs on androidx RecyclerView. Written from the callers in this tree.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * For lists whose section headers are rows of one view type: keeps a copy of the current
 * section's header row (the last header row at or above the top row) drawn at the top of the
 * list, pushed up by the next header row as it arrives. Unless header clicks are disabled, taps on
 * the pinned copy go to it and not to the row beneath.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final boolean mDisableHeaderClick;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private final Rect mPinnedRect = new Rect();
    private RecyclerView mTouchParent;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mDisableHeaderClick = builder.disableHeaderClick;
    }

    public static class Builder {
        private final int headerType;
        private boolean disableHeaderClick;

        /**
         * @param headerType the adapter view type of the section header rows
         */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder disableHeaderClick(boolean disable) {
            disableHeaderClick = disable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        mPinnedRect.setEmpty();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            mPinnedHolder = null;
            mPinnedPosition = RecyclerView.NO_POSITION;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mDataObserver);
            }
        }
        if (!mDisableHeaderClick && mTouchParent != parent) {
            mTouchParent = parent;
            parent.addOnItemTouchListener(new PinnedTouchListener());
        }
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
        View header = mPinnedHolder.itemView;
        if (mPinnedPosition != headerPosition) {
            adapter.bindViewHolder(mPinnedHolder, headerPosition);
            mPinnedPosition = headerPosition;
        }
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
        mPinnedRect.set(left, Math.max(top, parent.getPaddingTop()), left + header.getWidth(), top + height);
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

    /**
     * Sends the taps that land on the pinned header to it instead of to the row beneath.
     */
    private class PinnedTouchListener implements RecyclerView.OnItemTouchListener {
        private boolean mTracking;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mTracking = mPinnedHolder != null && mPinnedRect.contains((int) e.getX(), (int) e.getY());
            }
            return mTracking;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP && mPinnedRect.contains((int) e.getX(), (int) e.getY())) {
                mPinnedHolder.itemView.performClick();
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTracking = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
