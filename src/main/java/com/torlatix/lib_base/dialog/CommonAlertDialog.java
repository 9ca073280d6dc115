/*
 * A themed Dialog whose texts and listeners the Builder writes straight into the instance's
 * fields; onCreate then copies them onto the views. Since the fields are read in onCreate, Builder
 * calls made after the dialog is first shown do not change its views. build() returns the one
 * instance created in the Builder's constructor, so calling it twice gives the same dialog.
 */
package com.torlatix.lib_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torlatix.lib_base.R;

/**
 * Title, message and two buttons. A button closes the dialog, then runs its listener (if any).
 */
public class CommonAlertDialog extends Dialog {
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mNegativeText;
    private CharSequence mPositiveText;
    private View.OnClickListener mNegativeClickListener;
    private View.OnClickListener mPositiveClickListener;

    public CommonAlertDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_alert_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView btnNegative = findViewById(R.id.btn_negative);
        TextView btnPositive = findViewById(R.id.btn_positive);
        tvTitle.setText(mTitle);
        // A null or empty title hides its view, leaving a dialog with just a message and buttons.
        tvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvMessage.setText(mMessage);
        tvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        // a button without text is not shown
        btnNegative.setText(mNegativeText);
        btnNegative.setVisibility(TextUtils.isEmpty(mNegativeText) ? View.GONE : View.VISIBLE);
        btnPositive.setText(mPositiveText);
        btnPositive.setVisibility(TextUtils.isEmpty(mPositiveText) ? View.GONE : View.VISIBLE);
        // Each button closes the dialog and then runs its listener, if one is set. A null listener
        // makes the button only close the dialog.
        btnNegative.setOnClickListener(v -> {
            dismiss();
            if (mNegativeClickListener != null) {
                mNegativeClickListener.onClick(v);
            }
        });
        btnPositive.setOnClickListener(v -> {
            dismiss();
            if (mPositiveClickListener != null) {
                mPositiveClickListener.onClick(v);
            }
        });
    }

    public static class Builder {
        /**
         * Created when the Builder is constructed; the nested Builder sets the dialog's private
         * fields directly.
         */
        private final CommonAlertDialog mDialog;

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
            mDialog = new CommonAlertDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        /**
         * Resource overloads look up the string with the Builder's context and then behave like
         * the String versions.
         */
        public Builder setMessage(@StringRes int messageResId) {
            return setMessage(mContext.getString(messageResId));
        }

        public Builder setNegativeText(@StringRes int textResId, View.OnClickListener listener) {
            return setNegativeText(mContext.getString(textResId), listener);
        }

        public Builder setPositiveText(@StringRes int textResId, View.OnClickListener listener) {
            return setPositiveText(mContext.getString(textResId), listener);
        }

        public Builder setNegativeText(String text, View.OnClickListener listener) {
            mDialog.mNegativeText = text;
            mDialog.mNegativeClickListener = listener;
            return this;
        }

        public Builder setPositiveText(String text, View.OnClickListener listener) {
            mDialog.mPositiveText = text;
            mDialog.mPositiveClickListener = listener;
            return this;
        }

        public CommonAlertDialog build() {
            return mDialog;
        }
    }
}
