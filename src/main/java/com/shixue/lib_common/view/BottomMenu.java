/*
 * The constructor inflates the icon and text into this vertical, centred layout, reads the
 * attributes once into fields, then calls unSelectMenu. After that, selectMenu and unSelectMenu
 * only swap between the stored values and flip the view's selected state. The caller decides which
 * item is selected; nothing here unselects the other items.
 */
package com.shixue.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvador.shixue.R;

/**
 * One item of the main screen's bottom tab bar: an icon over a text. The icons and text colours
 * for the two states come from the BottomMenu attributes (menuText, menuIconNormal,
 * menuIconSelected, menuTextColorNormal, menuTextColorSelected). It starts unselected.
 */
public class BottomMenu extends LinearLayout {
    private ImageView mIvIcon;
    private TextView mTvText;
    private int mIconNormal;
    private int mIconSelected;
    private int mTextColorNormal;
    private int mTextColorSelected;

    public BottomMenu(Context context) {
        this(context, null);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.lib_common_bottom_menu, this);
        mIvIcon = findViewById(R.id.bottom_menu_iv_icon);
        mTvText = findViewById(R.id.bottom_menu_tv_text);

        // attrs is null when the one-argument constructor is used, and then every attribute takes
        // its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomMenu);
        mTvText.setText(a.getString(R.styleable.BottomMenu_menuText));
        // An icon id of 0 means no icon; select and unselect then leave the image as it is.
        mIconNormal = a.getResourceId(R.styleable.BottomMenu_menuIconNormal, 0);
        // Without a selected icon the normal one is reused, so the icon does not change on select.
        mIconSelected = a.getResourceId(R.styleable.BottomMenu_menuIconSelected, mIconNormal);
        mTextColorNormal = a.getColor(R.styleable.BottomMenu_menuTextColorNormal,
                ContextCompat.getColor(context, R.color.lib_common_bottom_menu_text_normal));
        mTextColorSelected = a.getColor(R.styleable.BottomMenu_menuTextColorSelected,
                ContextCompat.getColor(context, R.color.lib_common_bottom_menu_text_selected));
        // The TypedArray must be recycled once it has been read and must not be used after that.
        a.recycle();
        unSelectMenu();
    }

    public void selectMenu() {
        // ViewGroup.setSelected passes the state down to the children, so selector drawables
        // inside the layout follow it.
        setSelected(true);
        if (mIconSelected != 0) {
            mIvIcon.setImageResource(mIconSelected);
        }
        mTvText.setTextColor(mTextColorSelected);
    }

    public void unSelectMenu() {
        setSelected(false);
        if (mIconNormal != 0) {
            mIvIcon.setImageResource(mIconNormal);
        }
        mTvText.setTextColor(mTextColorNormal);
    }
}
