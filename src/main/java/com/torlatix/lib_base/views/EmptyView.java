/*
 * Placeholder layout for screens with nothing to show: it inflates an image, a text and an
 * optional button, and fills them from XML attributes. The show methods set the icon, text or
 * button and then call showEmptyViewOrNot, which hides a sibling content view and shows this view;
 * hide does the reverse. The content view is found by the contentViewId attribute. The lookup runs
 * once after the view is posted and again on each toggle while the view is still missing.
 */
package com.torlatix.lib_base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torlatix.lib_base.R;
import com.torlatix.lib_base.util.ViewUtils;

public class EmptyView extends LinearLayout {
    private ImageView mIvEmpty;
    private Button mBtnEmpty;
    private TextView mTvEmpty;

    /**
     * 用来设置该EmptyView是否要隐藏另外一个View
     * 如果mContentViewId == 0，则不需要隐藏另外一个View
     */
    private int mContentViewId = 0;
    /**
     * 控制是否隐藏的View
     */
    private View mContentView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below depend on this line running first.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // With centred gravity, the extra bottom padding shifts the icon and text above the
        // vertical middle.
        ViewUtils.setPaddingBottom(this, getResources().getDimensionPixelSize(R.dimen.dimen_200));
        mIvEmpty = findViewById(R.id.iv_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mBtnEmpty = findViewById(R.id.btn_empty);
        // Without XML attributes, as in the code-only constructor, none of the defaults below are
        // applied, and the inflated layout's own values remain.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
            setBackgroundColor(typedArray.getColor(R.styleable.EmptyView_backgroundColor,
                    getResources().getColor(R.color.color_background_new_2)));
            mIvEmpty.setImageResource(typedArray.getResourceId(R.styleable.EmptyView_imageResourceId,
                    R.drawable.icon_empty));

            mTvEmpty.setText(typedArray.getResourceId(R.styleable.EmptyView_textResourceId, R.string.empty_tip));
            // The button stays hidden unless isShowBtn is true.
            mBtnEmpty.setVisibility(typedArray.getBoolean(R.styleable.EmptyView_isShowBtn, false) ?
                    View.VISIBLE : View.GONE);
            mBtnEmpty.setText(typedArray.getResourceId(R.styleable.EmptyView_btnTextResourceId, R.string.go_now));
            // 0 means there is no content view to toggle; any other id is resolved against the
            // parent later.
            mContentViewId = typedArray.getResourceId(R.styleable.EmptyView_contentViewId, 0);
            typedArray.recycle();
        }

        // 添加到父布局后再铺满父布局，并查找需要控制的内容View
        post(() -> {
            // Deferred with post so the view has a parent and layout params by then; it forces
            // this view to fill the parent whatever size the XML gave it.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
            tryFindContentViewById();
        });
    }

    private void tryFindContentViewById() {
        if (mContentViewId != 0) {
            // Searches only the parent's subtree, so the content view must be a sibling or inside
            // one; if the id is not found, mContentView stays null and the lookup repeats on the
            // next toggle.
            mContentView = ((ViewGroup) getParent()).findViewById(mContentViewId);
        }
    }

    private void showEmptyViewOrNot(boolean isShow) {
        if (mContentView == null) {
            // Retried here because a toggle can run before the posted lookup, or after an earlier
            // lookup found nothing.
            tryFindContentViewById();
        }
        if (isShow) {
            // With no content view, only this view's own visibility changes.
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        } else {
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            setVisibility(View.GONE);
        }
    }

    public void showEmptyIcon(@DrawableRes int drawableResId) {
        if (mIvEmpty != null) {
            mIvEmpty.setImageResource(drawableResId);
        }
        showEmptyViewOrNot(true);
    }

    public void showEmptyIconText(@DrawableRes int drawableResId, String text) {
        if (mTvEmpty != null) {
            mTvEmpty.setText(text);
        }
        // The text is set first; showEmptyIcon then sets the image and makes the view visible.
        showEmptyIcon(drawableResId);
    }

    public void showEmptyIconText(@DrawableRes int drawableResId, String text, int textColor) {
        if (mTvEmpty != null) {
            mTvEmpty.setText(text);
            // textColor is a colour int, not a resource id.
            mTvEmpty.setTextColor(textColor);
        }
        showEmptyIcon(drawableResId);
    }


    public void showEmptyIconText(@DrawableRes int drawableResId, @StringRes int textResId) {
        if (mTvEmpty != null) {
            mTvEmpty.setText(textResId);
        }
        showEmptyIcon(drawableResId);
    }

    public void showEmptyIconTextBtn(@DrawableRes int drawableResId, String text,
                                     OnClickListener onClickListener) {
        if (mBtnEmpty != null) {
            // The button is shown with whatever text it already has; the text argument goes to the
            // TextView, not to the button.
            mBtnEmpty.setVisibility(View.VISIBLE);
            mBtnEmpty.setOnClickListener(onClickListener);
        }
        showEmptyIconText(drawableResId, text);
    }

    public void showEmptyIconTextBtn(@DrawableRes int drawableResId, @StringRes int textResId,
                                     OnClickListener onClickListener) {
        if (mBtnEmpty != null) {
            mBtnEmpty.setVisibility(View.VISIBLE);
            mBtnEmpty.setOnClickListener(onClickListener);
        }
        showEmptyIconText(drawableResId, textResId);
    }

    public void setBtnClickListener(OnClickListener onClickListener) {
        // Only replaces the listener; the button's visibility is left as it is.
        if (mBtnEmpty != null) {
            mBtnEmpty.setOnClickListener(onClickListener);
        }
    }

    public void setEmptyText(@StringRes int textResId) {
        if (mTvEmpty != null) {
            // Changes the text without showing the view.
            mTvEmpty.setText(textResId);
        }
    }

    public void hide() {
        showEmptyViewOrNot(false);
    }

    public void show() {
        showEmptyViewOrNot(true);
    }
}
