package com.torlatix.lib_util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops the code points {@link #drop(int)} picks from typed or pasted text and
 * keeps the rest.
 */
abstract class CodePointDropFilter implements InputFilter {

    abstract boolean drop(int codePoint);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (drop(codePoint)) {
                removed = true;
            } else {
                kept.append(source, i, i + count);
            }
            i += count;
        }
        // null keeps the input unchanged
        return removed ? kept.toString() : null;
    }
}
