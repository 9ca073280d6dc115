/*
 * Builds a modal hint dialog with an optional title and message, a status icon and up to two
 * buttons. Callers configure it through the nested Builder or the setters, which only store values
 * in fields. onCreate then inflates the layout and copies those fields into the views once, when
 * the dialog is first created. Each button dismisses the dialog and then calls its listener, if
 * one was set.
 */
package com.torlatix.lib_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torlatix.lib_base.R;
import com.torlatix.lib_util.CommonUtils;

public class CommonHintDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mBtnNegative;
    private TextView mBtnPositive;
    private ImageView mIvStatus;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mNegativeText;
    private CharSequence mPositiveText;
    /**
     * Both buttons start visible and the window starts dimmed. The status icon uses the second
     * drawable unless showWave(true) is called.
     */
    private boolean mIsShowNegativeBtn = true;
    private boolean mIsShowPositiveBtn = true;
    private boolean mIsShowWave = false;
    private boolean mIsDim = true;
    /**
     * Defaults to false, so onCreate turns off motion event splitting on the content view unless a
     * caller passes true.
     */
    private boolean mSetMotionEventSplittingEnabled;
    private View.OnClickListener mNegativeClickListener;
    private View.OnClickListener mPositiveClickListener;

    /**
     * Always applies the AlertDialogStyle theme; no constructor accepts another theme.
     */
    public CommonHintDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are read here only once. A setter called after the dialog has been created
        // changes its field but not the views already on screen.
        setContentView(R.layout.layout_common_hint_dialog);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        mBtnNegative = findViewById(R.id.btn_negative);
        mBtnPositive = findViewById(R.id.btn_positive);
        mIvStatus = findViewById(R.id.iv_status);
        mIvStatus.setImageResource(mIsShowWave ? R.drawable.icon_finish : R.drawable.icon_no_finish);
        // A null or empty title or message hides its view with GONE, so that view takes no space
        // instead of leaving a blank row.
        mTvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mTitle);
        mTvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        mBtnPositive.setVisibility(mIsShowPositiveBtn ? View.VISIBLE : View.GONE);
        mTvMessage.setText(mMessage);
        // Button text may be null, which leaves that button blank. Whether it is shown depends
        // only on the show flags.
        mBtnNegative.setText(mNegativeText);
        mBtnPositive.setText(mPositiveText);
        mBtnNegative.setVisibility(mIsShowNegativeBtn ? View.VISIBLE : View.GONE);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the null check means the button closes the dialog even when no
                // listener was set. The listener receives the clicked button as its view.
                dismiss();
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(v);
                }
            }
        });
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPositiveClickListener != null) {
                    mPositiveClickListener.onClick(v);
                }
            }
        });
        if (!mSetMotionEventSplittingEnabled){
            CommonUtils.setMotionEventSplittingEnabled( (ViewGroup) findViewById(android.R.id.content), false);
        }
        if (!mIsDim){
            // A dim amount of zero leaves the content behind the dialog undimmed. When mIsDim is
            // true, the dim amount from the theme is left unchanged.
            CommonHintDialog.this.getWindow().setDimAmount(0.00f);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setNegativeText(CharSequence negativeText) {
        mNegativeText = negativeText;
    }

    public void setPositiveText(CharSequence positiveText) {
        mPositiveText = positiveText;
    }

    public void setNegativeClickListener(View.OnClickListener clickListener) {
        mNegativeClickListener = clickListener;
    }

    public void setPositiveClickListener(View.OnClickListener clickListener) {
        mPositiveClickListener = clickListener;
    }

    public void setShowNegativeBtn(boolean showNegativeBtn) {
        mIsShowNegativeBtn = showNegativeBtn;
    }

    public void setShowPositiveBtn(boolean showPositiveBtn) {
        mIsShowPositiveBtn = showPositiveBtn;
    }

    public void showWave(boolean showWave) {
        mIsShowWave = showWave;
    }

    public void setSetMotionEventSplittingEnabled(boolean enable){
        mSetMotionEventSplittingEnabled = enable;
    }

    public void setDim(boolean dim){
        mIsDim = dim;
    }

    /**
     * Creates the dialog in its constructor and forwards every call to that instance, so all
     * builder methods change one shared dialog. build() returns that same object each time it is
     * called.
     */
    public static class Builder {
        private CommonHintDialog mCommonAlertDialog;

        public Builder(Context context) {
            mCommonAlertDialog = new CommonHintDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            mCommonAlertDialog.setTitle(title);
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            return setTitle(mCommonAlertDialog.getContext().getString(title));
        }

        public Builder setMessage(CharSequence message) {
            mCommonAlertDialog.setMessage(message);
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            return setMessage(mCommonAlertDialog.getContext().getString(message));
        }

        public Builder setNegativeText(CharSequence negativeText) {
            mCommonAlertDialog.setNegativeText(negativeText);
            return this;
        }

        public Builder setNegativeText(@StringRes int negativeText) {
            return setNegativeText(mCommonAlertDialog.getContext().getString(negativeText));
        }

        /**
         * Sets the text and listener together. Passing null clears a listener set earlier, and the
         * button still dismisses the dialog.
         */
        public Builder setNegativeText(CharSequence negativeText, View.OnClickListener clickListener) {
            mCommonAlertDialog.setNegativeText(negativeText);
            mCommonAlertDialog.setNegativeClickListener(clickListener);
            return this;
        }

        public Builder setNegativeText(@StringRes int negativeText, View.OnClickListener clickListener) {
            return setNegativeText(mCommonAlertDialog.getContext().getString(negativeText), clickListener);
        }

        public Builder setPositiveText(CharSequence positiveText) {
            mCommonAlertDialog.setPositiveText(positiveText);
            return this;
        }

        public Builder setPositiveText(@StringRes int positiveText) {
            return setPositiveText(mCommonAlertDialog.getContext().getString(positiveText));
        }

        public Builder setPositiveText(CharSequence positiveText, View.OnClickListener clickListener) {
            mCommonAlertDialog.setPositiveText(positiveText);
            mCommonAlertDialog.setPositiveClickListener(clickListener);
            return this;
        }

        public Builder setPositiveText(@StringRes int positiveText, View.OnClickListener clickListener) {
            return setPositiveText(mCommonAlertDialog.getContext().getString(positiveText), clickListener);
        }

        public Builder setCancelable(boolean cancelable) {
            mCommonAlertDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCommonAlertDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setShowNegativeBtn(boolean showNegativeBtn) {
            mCommonAlertDialog.setShowNegativeBtn(showNegativeBtn);
            return this;
        }

        public Builder setShowPositiveBtn(boolean showPositiveBtn) {
            mCommonAlertDialog.setShowPositiveBtn(showPositiveBtn);
            return this;
        }

        public Builder showWave(boolean showWave) {
            mCommonAlertDialog.showWave(showWave);
            return this;
        }

        public Builder setSetMotionEventSplittingEnabled(boolean enable){
            mCommonAlertDialog.setSetMotionEventSplittingEnabled(enable);
            return this;
        }

        public Builder setDim(boolean dim){
            mCommonAlertDialog.setDim(dim);
            return this;
        }

        /**
         * Does not show the dialog; the caller must call show() on the returned instance.
         */
        public CommonHintDialog build() {
            return mCommonAlertDialog;
        }
    }
}
