/*
 * The radius is read once in the constructor. The outline provider builds the rounded rectangle
 * from the view's current width and height each time the outline is requested, so the clip matches
 * the view's size.
 */
package com.shixue.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.valvador.shixue.R;

/**
 * FrameLayout that clips its children to rounded corners. The radius is the roundLayoutRadius
 * attribute (default 6dp).
 */
public class RoundLayout extends FrameLayout {
    private float mRadius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        // getDimension returns pixels; without the attribute, the library's dimension resource is
        // used.
        mRadius = a.getDimension(R.styleable.RoundLayout_roundLayoutRadius,
                getResources().getDimension(R.dimen.lib_common_round_layout_radius));
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        // The children get rounded corners only when the view clips to this outline;
        // setClipToOutline needs API 21 or above.
        setClipToOutline(true);
    }
}
