package com.torlatix.lib_base.ui.widget.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlatix.lib_base.R;

/**
 * Title bar. Inflates the subclass's layout into itself, lets the subclass set itself up, then
 * sends taps on the layout's header_left / header_right views to the OnTitleClickListener. Without
 * a listener, the left view finishes the hosting Activity.
 */
public abstract class BaseHeader extends RelativeLayout {
    private OnTitleClickListener mOnTitleClickListener;

    public BaseHeader(Context context) {
        this(context, null);
    }

    public BaseHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(concreteLayout(), this, true);
        init(context, attrs);
        View left = findViewById(R.id.header_left);
        if (left != null) {
            left.setOnClickListener(v -> {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onLeftClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            });
        }
        View right = findViewById(R.id.header_right);
        if (right != null) {
            right.setOnClickListener(v -> {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onRightClick(v);
                }
            });
        }
    }

    /**
     * The layout inflated into this header.
     */
    protected abstract int concreteLayout();

    /**
     * Runs once the layout is inflated; attrs is null when made from code.
     */
    protected abstract void init(Context context, AttributeSet attrs);

    public abstract void setTitle(CharSequence title);

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        mOnTitleClickListener = onTitleClickListener;
    }

    public interface OnTitleClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
