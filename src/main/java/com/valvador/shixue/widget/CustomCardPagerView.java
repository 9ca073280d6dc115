/*
 * A ViewPager for card-style pages: the centred page is full size and opaque, while its neighbours
 * shrink and fade as they move away. onMeasure fixes the height to the larger of screen height
 * minus 332dp and the first child's natural height. Pages whose height is wrap_content therefore
 * still get a definite size.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.torlatix.lib_util.MyLogUtil;
import com.torlatix.lib_util.TDevice;
import com.valvador.shixue.R;

public class CustomCardPagerView extends ViewPager {
    public static float MIN_SCALE = 0.8f;
    public static float MIN_ALPHA = 0.5f;
    /**
     * Keeps up to three pages on each side of the current one attached, so near neighbours already
     * have their transform applied.
     */
    private static final int DEFAULT_LIMIT = 3;

    public CustomCardPagerView(Context context) {
        super(context);
        init(context);
    }

    public CustomCardPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setPageTransformer(false, new ZoomOutPageTransformer());
        setOffscreenPageLimit(DEFAULT_LIMIT);
        setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.dimen_18));
    }


    /**
     * 高度取默认高度与第一个有效子view高度中较大的一个，并以EXACTLY模式测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int layoutHeight = 0;
        // This is the baseline height, and the first child with a height replaces it only if it is
        // taller. With a 1000px baseline, a 1200px first child gives 1200, while an 800px first
        // child keeps 1000.
        layoutHeight = TDevice.getScreenHeight() - TDevice.dip2px(332);
        //获取自己设置的最大高度和子view中最大高度，取其中较大的一个

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //wrap_content有效
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > layoutHeight) {
                layoutHeight = h;
            }
            // Zero-height children are skipped, and the loop stops at the first child with any
            // height even if a later child is taller.
            if (h > 0) {//取第一个有效高度
                break;
            }
        }
        //指定高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
    }

    class ZoomOutPageTransformer implements PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages more than one page away from the centre get the minimum alpha and scale.
            if (position < -1 || position > 1) {
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

                // Scale the page down
                if (position < 0) {
                    // Scale is 1 - 0.2·|position|, which reaches 0.8 at ±1. The 0.2 must stay
                    // equal to 1 - MIN_SCALE for in-range and out-of-range pages to meet; for
                    // example, position 0.5 gives 0.9.
                    float f = 0.2f * position;
                    float scaleValue = f + 1;
                    page.setScaleX(scaleValue);
                    page.setScaleY(scaleValue);
                } else {
                    float f = 0.2f * position;
                    float scaleValue = 1 - f;
                    page.setScaleX(scaleValue);
                    page.setScaleY(scaleValue);
                }

                //小于0，表示从左到右执行全程  此时透明度分别为1-MIN_ALPHA
                // 0-1;1-1
                //大于0，表示从右到左 此时透明度分别为MIN_ALPHA-1
                // 0-1;1-MIN_ALPHA
                if (mAlphaMax == -1) {
                    mAlphaMax = 0.5f;
                }
                float alpha;
                if (position < 0) {
                    // Alpha falls linearly from 1 at the centre to mAlphaMax at ±1; for example,
                    // position -0.5 gives 1 - 0.5·0.5 = 0.75.
                    alpha = 1 + position * (1 - mAlphaMax);
                } else {
                    alpha = 1 + position * (mAlphaMax - 1);
                }
                MyLogUtil.d("alpha===", "" + alpha);
                page.setAlpha(alpha);
            }
        }
    }


    //最小缩放
    private float mScaleMax = -1;
    /**
     * -1 means unset; the transformer fills in 0.5 on its first in-range call.
     */
    private float mAlphaMax = -1;
}
