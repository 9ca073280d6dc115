/*
 * Provides a header view on a transparent background, so whatever lies behind it shows through.
 * Its title comes from the centerTitle XML attribute or from setTitle. init finds the title
 * TextView and stores it in the field that setTitle and getTvTitle share.
 */
package com.torlatix.lib_base.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlatix.lib_base.R;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;

public class LeftIconTitleHeader extends BaseHeader {

    private TextView mTvTitle;

    public LeftIconTitleHeader(Context context) {
        super(context);
    }

    public LeftIconTitleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftIconTitleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int concreteLayout() {
        return R.layout.layout_left_icon_title_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.TRANSPARENT);
        mTvTitle = findViewById(R.id.tv_title);
        if (attrs != null) {
            // Reads centerTitle from the LeftIconHeader attribute set. A missing or empty value
            // leaves the layout's default text, and the TypedArray is recycled afterward.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftIconHeader);
            CharSequence title = typedArray.getText(R.styleable.LeftIconHeader_centerTitle);
            if (!TextUtils.isEmpty(title)){
                mTvTitle.setText(title);
            }
            typedArray.recycle();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Until init has assigned mTvTitle it is null, so an early call does nothing rather than
        // throw. getTvTitle returns null until then.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }
}
