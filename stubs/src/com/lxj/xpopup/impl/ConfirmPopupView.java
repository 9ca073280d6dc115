// Stand-in for XPopup (com.lxj.xpopup.impl.ConfirmPopupView): the confirm popup, shown as a
// platform AlertDialog (negative button = cancel, positive button = confirm).
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {

    private final AlertDialog mDialog;

    /**
     * This stub ignores title and isHideCancel; XPopup shows the title and hides the cancel button
     * when isHideCancel is true.
     */
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, final OnConfirmListener confirmListener,
                            final OnCancelListener cancelListener, boolean isHideCancel) {
        // Every caller passes no title, both button texts and isHideCancel false.
        mDialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                })
                .create();
    }

    public ConfirmPopupView show() {
        mDialog.show();
        return this;
    }
}
