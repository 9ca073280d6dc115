/*
 * Text view that, when its last line is ellipsized, rewrites the text to keep the final mCount
 * characters after "...". It trims the text before them until everything fits in the measured
 * width times the line count.
 */
package com.torlatix.lib_base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SymbolTextView extends TextView {
    private int mCount;

    public SymbolTextView(Context context) {
        super(context);
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SymbolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSaveEndCharCount(int count) {
        // Defaults to 0, in which case only "..." is appended after the trimmed text.
        mCount = count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLineCount() == 0) {
            return;
        }
        if(getLayout() == null) {
            return;
        }
        // Only acts when the last line reports ellipsized characters, which needs an ellipsize
        // mode to be set.
        if (getLayout().getEllipsisCount(getLineCount() - 1) == 0) {
            return;
        }
        String content = getText().toString();
        if (content.length() > mCount + 1) {
            // 保留末尾mCount个字符，中间用省略号代替
            String endString = content.substring(content.length() - mCount, content.length());
            // The budget is the width times the line count: at 300 px and 2 lines it is 600 px.
            // With "abcdefgh" and mCount 3, the end is "fgh", and the loop tries "abcdefgh...fgh",
            // then "abcdefg...fgh", and so on until one fits.
            int len = getMeasuredWidth() * getLineCount();
            for (; getPaint().measureText(content + "..." + endString) > len;
                 content = content.substring(0, content.length() - 1)) ;
            content += "..." + endString;
        }
        // setText requests a new layout, so onMeasure runs again; that pass returns early unless
        // the rewritten text is still ellipsized.
        setText(content);
    }
}
