/*
 * Callback that receives the text content a user has selected.
 */
package com.torlatix.lib_base.library;

public interface OnSelectListener {

    void onTextSelected(CharSequence content);

}
