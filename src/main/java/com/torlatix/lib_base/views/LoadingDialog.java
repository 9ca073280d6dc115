package com.torlatix.lib_base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlatix.lib_base.R;

/**
 * A spinner with an optional line of text under it. setTitle may be called before or while the
 * dialog shows; an empty title hides the text.
 */
public class LoadingDialog extends Dialog {
    private TextView mTvTitle;
    private CharSequence mTitle;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        mTvTitle = findViewById(R.id.tv_loading_title);
        applyTitle();
    }

    /**
     * Shows the text in the dialog (not as a window title).
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        applyTitle();
    }

    private void applyTitle() {
        if (mTvTitle != null) {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
    }

    public static class Builder {
        private final LoadingDialog mDialog;

        public Builder(Context context) {
            mDialog = new LoadingDialog(context);
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public LoadingDialog build() {
            return mDialog;
        }
    }
}
