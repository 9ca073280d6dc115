package com.torlatix.lib_util;

/**
 * Drops Chinese characters and full-width (Chinese) punctuation from typed or pasted text.
 */
public class NotChineseFilter extends CodePointDropFilter {

    @Override
    boolean drop(int codePoint) {
        if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
            return true;
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        return block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
