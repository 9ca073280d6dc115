package com.torlatix.lib_util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed or pasted text; other characters are kept.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                kept.append(source, i, i + count);
            }
            i += count;
        }
        // null keeps the input unchanged
        return removed ? kept.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF                                   // emoji planes (surrogate pairs)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)     // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)     // arrows, stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)     // variation selectors
                || codePoint == 0x200D                              // zero width joiner
                || codePoint == 0x20E3;                             // keycap
    }
}
