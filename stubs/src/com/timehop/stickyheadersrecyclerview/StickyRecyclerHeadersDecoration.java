// Stand-in for sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview 0.4.3). The served
// one is built on the old support library and cannot load beside AndroidX; this one runs on androidx
// RecyclerView. Written from the callers in this tree.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws each section's header above the first row of the section (leaving room for it), and keeps
 * the header of the section at the top of the list drawn at the top, pushed up by the next
 * section's header as it arrives.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /** One header holder per header id, bound again before each use. */
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaders = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int first = -1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else if (hasNewHeader(position)) {
                View header = getHeader(parent, position);
                draw(canvas, parent, header, rowTop(child) - header.getHeight());
            }
        }
        if (first < 0) {
            return;
        }
        // The sticky header of the section the top row belongs to.
        View firstChild = parent.getChildAt(first);
        int firstPosition = parent.getChildAdapterPosition(firstChild);
        if (mAdapter.getHeaderId(firstPosition) < 0) {
            return;
        }
        View header = getHeader(parent, firstPosition);
        int headerHeight = header.getHeight();
        int top = parent.getPaddingTop();
        if (hasNewHeader(firstPosition)) {
            top = Math.max(top, rowTop(firstChild) - headerHeight);
        }
        for (int i = first + 1; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount() && hasNewHeader(position)) {
                int nextHeaderTop = rowTop(child) - getHeader(parent, position).getHeight();
                if (nextHeaderTop < top + headerHeight) {
                    top = nextHeaderTop - headerHeight;
                }
                break;
            }
        }
        // Bound again: drawing the other headers may have bound this holder to another row.
        header = getHeader(parent, firstPosition);
        draw(canvas, parent, header, top);
    }

    private boolean hasNewHeader(int position) {
        long headerId = mAdapter.getHeaderId(position);
        return headerId >= 0 && (position == 0 || headerId != mAdapter.getHeaderId(position - 1));
    }

    /** Top of the room left above the row (its header goes right above this). */
    private int rowTop(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int margin = params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
        return child.getTop() - margin + (int) child.getTranslationY();
    }

    /**
     * The header view for the row at position, bound to that row, measured to the list's width
     * and laid out at (0, 0).
     */
    private View getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(headerId);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaders.put(headerId, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        int width = parentWidth - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height >= 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, int top) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
