/*
 * A white header built on BaseHeader: concreteLayout names its layout, and init finds the title
 * and right-hand text views. It also applies centerTitle from the shared LeftIconHeader styleable.
 * The right view is not given any text here; it is exposed through getTvRight so the screen can
 * set its text and click handling.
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

/**
 * White title bar with a back icon on the left and a text button on the right (its text is set by
 * the screen through getTvRight()).
 */
public class LeftIconRightTextHeader extends BaseHeader {

    private TextView mTvTitle;
    private TextView mTvRight;

    public LeftIconRightTextHeader(Context context) {
        super(context);
    }

    public LeftIconRightTextHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftIconRightTextHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int concreteLayout() {
        return R.layout.layout_left_icon_right_text_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.header_right);
        // With no XML attributes the title keeps the layout's text; an empty centerTitle does the
        // same.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftIconHeader);
            CharSequence title = typedArray.getText(R.styleable.LeftIconHeader_centerTitle);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            // Recycled after reading; the TypedArray must not be touched after this.
            typedArray.recycle();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before init has run, mTvTitle is null and the call does nothing.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Returns null if init has not yet run.
     */
    public TextView getTvRight() {
        return mTvRight;
    }
}
