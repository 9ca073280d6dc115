// Stand-in for XPopup (com.lxj.xpopup.interfaces): the cancel button's listener.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {

    void onCancel();
}
