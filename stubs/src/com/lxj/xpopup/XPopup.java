// Stand-in for XPopup (com.lxj.xpopup.XPopup): the builder of popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * A two-button dialog: the cancel button shows cancelText and runs cancelListener, the
         * confirm button shows confirmText and runs confirmListener. Either listener may be null.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(mContext, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
        }
    }
}
