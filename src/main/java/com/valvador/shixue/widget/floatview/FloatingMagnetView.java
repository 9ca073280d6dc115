package com.valvador.shixue.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Floating window that follows the finger inside its parent and, on release, slides to the nearer
 * of the parent's left and right edges. A release that the subclass counts as a click
 * (isOnClickEvent) is reported to the MagnetViewListener.
 */
public abstract class FloatingMagnetView extends FrameLayout {
    private static final long MOVE_TO_EDGE_DURATION = 200;

    private MagnetViewListener mMagnetViewListener;

    /**
     * View position and finger raw position at ACTION_DOWN.
     */
    private float mOriginalX, mOriginalY;
    private float mOriginalRawX, mOriginalRawY;

    public FloatingMagnetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                moveToEdge();
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moveToEdge();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Whether the finished touch was a tap.
     */
    protected abstract boolean isOnClickEvent();

    private void dealClickEvent() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClick(this);
        }
    }

    private void updateViewPosition(MotionEvent event) {
        float dx = event.getRawX() - mOriginalRawX;
        float dy = event.getRawY() - mOriginalRawY;
        float x = mOriginalX + dx;
        float y = mOriginalY + dy;
        View parent = (View) getParent();
        if (parent != null) {
            // Stays wholly inside the parent.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    /**
     * Slides to the left edge when the view's centre is in the parent's left half, else to the
     * right edge; the height is kept.
     */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int parentWidth = parent.getWidth();
        boolean toLeft = getX() + getWidth() / 2f < parentWidth / 2f;
        float targetX = toLeft ? 0 : parentWidth - getWidth();
        animate().x(targetX).setDuration(MOVE_TO_EDGE_DURATION).start();
    }
}
