/*
 * Single-line text view whose overflowing text scrolls as a marquee even when it doesn't hold
 * input focus. Each constructor sets the marquee mode, and isFocused always reports true.
 */
package com.torlatix.lib_base.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One line in marquee mode, so overflowing text scrolls.
     */
    private void init() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
    }

    // 始终视为已获取焦点
    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while it considers itself focused or selected, so always
        // answering true keeps the text scrolling.
        return true;
    }
}
