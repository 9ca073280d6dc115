/*
 * A white header built on BaseHeader: concreteLayout names the layout it uses, and init finds the
 * title view. init also applies the centerTitle attribute from the LeftIconHeader styleable, the
 * same one the text-button variant reads.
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
 * White title bar with a back icon on the left and an action icon on the right.
 */
public class LeftIconRightIconHeader extends BaseHeader {

    private TextView mTvTitle;

    public LeftIconRightIconHeader(Context context) {
        super(context);
    }

    public LeftIconRightIconHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftIconRightIconHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int concreteLayout() {
        return R.layout.layout_left_icon_right_icon_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        mTvTitle = findViewById(R.id.tv_title);
        if (attrs != null) {
            // attrs is null when no XML attributes are given, and the title then keeps the
            // layout's text.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftIconHeader);
            CharSequence title = typedArray.getText(R.styleable.LeftIconHeader_centerTitle);
            // A missing or empty centerTitle leaves the layout's default title.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            // Recycled here, since a TypedArray must not be used after it is returned.
            typedArray.recycle();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Until init has found the view, mTvTitle is null and the title is dropped.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }
}
