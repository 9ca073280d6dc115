/*
 * A singleton that owns one floating view and the FrameLayout hosting it. attach(Activity) creates
 * the view, or resizes it if it already exists, using the current video scale. It then moves the
 * view into the activity's content frame and notifies the listener. detach takes the view out of a
 * container, and remove drops it on the main thread. Taps on the view and on its close button go
 * to FloatingViewListener. setShowIvClose and the listener must be set before the view is first
 * created, because they are read at that point.
 */
package com.valvador.shixue.widget.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.torlatix.lib_util.TDevice;

/**
 * 统一外部操作入口，单例模式
 */
@SuppressLint("NewApi")
public class FloatingView implements IFloatingView, Handler.Callback {

    /**
     * Declared volatile so the double-checked locking in get() sees a fully built instance.
     */
    private static volatile FloatingView mInstance = null;
    /*悬浮窗容器*/
    private EnFloatingView mEnFloatingView;
    /*悬浮窗宿主容器界面*/
    private FrameLayout mContainer;
    public FloatingViewListener mFloatingListener;
    private boolean showIvClose;
    /*悬浮窗比例*/
    private float videoScale;
    private boolean isWebMode;

    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    private boolean isShowState = false;

    private Handler handler = null;
    /**
     * While false, each handled message schedules the next one.
     */
    private volatile boolean isStopTimer = true;

    public static FloatingView get() {
        // The outer check avoids taking the lock once the instance exists, and the inner check
        // stops two threads that passed the first check from each creating an instance.
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }


    private FloatingView() {
        HandlerThread thread = new HandlerThread("timer");
        thread.start();
        // The thread is started first so its looper exists; getLooper waits until it is ready.
        handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public FloatingView remove() {
        // Posting to the main looper lets any thread call this, but the removal happens later, so
        // getView may still return the old view right after the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && mContainer != null) {
                    mContainer.removeView(mEnFloatingView);
                }
                // The view is cleared even if it was not attached, so the next ensureMiniWin
                // builds a fresh one.
                mEnFloatingView = null;
            }
        });
        return this;
    }

    private void ensureMiniWin(Context context) {
        synchronized (this) {
            if (mEnFloatingView != null) {
                // An existing view only gets new size params; the close button's visibility and
                // the listeners are applied only when a view is created.
                mEnFloatingView.setLayoutParams(getParams(context));
                return;
            }
            // Uses the application context so the view does not hold on to the activity it was
            // first shown in.
            mEnFloatingView = new EnFloatingView(context.getApplicationContext());
            mEnFloatingView.setLayoutParams(getParams(context));
            mEnFloatingView.setMagnetViewListener(new MagnetViewListener() {
                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    if (mFloatingListener != null) {
                        mFloatingListener.onFloatingClick();
                    }
                }

                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                }
            });

            mEnFloatingView.getIvClose().setVisibility(showIvClose ? View.VISIBLE : View.GONE);
            mEnFloatingView.getIvClose().setOnClickListener((v) -> {
                if (mFloatingListener != null) {
                    mFloatingListener.onFloatingClose();
                }
            });
            // Adds the view only if a container was already remembered by an earlier attach;
            // attach(FrameLayout) then finds the view already in that container and leaves it.
            addViewToWindow(mEnFloatingView);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!isStopTimer) {
            // Sends an empty message 800 ms later, so once started the messages keep repeating
            // until isStopTimer becomes true.
            handler.sendMessageDelayed(handler.obtainMessage(), 800);
        }
        return true;
    }

    @Override
    public FloatingView attach(Activity activity) {
        ensureMiniWin(activity.getApplicationContext());
        attach(getActivityRoot(activity));
        if (mFloatingListener != null) {
            mFloatingListener.onFloatingAttach();
        }
        return this;
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        // With no view yet, the container is only remembered so addViewToWindow can use it when
        // the view is created; a null container clears it.
        if (container == null || mEnFloatingView == null) {
            mContainer = container;
            return this;
        }
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        // A view can have only one parent, so it is removed from its old container before addView;
        // the cast assumes that parent is a FrameLayout.
        if (mEnFloatingView != null && mEnFloatingView.getParent() != null) {
            ((FrameLayout) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mContainer = container;
        container.addView(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        if (mFloatingListener != null) {
            mFloatingListener.onFloatingDetach();
        }
        return this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        // The view is removed only if it is attached to a window. mContainer is cleared only when
        // it is this same container, so detaching another activity keeps the current host.
        if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            container.removeView(mEnFloatingView);
        }
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    private void addViewToWindow(EnFloatingView view) {
        if (mContainer == null) {
            return;
        }
        mContainer.addView(view);
    }

    /*获取悬浮窗原始比例*/
    private FrameLayout.LayoutParams getParams(Context context) {
        int width = 0;
        int height = 0;
        // A scale above 1 (landscape) fixes the height at 144dp and caps the width at 256dp. At
        // density 3 and scale 1.78, the height is 432px and the width is 768px, which is exactly
        // the cap. A scale of 1 or less fixes the width instead.
        if (videoScale > 1) {
            height = TDevice.dip2px(144);
            width = (int) (height * videoScale);
            int maxWidth = TDevice.dip2px(256);
            width = width > maxWidth ? maxWidth : width;
        } else {
            int defaultWidth = 144;
            width = TDevice.dip2px(defaultWidth);
            // With the default scale of 0, the division gives infinity, which casts to
            // Integer.MAX_VALUE and is then capped to 256dp.
            height = (int) (width / videoScale);
            int maxHeight = TDevice.dip2px(256);
            height = height > maxHeight ? maxHeight : height;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Anchors the view to the bottom-end corner of its container.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        return params;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        FrameLayout contentParent = null;
        try {
            contentParent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentParent;
    }

    public void setShowState(boolean showState) {
        isShowState = showState;
    }

    public boolean isShowState() {
        return isShowState;
    }


    public void setShowIvClose(boolean showIvClose) {
        this.showIvClose = showIvClose;
    }

    public interface FloatingViewListener {
        void onFloatingClose();

        void onFloatingClick();

        void onFloatingAttach();

        void onFloatingDetach();
    }

    public void setFloatingListener(FloatingViewListener floatingListener) {
        mFloatingListener = floatingListener;
    }

    public void setWebMode(boolean webMode) {
        isWebMode = webMode;
    }

    public boolean isWebMode() {
        return isWebMode;
    }

    public void setVideoScale(float videoScale) {
        this.videoScale = videoScale;
    }
}
