package com.shixue.lib_common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with a menu hidden on its right. The first child is the row's content and fills the
 * row; the other children are the menu (e.g. a delete button), laid out one after another to the
 * right of the content. Swiping the row to the left scrolls the menu in. The swiping is done by
 * {@link OnSwipeItemTouchListener} added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {
    private ValueAnimator mAnimator;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        if (content.getMeasuredWidth() != width || content.getMeasuredHeight() != height) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The menu items are as tall as the row and as wide as they ask to be.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // A recycled row may come back narrower or with another menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Width of all the menu items together, the furthest the row can scroll.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    private boolean isOpen() {
        return getScrollX() > 0;
    }

    private void open() {
        smoothScrollTo(getMenuWidth());
    }

    private void close() {
        smoothScrollTo(0);
    }

    private void dragTo(int x) {
        stopAnimation();
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    private void smoothScrollTo(int x) {
        stopAnimation();
        if (x == getScrollX()) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row that leaves the screen is reused for another item, so it comes back closed.
        stopAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Swipes the SwipeItemLayout rows of a RecyclerView: a horizontal drag on a row moves its
     * menu in or out and on release the row settles open or closed, whichever is nearer. Only one
     * row is open at a time; a touch on another row, or on the content of the open row, closes it.
     * A tap on the open row's menu reaches the menu's click listener.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mOpenItem;
        private SwipeItemLayout mTouchItem;
        private float mDownX;
        private float mDownY;
        private int mStartScrollX;
        private boolean mDragging;
        private boolean mSwallow;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mSwallow = false;
                    mTouchItem = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    if (mOpenItem != null && !mOpenItem.isOpen()) {
                        mOpenItem = null;
                    }
                    if (mOpenItem != null) {
                        boolean onOpenMenu = mTouchItem == mOpenItem && isOnMenu(rv, mOpenItem, e.getX());
                        if (!onOpenMenu) {
                            // Any touch outside the open menu only closes it.
                            mOpenItem.close();
                            mOpenItem = null;
                            mSwallow = true;
                            return true;
                        }
                    }
                    if (mTouchItem != null) {
                        mStartScrollX = mTouchItem.getScrollX();
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mTouchItem == null || mTouchItem.getMenuWidth() == 0) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mSwallow || !mDragging || mTouchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTouchItem.dragTo(mStartScrollX + (int) (mDownX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchItem.dragTo(mStartScrollX + (int) (mDownX - e.getX()));
                    if (mTouchItem.getScrollX() * 2 >= mTouchItem.getMenuWidth()) {
                        mTouchItem.open();
                        mOpenItem = mTouchItem;
                    } else {
                        mTouchItem.close();
                        mOpenItem = null;
                    }
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Whether x (in RecyclerView coordinates) falls on the part of the row where the menu
         * now shows.
         */
        private static boolean isOnMenu(RecyclerView rv, SwipeItemLayout item, float x) {
            float left = item.getLeft();
            ViewParent parent = item.getParent();
            while (parent instanceof View && parent != rv) {
                left += ((View) parent).getLeft() - ((View) parent).getScrollX();
                parent = parent.getParent();
            }
            return x - left >= item.getWidth() - item.getScrollX();
        }

        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
