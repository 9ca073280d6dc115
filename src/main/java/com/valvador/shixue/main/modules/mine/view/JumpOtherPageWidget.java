/*
 * Inflates a fixed layout of an icon above a text label into a vertical LinearLayout and, when
 * built from XML, applies the widget's styled attributes: the icon drawable, the icon's pixel
 * width and height, and the label text. All setup runs once in the three-argument constructor,
 * which the two shorter constructors chain into.
 */
package com.valvador.shixue.main.modules.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvador.shixue.R;

/**
 * 跳转相关页面的
 */
public class JumpOtherPageWidget extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvSign;

    public JumpOtherPageWidget(Context context) {
        this(context, null);
    }

    public JumpOtherPageWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JumpOtherPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls in initView can only succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.item_layout_jump_other_page_widget, this);
        setOrientation(VERTICAL);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvSign = findViewById(R.id.tv_sign);
        if (attrs != null) {
            // The integer indices passed to the getters below are positions in this styleable
            // array and must match the order in which its attributes are declared.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JumpOtherPageWidget);
            // icon
            int resourceId = typedArray.getResourceId(2, 0);
            if (resourceId != 0) {
                mIvIcon.setImageResource(resourceId);
            }
            // width, height
            ViewGroup.LayoutParams layoutParams = mIvIcon.getLayoutParams();
            // Passing the inflated layout's own size as the default keeps that size whenever the
            // attribute is absent.
            int width = typedArray.getDimensionPixelSize(1, layoutParams.width);
            int height = typedArray.getDimensionPixelSize(0, layoutParams.height);
            layoutParams.width = width;
            layoutParams.height = height;
            mIvIcon.setLayoutParams(layoutParams);
            // sign
            CharSequence sign = typedArray.getText(3);
            if (!TextUtils.isEmpty(sign)) {
                mTvSign.setText(sign);
            }
            typedArray.recycle();
        }

    }

}
