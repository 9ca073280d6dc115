/*
 * Provides a header view on a white background whose title comes from the centerTitle XML
 * attribute or from setTitle. The title TextView is found in init and kept in a field that
 * setTitle and getTvTitle both use.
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

public class LeftIconHeader extends BaseHeader {

    private TextView mTvTitle;

    public LeftIconHeader(Context context) {
        super(context);
    }

    public LeftIconHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftIconHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int concreteLayout() {
        return R.layout.layout_left_icon_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        mTvTitle = findViewById(R.id.tv_title);
        if (attrs != null) {
            // Uses the LeftIconHeader attribute set. If centerTitle is missing or empty, the
            // layout's own text stays, and the TypedArray is recycled once read.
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
        // mTvTitle is null until init runs, so this guard silently drops a title set before then.
        // getTvTitle also returns null until init runs.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }
}
