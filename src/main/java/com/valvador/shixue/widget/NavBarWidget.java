/*
 * Title bar with left, center and right text views. Styled attributes set the background, the
 * visibility of the side items, their text and icons, and the center text color. The left item
 * calls leftClickListener, or finishes the host Activity if none is set. The right item calls only
 * rightClickListener. Text setters parse HTML and icon setters add compound drawables. Listener
 * setters work at any time because the click handlers read the fields when tapped.
 */
package com.valvador.shixue.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.shixue.R;

import io.reactivex.annotations.Nullable;

public class NavBarWidget extends RelativeLayout {
    private TextView mTvLeft, mTvCenter, mTvRight;
    /**
     * Field defaults apply when no attributes are given: left shown, right hidden, no icons and no
     * center color.
     */
    private int bgColor = 0;
    private boolean showLeft = true;
    private String leftTxt, centerTxt, rightTxt;
    private int leftPicRes = 0, centerTxtColor = 0, rightPicRes = 0;
    private boolean showRight = false;
    private View.OnClickListener leftClickListener, rightClickListener;

    public NavBarWidget(Context context) {
        this(context, null);
    }

    public NavBarWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavBarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_bar_widget, this);
        mTvLeft = view.findViewById(R.id.nav_bar_tv_left);
        mTvCenter = view.findViewById(R.id.nav_bar_tv_center);
        mTvRight = view.findViewById(R.id.nav_bar_tv_right);

        if (attrs != null) {
            // indices into R.styleable.NavBar
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavBar);
            // Background is set only when attributes exist, so a bar built in code keeps its
            // default background.
            bgColor = typedArray.getColor(0, getResources().getColor(R.color.color_FFFFFF));
            setBackgroundColor(bgColor);

            showLeft = typedArray.getBoolean(5, true);
            leftTxt = typedArray.getString(2);
            // A missing icon yields -1, which setLeftTvPic skips because it needs a positive id.
            leftPicRes = typedArray.getResourceId(1, -1);
            centerTxt = typedArray.getString(7);
            centerTxtColor = typedArray.getColor(8, getResources().getColor(R.color.color_2F3B50));
            showRight = typedArray.getBoolean(6, false);
            rightTxt = typedArray.getString(4);
            rightPicRes = typedArray.getResourceId(3, -1);

            typedArray.recycle();
        }

        // A hidden left item still gets the click listener below; it just cannot be tapped while
        // gone.
        mTvLeft.setVisibility(showLeft ? VISIBLE : GONE);
        if (showLeft) {
            setLeftTxt(leftTxt);
            setLeftTvPic(leftPicRes);
        }
        // With no listener, the bar finishes the host only when getContext() is itself an
        // Activity; a wrapped context makes the tap do nothing.
        mTvLeft.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });

        // centerTxtColor stays 0 only without attributes, or when the color itself is 0; then the
        // center text keeps its layout color.
        if (centerTxtColor != 0) {
            mTvCenter.setTextColor(centerTxtColor);
        }
        setCenterTitle(centerTxt);

        mTvRight.setVisibility(showRight ? VISIBLE : GONE);
        if (showRight) {
            setRightTxt(rightTxt);
            setRightTvPic(rightPicRes);
        }
        mTvRight.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        });
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvCenter() {
        return mTvCenter;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    /**
     * Null or empty text leaves the current text unchanged. Other text is parsed as HTML, so
     * "<b>Back</b>" shows in bold.
     */
    public void setLeftTxt(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            mTvLeft.setText(Html.fromHtml(leftText));
        }
    }

    public void setRightTxt(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            mTvRight.setText(Html.fromHtml(rightText));
        }
    }

    public void setCenterTitle(String centerTitle) {
        if (!TextUtils.isEmpty(centerTitle)) {
            mTvCenter.setText(Html.fromHtml(centerTitle));
        }
    }

    public void setLeftTvPic(int picRes) {
        if (picRes > 0) {
            try {
                Drawable drawable = getResources().getDrawable(picRes);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height. Any failure, such as an unknown resource id, is
                // printed and leaves the icon as it was.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvLeft.setCompoundDrawables(drawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRightTvPic(int picRes) {
        if (picRes > 0) {
            try {
                Drawable drawable = getResources().getDrawable(picRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Places the icon at the right end of the text, where the left item places it at
                // the start.
                mTvRight.setCompoundDrawables(null, null, drawable, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
