// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry
// here serves (the served 2.x kernel is built on the old support library and cannot load beside
// AndroidX). Written from the callers in this tree.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Wraps one content view. Pulling the content down past the header's height and letting go
 * refreshes (OnRefreshListener), pulling it up past the footer's height loads more
 * (OnLoadMoreListener); the header/footer stays out until finishRefresh()/finishLoadMore().
 * A pull starts only when the content (or the first scrollable view inside it) cannot scroll
 * further that way. Load more is off until a load-more listener is set or setEnableLoadMore(true).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;
    private static final int FINISH_WITHOUT_LISTENER_DELAY = 3000;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private RefreshState mState = RefreshState.None;

    /** Offset of the content: positive while the header shows, negative while the footer shows. */
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    /** 1 while pulling down, -1 while pulling up. */
    private int mDragDirection;

    private final Runnable mFinishRefreshTask = this::finishRefresh;
    private final Runnable mFinishLoadMoreTask = this::finishLoadMore;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The application sets both creators at start.
        if (mHeader == null) {
            // This stub needs the application to have set both creators first. SmartRefreshLayout
            // has its own default header and footer creators and uses them when none is set.
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addComponent(mFooter);
        }
        applySpinner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        removeCallbacks(mFinishRefreshTask);
        removeCallbacks(mFinishLoadMoreTask);
    }

    // ---------------------------------------------------------------------------------- settings

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addComponent(header);
        applySpinner();
        return this;
    }

    private void addComponent(RefreshInternal component) {
        View view = component.getView();
        if (view.getParent() != this) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            addView(view, 0, params != null ? generateLayoutParams(params)
                    : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Also turns load more on, unless setEnableLoadMore was called before.
     */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Whether pulling up loads more also when the content is shorter than the layout.
     */
    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    // ---------------------------------------------------------------------------------- actions

    /**
     * Opens the header and refreshes as if the content had been pulled; false when refresh is off
     * or the layout is busy.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This stub slides the header back as soon as the finish call comes, and finishLoadMore
        // does the same for the footer. SmartRefreshLayout first waits a short moment and lets the
        // header or footer show its finished state before it closes.
        removeCallbacks(mFinishRefreshTask);
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            notifyState(RefreshState.Refreshing, RefreshState.RefreshFinish);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        removeCallbacks(mFinishLoadMoreTask);
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            notifyState(RefreshState.Loading, RefreshState.LoadFinish);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(getHeaderHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            postDelayed(mFinishRefreshTask, FINISH_WITHOUT_LISTENER_DELAY);
        }
    }

    /**
     * Reached here only when a pull is released past the footer height. SmartRefreshLayout by
     * default also loads more by itself when the content is scrolled to its end.
     */
    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-getFooterHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            postDelayed(mFinishLoadMoreTask, FINISH_WITHOUT_LISTENER_DELAY);
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState != state) {
            mState = state;
            notifyState(oldState, state);
        }
    }

    private void notifyState(RefreshState oldState, RefreshState newState) {
        if (mHeader != null) {
            mHeader.onStateChanged(this, oldState, newState);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, oldState, newState);
        }
    }

    // ---------------------------------------------------------------------------------- spinner

    private int getHeaderHeight() {
        int height = mHeader != null ? mHeader.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : dp(60);
    }

    private int getFooterHeight() {
        int height = mFooter != null ? mFooter.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : dp(60);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!isAttachedToWindow() || mSpinner == target) {
            mSpinner = target;
            applySpinner();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mSpinner = (int) animation.getAnimatedValue();
            applySpinner();
        });
        mAnimator.start();
    }

    /**
     * Moves the content, the header and the footer to the current spinner offset.
     */
    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            mHeader.getView().setVisibility(mSpinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(mSpinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    // ---------------------------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This stub detects pulls only by intercepting touch events. SmartRefreshLayout also takes
        // part in nested scrolling with scrolling children.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture if a pull could start.
                mTouchY = ev.getY();
                mDragging = false;
                return isEnabled() && mState == RefreshState.None && (mEnableRefresh || mEnableLoadMore);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfPulled(ev.getY())) {
                    return true;
                }
                float offset = (ev.getY() - mTouchY) * DRAG_RATE;
                if (mDragDirection > 0) {
                    moveSpinner((int) Math.min(Math.max(0, offset), getHeaderHeight() * MAX_DRAG_RATE));
                } else {
                    moveSpinner((int) Math.max(Math.min(0, offset), -getFooterHeight() * MAX_DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfPulled(float y) {
        if (!isEnabled() || mState != RefreshState.None || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        float dy = y - mTouchY;
        if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !canContentScroll(1)
                && (mEnableLoadMoreWhenContentNotFull || canContentScroll(-1))) {
            mDragDirection = -1;
        } else {
            return false;
        }
        mTouchY += mDragDirection * mTouchSlop;
        mDragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
        if (mDragDirection > 0) {
            setState(spinner >= getHeaderHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(-spinner >= getFooterHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private boolean canContentScroll(int direction) {
        View scrollable = findScrollable();
        return scrollable != null && scrollable.canScrollVertically(direction);
    }

    /**
     * The content itself if it scrolls, else the first scrolling view inside it (breadth first).
     */
    private View findScrollable() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isComponent(child)) {
                queue.add(child);
            }
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof ScrollingView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    private boolean isComponent(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    // ---------------------------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isComponent(child)) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

        int componentWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && isComponent(child)) {
                int childHeight = child.getLayoutParams().height;
                child.measure(componentWidth, childHeight >= 0
                        ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isComponent(child)) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + params.leftMargin;
            int childTop = top + params.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            contentBottom = Math.max(contentBottom, childTop + child.getMeasuredHeight() + params.bottomMargin);
        }
        // The header waits just above the content, the footer just below it.
        if (mHeader != null && mHeader.getView().getParent() == this) {
            View header = mHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null && mFooter.getView().getParent() == this) {
            View footer = mFooter.getView();
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
