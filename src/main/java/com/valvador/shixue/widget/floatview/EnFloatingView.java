/*
 * A floating view with a container and a close button, inflated onto the magnet base view. It
 * passes every touch to the base class and always consumes the event. It also records when each
 * press begins, and isOnClickEvent counts a gesture as a click only if it is checked within 150 ms
 * of that press.
 */
package com.valvador.shixue.widget.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valvador.shixue.R;

/**
 * 磁性吸附功能浮动view
 */
public class EnFloatingView extends FloatingMagnetView {

    private ViewGroup mContainerLayout;
    private ImageView mIvClose;

    /**
     * In milliseconds, compared against the time since the last ACTION_DOWN.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    private long mLastTouchDownTime;

    public EnFloatingView(@NonNull Context context) {
        super(context, null);
        View root = inflate(context, R.layout.live_floating_view, this);
        mContainerLayout = root.findViewById(R.id.live_floating_v_container);
        mIvClose = root.findViewById(R.id.live_floating_v_close);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event != null) {
            //记住按下的时间
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLastTouchDownTime = System.currentTimeMillis();
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // the down.
        return true;
    }

    @Override
    protected boolean isOnClickEvent() {
        //将点击时间间隔控制在一定限度内
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    public ViewGroup getContainerLayout() {
        return mContainerLayout;
    }

    public ImageView getIvClose() {
        return mIvClose;
    }
}
