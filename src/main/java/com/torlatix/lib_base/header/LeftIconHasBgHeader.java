/*
 * Provides a header view with its own layout and a drawable background that shows a title. The
 * title comes from the centerTitle XML attribute or from setTitle. init looks up the title
 * TextView once and stores it in the field that setTitle and getTvTitle share.
 */
package com.torlatix.lib_base.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlatix.lib_base.R;
import com.torlatix.lib_base.ui.widget.header.BaseHeader;

public class LeftIconHasBgHeader extends BaseHeader {

    private TextView mTvTitle;

    public LeftIconHasBgHeader(Context context) {
        super(context);
    }

    public LeftIconHasBgHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftIconHasBgHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int concreteLayout() {
        return R.layout.layout_left_icon_has_bg_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setBackgroundResource(R.drawable.shape_head_bg);
        mTvTitle = findViewById(R.id.tv_title);
        if (attrs != null) {
            // Reads the LeftIconHeader attribute set. An absent or empty centerTitle keeps the
            // text the layout already has, and the TypedArray is recycled after use.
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
        // mTvTitle stays null until init has found it, so a call made before then is ignored
        // instead of throwing. getTvTitle returns null in that window.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }
}
