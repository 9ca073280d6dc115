package com.torlatix.lib_util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Caps the text at maxLength characters, like {@link InputFilter.LengthFilter}, and tells the
 * listener whenever input had to be cut.
 */
public class MaxLengthFilter implements InputFilter {

    public interface OnInputLengthReachMaxLengthListener {
        /**
         * @param inputLength the length the text would have had without the cut
         */
        void onReachMaxLength(int inputLength, int maxLength);
    }

    private final int mMaxLength;
    private final OnInputLengthReachMaxLengthListener mListener;

    /**
     * @param editText the field the filter is set on (its text reaches the filter as dest)
     */
    public MaxLengthFilter(EditText editText, int maxLength, OnInputLengthReachMaxLengthListener listener) {
        mMaxLength = maxLength;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        int inputLength = dest.length() - (dend - dstart) + (end - start);
        if (mListener != null) {
            mListener.onReachMaxLength(inputLength, mMaxLength);
        }
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // never cut a surrogate pair in half
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
