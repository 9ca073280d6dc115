package com.shixue.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of cards: the current card is full size and its neighbours are scaled down. Give it
 * side padding with clipToPadding="false" in the layout to let the neighbours peek in.
 */
public class CardPagerView extends ViewPager {
    private static final float MIN_SCALE = 0.85f;

    public CardPagerView(Context context) {
        super(context);
        init();
    }

    public CardPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOffscreenPageLimit(2);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // The offset from the centre is measured against the content width, since the
                // pager's padding shifts the position by padding / width.
                int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float offset = position;
                if (contentWidth > 0) {
                    offset = (page.getLeft() - getScrollX() - getPaddingLeft()) / (float) contentWidth;
                }
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(offset) * (1 - MIN_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
