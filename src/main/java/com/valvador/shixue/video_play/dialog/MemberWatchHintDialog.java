/*
 * Shows a hint dialog with an optional message and one positive button. The message and click
 * listener are stored by the setters or the Builder and applied in onCreate, so they have to be
 * set before the dialog is first shown. Pressing the button closes the dialog and then runs the
 * listener, if one was given.
 */
package com.valvador.shixue.video_play.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvador.shixue.R;

public class MemberWatchHintDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTvMessage;
    private TextView mBtnPositive;
    private CharSequence mMessage;
    private View.OnClickListener mClickListener;

    public MemberWatchHintDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_member_watch);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mBtnPositive = (TextView) findViewById(R.id.btn_positive);
        // An empty or null message hides the text view entirely instead of leaving a blank area.
        mTvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        mTvMessage.setText(mMessage);
        mBtnPositive.setOnClickListener(this);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setPositiveClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog without this one still on screen.
                dismiss();
                if (null != mClickListener) {
                    mClickListener.onClick(v);
                }
                break;
        }
    }

    public static class Builder {
        /**
         * The single dialog that every Builder setter changes and that build returns.
         */
        private MemberWatchHintDialog mContactDialog;

        public Builder(Context content) {
            mContactDialog = new MemberWatchHintDialog(content);
        }

        public Builder setMessage(String message) {
            mContactDialog.setMessage(message);
            return this;
        }

        public Builder setPositive(View.OnClickListener onClickListener) {
            mContactDialog.setPositiveClickListener(onClickListener);
            return this;
        }

        public MemberWatchHintDialog build() {
            return mContactDialog;
        }
    }
}
