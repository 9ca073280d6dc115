package com.torlatix.lib_util;

/**
 * Drops emoji from typed or pasted text; other characters are kept.
 */
public class EmojiFilter extends CodePointDropFilter {

    @Override
    boolean drop(int codePoint) {
        return codePoint > 0xFFFF                                   // emoji planes (surrogate pairs)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)     // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)     // arrows, stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)     // variation selectors
                || codePoint == 0x200D                              // zero width joiner
                || codePoint == 0x20E3;                             // keycap
    }
}
